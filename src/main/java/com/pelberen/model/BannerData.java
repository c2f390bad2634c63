/*
 * Holder for banner entries, each with one imgurl string, plus a retCode kept as text. Absent
 * fields read null.
 */
package com.pelberen.model;

import java.util.List;

public class BannerData {
    private List<DataEntity> data;
    private String retCode;

    public List<DataEntity> getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public static class DataEntity {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
