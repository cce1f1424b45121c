/*
 * Describes a request to /skills/cart/add whose single parameter skillId is set through the
 * chainable setParam; as an Integer, it may be left null.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class SkillsCartAddApi  implements IRequestApi {


    public final static class DataBean {
    }
    private Integer skillId;



    public SkillsCartAddApi setParam(Integer skillId) {
        this.skillId = skillId;
        return this;
    }

    @Override
    public String getApi() {
        return "/skills/cart/add";
    }
}
