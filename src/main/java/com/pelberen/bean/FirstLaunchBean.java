/*
 * Holds the image address of one first-launch guide page; the setter lets it be replaced after
 * construction.
 */
package com.pelberen.bean;

/**
 * 首次启动引导页的一页图片
 */
public class FirstLaunchBean {
    private String imageUrl;

    public FirstLaunchBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
