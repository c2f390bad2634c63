package com.pelberen.bean;

/**
 * One section of the coin rules page: a heading (may be empty) and its text.
 */
public class CyderelRulesDataBean {
    private final String title;
    private final String content;

    public CyderelRulesDataBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
