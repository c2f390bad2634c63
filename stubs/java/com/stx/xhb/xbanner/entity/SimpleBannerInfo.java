// Stand-in for XBanner's entity.SimpleBannerInfo (XBanner is not served): a banner item that names its
// image address.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
