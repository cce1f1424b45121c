/*
 * Describes a fetch from /crown/getOfflineLabor, which tells when the user's crown started.
 * crownTime is epoch milliseconds, 0 when the user has no crown.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class CrownGetOfflineLaborApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/crown/getOfflineLabor";
    }

    public final static class Bean {

        private long crownTime;

        public long getCrownTime() {
            return crownTime;
        }

        public void setCrownTime(long crownTime) {
            this.crownTime = crownTime;
        }
    }
}
