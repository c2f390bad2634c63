/*
 * An immutable pair of the emoji code stored in text and the drawable resource that shows it.
 * getFaceText and getFace return the same two fields as getText and getResourceId.
 */
package com.pelberen.view.richtext;

/**
 * 圈子的一个表情：文字里保存的代码（如 [微笑]）与显示用的图。
 */
public class Emoji {

    private final String text;
    private final int resourceId;

    public Emoji(String text, int resourceId) {
        this.text = text;
        this.resourceId = resourceId;
    }

    public String getText() {
        return text;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getFaceText() {
        return text;
    }

    public int getFace() {
        return resourceId;
    }
}
