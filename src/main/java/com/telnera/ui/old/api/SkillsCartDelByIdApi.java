/*
 * Describes a request to /skills/cart/delById carrying one skillId, set by setParam, which returns
 * this. It has the same shape as the cart-add request and differs only in its path.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class SkillsCartDelByIdApi  implements IRequestApi {


    public final static class DataBean {
    }
    private Integer skillId;



    public SkillsCartDelByIdApi setParam(Integer skillId) {
        this.skillId = skillId;
        return this;
    }

    @Override
    public String getApi() {
        return "/skills/cart/delById";
    }
}
