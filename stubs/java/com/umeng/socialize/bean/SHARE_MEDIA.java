// Stand-in for UMeng share's bean.SHARE_MEDIA (not served): the share targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
