/*
 * Answer of POST user/getBusiness/page: one page of business cards.
 */
package com.telnera.bean;

import java.util.List;

public class MissionListDataBean {

    private List<RecommendMerchantsBean> records;

    public List<RecommendMerchantsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecommendMerchantsBean> records) {
        this.records = records;
    }
}
