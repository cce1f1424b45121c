/*
 * EventBus event of the app: an action name that receivers switch on, and an optional payload
 * whose type depends on the action.
 */
package com.telnera.common;

public class BaseEvent {

    private final String action;
    private final Object data;

    public BaseEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
