package com.pelberen.model;

public class ProductDetailCollectShareData {
    private String name;
    private String share_desc;
    private String share_img;
    private String share_link;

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
