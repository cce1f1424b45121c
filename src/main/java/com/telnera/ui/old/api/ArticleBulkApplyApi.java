/*
 * Describes a request to /article/bulkApply with one articleLabels string, set through
 * setArticleLabels, which returns this for chaining.
 */
package com.telnera.ui.old.api;

import com.hjq.http.config.IRequestApi;

public final class ArticleBulkApplyApi  implements IRequestApi {


    public final static class DataBean {

    }
    private String articleLabels;

    public ArticleBulkApplyApi setArticleLabels(String articleLabels) {
        this.articleLabels = articleLabels;
        return this;
    }

    @Override
    public String getApi() {
        return "/article/bulkApply";
    }
}
