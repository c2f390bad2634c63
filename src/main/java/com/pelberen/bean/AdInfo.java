/*
 * Holds one home-page ad's link and image address.
 */
package com.pelberen.bean;

/**
 * 首页广告：点击的链接、图片地址、图片文件名（地址的最后一段，下载后的缓存文件以此为名）。
 */
public class AdInfo {
    private String link;
    private String imageUrl;

    public AdInfo(String link, String imageUrl) {
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the text after the last '/': "a/b/c.png" gives "c.png". With no '/', lastIndexOf
     * gives -1 and the whole address is returned.
     */
    public String getImageFileName() {
        return imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
    }
}
