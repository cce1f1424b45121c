/*
 * Describes a request whose path ends with the setting key; for example, setKey("k") gives
 * /sys/setting/k. A key that is never set is appended as the text null.
 */
package com.telnera.ui.old.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class SysSettingApi  implements IRequestApi{

    @HttpIgnore
    private String key;

    @Override
    public String getApi() {
        return "/sys/setting/"+key;
    }

    public SysSettingApi setKey(String key) {
        this.key = key;
        return this;
    }


    public final static class DataBean {

    }
}
