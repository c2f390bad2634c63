package com.pelberen.bean;

/**
 * WeChat sns/userinfo reply; the login and bind requests pass on nickname and headimgurl.
 */
public class WXLoginUser {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
