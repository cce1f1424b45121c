/*
 * Describes a fetch of one rich-text article (tips, rules, agreements) by its label from
 * /article/getByLabel; Bean.content is HTML.
 */
package com.telnera.ui.common.api;

import com.hjq.http.config.IRequestApi;

public final class ArticleGetByLabelApi implements IRequestApi {

    private String articleLabel;

    @Override
    public String getApi() {
        return "/article/getByLabel";
    }

    public ArticleGetByLabelApi setParam(String articleLabel) {
        this.articleLabel = articleLabel;
        return this;
    }

    public final static class Bean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
