/*
 * Describes a fetch of all system settings from /sys/setting/list; each Bean is one setting, a
 * sysKey (e.g. share_url, crown_price, city_message) with its value.
 */
package com.telnera.ui.common.api;

import com.hjq.http.config.IRequestApi;

public final class SysSettingListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/sys/setting/list";
    }

    public final static class Bean {

        private String sysKey;
        private String value;

        public String getSysKey() {
            return sysKey;
        }

        public void setSysKey(String sysKey) {
            this.sysKey = sysKey;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
