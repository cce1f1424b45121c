/*
 * Marks all messages of one type as read. msgType, set through setMsgType, is the only request
 * field, and the empty DataBean maps nothing from the response.
 */
package com.telnera.ui.message.api;

import com.hjq.http.config.IRequestApi;

public final class UserMsgReadAllApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/userMsg/read/all";
    }

    /** 消息类型 */
    private int msgType;

    /**
     * msgType stays 0 if this is never called; the value is stored without a range check, and this
     * is returned for chaining.
     */
    public UserMsgReadAllApi setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    /**
     * Response Data Bean
     * 暂无字段
     */
    public static final class DataBean {}


}
