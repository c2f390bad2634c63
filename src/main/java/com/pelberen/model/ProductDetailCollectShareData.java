/*
 * Immutable bundle of a name and a share description, link and image.
 */
package com.pelberen.model;

public class ProductDetailCollectShareData {
    private String name;
    private String share_desc;
    private String share_img;
    private String share_link;

    /**
     * The constructor takes share_link before share_img. Both are Strings, so swapping them
     * compiles but mixes up the link and the picture.
     */
    public ProductDetailCollectShareData(String name, String share_desc, String share_link, String share_img) {
        this.name = name;
        this.share_desc = share_desc;
        this.share_link = share_link;
        this.share_img = share_img;
    }

    public String getName() {
        return name;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_link() {
        return share_link;
    }
}
