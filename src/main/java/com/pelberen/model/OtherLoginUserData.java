package com.pelberen.model;

import java.io.Serializable;

public class OtherLoginUserData implements Serializable {
    private String headImgUrl;
    private String loginType;
    private String nickName;
    private String userId;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
