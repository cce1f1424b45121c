/*
 * Describes a fetch from /order/progress: the order the user has in progress, if any, which
 * blocks publishing a new one. DataBean is that order (id, status 0 waiting or 1 ongoing), null
 * when there is none. ResponseBean is the same answer read whole from the JSON envelope by the
 * callers that parse it themselves; its data tells the progress step (3 = free to publish) and
 * the counts shown when publishing is blocked.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class OrderProgressApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/progress";
    }

    public final static class DataBean {

        private Integer id;
        private Integer status;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    public final static class ResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public final static class DataBean {

            private int progress;
            private String progressMobile;
            private int progressStatusGt30;
            private int progressStatusLt30;

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public String getProgressMobile() {
                return progressMobile;
            }

            public void setProgressMobile(String progressMobile) {
                this.progressMobile = progressMobile;
            }

            public int getProgressStatusGt30() {
                return progressStatusGt30;
            }

            public void setProgressStatusGt30(int progressStatusGt30) {
                this.progressStatusGt30 = progressStatusGt30;
            }

            public int getProgressStatusLt30() {
                return progressStatusLt30;
            }

            public void setProgressStatusLt30(int progressStatusLt30) {
                this.progressStatusLt30 = progressStatusLt30;
            }
        }
    }
}
