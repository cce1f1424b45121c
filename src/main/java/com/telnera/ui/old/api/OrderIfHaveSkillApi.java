/*
 * Describes a request to /order/if/have/skill with one boxed Long id set by setParam; a null id
 * stays null rather than becoming 0.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class OrderIfHaveSkillApi  implements IRequestApi {


    public final static class DataBean {

    }

    private Long id;

    public OrderIfHaveSkillApi setParam(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/if/have/skill";
    }
}
