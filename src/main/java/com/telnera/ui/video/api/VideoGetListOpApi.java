/*
 * Builds a JSON-body request for a paged video list. RequestBean carries a search condition, a
 * page number and a page size, for example content "" with current 1 and size 10.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public  final  class VideoGetListOpApi implements IRequestApi , IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON ;
    }

    @Override
    public String getApi() {
        return "/video/getList/op";
    }

    /**
     * Neither bean has getters or setters, so every value is fixed by the constructors when the
     * bean is created.
     */
    public  final  static  class  RequestBean {
        /**
         * condition : {"content":""}
         * current : 1
         * size : 10
         */

        private ConditionBean condition;
        private Integer current;
        private Integer size;

        public RequestBean(ConditionBean condition, Integer current, Integer size) {
            this.condition = condition;
            this.current = current;
            this.size = size;
        }

        public static class ConditionBean {
            /**
             * content :
             */

            private String content;

            public ConditionBean(String content) {
                this.content = content;
            }
        }
    }

}
