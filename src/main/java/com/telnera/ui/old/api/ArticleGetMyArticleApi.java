/*
 * Describes a POST to /article/getMyArticle with no body; the answer is a list of the articles
 * (agreements) the signed-in user has accepted, each with a title and HTML content.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class ArticleGetMyArticleApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/article/getMyArticle";
    }

    public final static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
