/*
 * Describes posting an order review as JSON to /order/comment. RequestBean holds the review text,
 * the image list, the order id, a price, a separate comment string and a score.
 */
package com.telnera.ui.old.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class OrderCommentApi   implements IRequestApi , IRequestType {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/order/comment";
    }

    public final static class DataBean {

    }

    public final static class RequestBean {

        @SerializedName("commentContent")
        private String commentContent;
        @SerializedName("commentImgs")
        private String commentImgs;
        /**
         * The field is called idX in Java but is written under the key id; for example, setIdX(5)
         * produces "id":5.
         */
        @SerializedName("id")
        private long idX;
        /**
         * A Double rather than a double, so a price that is never set stays null instead of
         * becoming 0.0.
         */
        @SerializedName("orderPrice")
        private Double orderPrice;

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentImgs() {
            return commentImgs;
        }

        public void setCommentImgs(String commentImgs) {
            this.commentImgs = commentImgs;
        }

        public long getIdX() {
            return idX;
        }

        public void setIdX(long idX) {
            this.idX = idX;
        }

        public Double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(Double orderPrice) {
            this.orderPrice = orderPrice;
        }

        /**
         * comment and commentContent are separate keys; Gson omits null fields by default, so
         * whichever is left unset is simply absent from the body.
         */
        @SerializedName("comment")
        private String comment;
        /**
         * A boxed Double, so the score can be left null, unlike the primitive id.
         */
        @SerializedName("commentScore")
        private Double commentScore;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Double getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(Double commentScore) {
            this.commentScore = commentScore;
        }

    }


}
