/*
 * Lists the comments of a video (condition commentId 0, videoId) or the replies of one comment
 * (condition commentId, videoId 0). Top-level pages come back as DataBean, reply pages as
 * DataChildBean.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

//评论列表
public final class CommentListApi implements IRequestApi, IRequestType {

    /**
     * Both kinds of list, top-level and replies, go to this one path; the condition in the body
     * tells them apart.
     */
    @Override
    public String getApi() {
        return "/video/comment/list";
    }

    /**
     * The RequestBean is sent as a JSON body rather than as form or query fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * One page request; current and size choose the page and its length, and the fields are set
     * only through the constructor.
     */
    public static final class RequestBean {
        private ConditionBean condition;
        private Integer current;
        private Integer size;

        /**
         * Top-level comments of video 42 use condition new ConditionBean(0, 42); the replies of
         * comment 7 use new ConditionBean(7, 0).
         */
        public RequestBean(ConditionBean condition, Integer current, Integer size) {
            this.condition = condition;
            this.current = current;
            this.size = size;
        }

        /**
         * Nested in the JSON body under the key condition.
         */
        public static class ConditionBean {
            private Integer commentId;
            private Integer videoId;

            public ConditionBean(Integer commentId, Integer videoId) {
                this.commentId = commentId;
                this.videoId = videoId;
            }
        }
    }

    /**
     * A page of top-level comments; only the records are carried, with no total or page number, so
     * the page count cannot be learned from this bean.
     */
    public static final class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One top-level comment with its loaded replies. isUnfold is a screen flag (replies shown).
         */
        public static class RecordsBean {
            /**
             * This id is what a reply list request or a reply post passes as commentId.
             */
            private Integer id;
            private String userName;
            private String headUrl;
            private String content;
            /**
             * Boxed, so it can hold null when the value is absent.
             */
            private Long createTime;
            private Integer likeQuantity;
            /**
             * Boxed like the counts, so a missing value reads as null rather than 0.
             */
            private Integer isLike;
            private Integer commentQuantity;
            /**
             * The replies already loaded with this comment; null when the reply leaves the key
             * out.
             */
            private List<RecordsChildBean> records;
            /**
             * A primitive, so it starts false and a comment begins folded unless setUnfold changes
             * it.
             */
            private boolean isUnfold;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Integer getLikeQuantity() {
                return likeQuantity;
            }

            public void setLikeQuantity(Integer likeQuantity) {
                this.likeQuantity = likeQuantity;
            }

            public Integer getIsLike() {
                return isLike;
            }

            public void setIsLike(Integer isLike) {
                this.isLike = isLike;
            }

            public Integer getCommentQuantity() {
                return commentQuantity;
            }

            public void setCommentQuantity(Integer commentQuantity) {
                this.commentQuantity = commentQuantity;
            }

            public List<RecordsChildBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsChildBean> records) {
                this.records = records;
            }

            /**
             * From Kotlin this getter is the property unfold and the next one is isUnfold; both
             * read the same field.
             */
            public boolean getUnfold() {
                return isUnfold;
            }

            public boolean isUnfold() {
                return isUnfold;
            }

            /**
             * The only method here that changes the flag.
             */
            public void setUnfold(boolean unfold) {
                isUnfold = unfold;
            }

            /**
             * One reply. isLike is 0 or 1 (null when the reply leaves it out).
             */
            public static class RecordsChildBean {
                /**
                 * A reply has the same fields as a top-level comment minus the reply count and
                 * nested list, so replies do not nest further.
                 */
                private Integer id;
                private String userName;
                private String headUrl;
                private String content;
                private Long createTime;
                private Integer likeQuantity;
                private Integer isLike;
                /**
                 * Only replies carry this string; top-level records have no such field.
                 */
                private String replyUser;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public Long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Long createTime) {
                    this.createTime = createTime;
                }

                public Integer getLikeQuantity() {
                    return likeQuantity;
                }

                public void setLikeQuantity(Integer likeQuantity) {
                    this.likeQuantity = likeQuantity;
                }

                public Integer getIsLike() {
                    return isLike;
                }

                public void setIsLike(Integer isLike) {
                    this.isLike = isLike;
                }

                public String getReplyUser() {
                    return replyUser;
                }

                public void setReplyUser(String replyUser) {
                    this.replyUser = replyUser;
                }
            }
        }
    }

    /**
     * The page shape for reply lists: records are flat replies, so such a page is read into this
     * type rather than DataBean.
     */
    public static final class DataChildBean {
        private List<DataBean.RecordsBean.RecordsChildBean> records;

        public List<DataBean.RecordsBean.RecordsChildBean> getRecords() {
            return records;
        }

        public void setRecords(List<DataBean.RecordsBean.RecordsChildBean> records) {
            this.records = records;
        }
    }
}
