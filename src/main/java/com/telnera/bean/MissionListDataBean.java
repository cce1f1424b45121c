/*
 * Answer of POST user/getBusiness/page: one page of business cards.
 */
package com.telnera.bean;

import java.util.List;

public class MissionListDataBean {

    private int total;
    private List<RecommendMerchantsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecommendMerchantsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecommendMerchantsBean> records) {
        this.records = records;
    }
}
