/*
 * Holds a list of accounts, each with an enstr, headimgurl, nickname and an int login_status.
 */
package com.pelberen.model;

import java.util.List;

public class SwitchUserData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String enstr;
        private String headimgurl;
        private int login_status;
        private String nickname;

        public String getEnstr() {
            return enstr;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        /**
         * login_status reads 0 when it was never filled, so a missing value looks the same as a
         * status of 0.
         */
        public int getLogin_status() {
            return login_status;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
