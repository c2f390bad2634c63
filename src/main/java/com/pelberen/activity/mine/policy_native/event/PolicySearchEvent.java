/*
 * Immutable carrier of a filter selection and a policy tag type, where getTagBean and getTagData
 * return the same field.
 */
package com.pelberen.activity.mine.policy_native.event;

import com.pelberen.model.PolicyTagBean;

/**
 * 保单筛选弹窗确认后发出的 EventBus 事件：所选筛选条件和当前保单标签的类型（8/7/6/3）。
 * 只有类型与自己相同的列表按新条件重新加载。
 */
public class PolicySearchEvent {

    private final PolicyTagBean.DataBean tagBean;
    private final int type;

    public PolicySearchEvent(PolicyTagBean.DataBean tagBean, int type) {
        this.tagBean = tagBean;
        this.type = type;
    }

    public PolicyTagBean.DataBean getTagBean() {
        return tagBean;
    }

    /**
     * Same value as getTagBean, kept under a second name.
     */
    public PolicyTagBean.DataBean getTagData() {
        return tagBean;
    }

    public int getType() {
        return type;
    }
}
