/*
 * Carries a third-party login's user id, nickname, avatar URL and login type between screens. It
 * flattens the four Strings into a Parcel and rebuilds them through CREATOR. writeToParcel and
 * createFromParcel must keep the same field order, because a Parcel stores values by position.
 */
package com.pelberen.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方（微信/QQ）登录取到的用户，交给绑定手机页（Parcelable，绑定页以 getParcelableExtra 读取）
 */
public class OtherLoginUserData implements Parcelable {
    private String headImgUrl;
    private String loginType;
    private String nickName;
    private String userId;

    public OtherLoginUserData(String userId, String nickName, String headImgUrl, String loginType) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.loginType = loginType;
    }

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

    /**
     * The only mutable field; the other three stay as constructed.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is userId, nickName, headImgUrl, loginType. Reordering here without
        // changing createFromParcel would swap fields on the reading side.
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headImgUrl);
        dest.writeString(loginType);
    }

    public static final Creator<OtherLoginUserData> CREATOR = new Creator<OtherLoginUserData>() {
        @Override
        public OtherLoginUserData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill the userId, nickName,
            // headImgUrl and loginType parameters in turn, matching the write order.
            return new OtherLoginUserData(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public OtherLoginUserData[] newArray(int size) {
            return new OtherLoginUserData[size];
        }
    };
}
