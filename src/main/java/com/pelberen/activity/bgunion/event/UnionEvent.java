/*
 * Immutable EventBus payload. getType and getAction return the same string, so a subscriber can
 * use either, and the data is passed through as given, null included.
 */
package com.pelberen.activity.bgunion.event;

/**
 * 联盟页面之间的 EventBus 事件：一个动作名（订阅方按 getType / getAction 读取）和可选的数据。
 */
public class UnionEvent {

    private final String action;
    private final Object data;

    public UnionEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
