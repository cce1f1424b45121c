/*
 * Requests the unread message count for one message type. msgType, set through setMsgType, is the
 * only request field, and DataBean has no fields.
 */
package com.telnera.ui.message.api;

import com.hjq.http.config.IRequestApi;

/**
 * 未读消息数量
 */
public final class UserMsgUnreadApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/userMsg/unread";
    }

    /** 消息类型 */
    private int msgType;

    /**
     * msgType stays 0 if this is never called; the value is stored unchanged, and this is returned
     * for chaining.
     */
    public UserMsgUnreadApi setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    /**
     * Response Data Bean
     * 暂无字段
     */
    public static final class DataBean {}


}
