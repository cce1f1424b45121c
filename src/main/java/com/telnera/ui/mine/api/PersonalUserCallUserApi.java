/*
 * Builds the call-user request: setId stores the user id, getApi puts it at the end of the path,
 * and @HttpIgnore keeps it out of the parameters.
 */
package com.telnera.ui.mine.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

//呼叫用户
public final class PersonalUserCallUserApi implements IRequestApi {
    @HttpIgnore
    private String userId;

    @Override
    public String getApi() {
        // If setId was never called, string concatenation appends the text null to the path.
        return "/personal/user/callUser/" + userId;
    }

    public PersonalUserCallUserApi setId(String userId) {
        this.userId = userId;
        return this;
    }

    public static final class DataBean {

    }
}
