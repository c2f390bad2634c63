/*
 * Holds a notice list of banner images. Each ImageData extends XBanner's SimpleBannerInfo and
 * hands its url to the banner through getXBannerUrl.
 */
package com.pelberen.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

public class CompanyGuideImageData {

    private List<ImageData> notice;

    public List<ImageData> getNotice() {
        return notice;
    }

    public void setNotice(List<ImageData> notice) {
        this.notice = notice;
    }

    public static class ImageData extends SimpleBannerInfo {

        private String url;

        public ImageData(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the url field, so a setUrl call changes what the banner gets the next time it
         * reads this item.
         */
        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }
}
