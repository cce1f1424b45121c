/*
 * Lists hot topics whose subject matches the query (empty = all). status -1 marks a topic the user
 * is typing that the server does not know yet.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;

//热门话题
public final class VideoHotTopicApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/hot/topic";
    }

    /**
     * Stays null until setParam runs; per the file comment, an empty subject matches every topic.
     */
    private String subject;

    /**
     * Sets the match text and returns this for chaining.
     */
    public VideoHotTopicApi setParam(String subject) {
        this.subject = subject;
        return this;
    }

    public static final class DataBean {
        private Integer id;
        private String subject;
        private Integer subjectId;
        private String subjectName;
        private Integer useQuantity;
        /**
         * This is the value that is -1 for a topic typed locally. Entries from the server carry
         * whatever the reply holds, or null if it has none.
         */
        private Integer status;

        /**
         * Declared because adding the three-argument constructor removes Java's implicit
         * no-argument one; without this, new DataBean() would not compile.
         */
        public DataBean() {
        }

        /**
         * Builds a local entry with only subject, useQuantity and status set, leaving id,
         * subjectId and subjectName null. For example, new DataBean("abc", 0, -1) is an unknown
         * typed topic that has not been used yet.
         */
        public DataBean(String subject, Integer useQuantity, Integer status) {
            this.subject = subject;
            this.useQuantity = useQuantity;
            this.status = status;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * The reply has both subject and subjectName; this class does not tie them together, and a
         * locally built entry fills only subject.
         */
        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public Integer getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Integer subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public Integer getUseQuantity() {
            return useQuantity;
        }

        public void setUseQuantity(Integer useQuantity) {
            this.useQuantity = useQuantity;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
