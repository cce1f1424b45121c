/*
 * Describes a fetch of a gift event from /operation/gift/{id}, the id set through setId as in
 * OperationInfoApi. DataBean is the event (imgUrl comma-separated images, content HTML,
 * userFlag true once the user has signed up) with the gifts on offer; check is not sent by the
 * server but marks the chosen gift; giftClassify lists its specifications, comma-separated.
 */
package com.telnera.ui.sidebar.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class OperationGiftApi implements IRequestApi {

    @HttpIgnore
    private int id;

    /**
     * getApi reads id each time it is called, so setId has to run before the request is built.
     * Without setId the path ends in the default 0, and setId(12) gives "/operation/gift/12".
     */
    @Override
    public String getApi() {
        return "/operation/gift/" + id;
    }

    /**
     * setId returns this so it can be chained where the api object is created.
     */
    public OperationGiftApi setId(int id) {
        this.id = id;
        return this;
    }

    public final static class DataBean {

        private String operationTheme;
        private String operationPhone;
        private String content;
        private String imgUrl;
        private String shareImg;
        /**
         * entryNum, userFlag and createTime are boxed types, so each stays null when the reply
         * lacks it. Callers that unbox them need to check for null first.
         */
        private Integer entryNum;
        private Boolean userFlag;
        private Long createTime;
        /**
         * giftList can be null, not just empty, when the reply has no list, so check it before
         * iterating.
         */
        private List<GiftListBean> giftList;

        public String getOperationTheme() {
            return operationTheme;
        }

        public void setOperationTheme(String operationTheme) {
            this.operationTheme = operationTheme;
        }

        public String getOperationPhone() {
            return operationPhone;
        }

        public void setOperationPhone(String operationPhone) {
            this.operationPhone = operationPhone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public Integer getEntryNum() {
            return entryNum;
        }

        public void setEntryNum(Integer entryNum) {
            this.entryNum = entryNum;
        }

        public Boolean getUserFlag() {
            return userFlag;
        }

        public void setUserFlag(Boolean userFlag) {
            this.userFlag = userFlag;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        /**
         * A GiftListBean is one gift on offer. Its id is boxed and can be null.
         */
        public final static class GiftListBean {

            private Integer id;
            private String imgUrl;
            private String giftClassify;
            /**
             * check is a primitive boolean, so every gift parsed from a reply starts as false.
             * Nothing in this class makes the flag exclusive, so keeping only one gift chosen is
             * up to the code that sets it.
             */
            private boolean check;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getGiftClassify() {
                return giftClassify;
            }

            public void setGiftClassify(String giftClassify) {
                this.giftClassify = giftClassify;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * setCheck only changes this in-memory object and sends nothing to the server.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
