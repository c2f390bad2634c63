/*
 * Wraps a String return code and a nested object whose single field, haveMsg, is a String rather
 * than a boolean.
 */
package com.pelberen.model;

public class MsgIsHaveDataBean {
    private DataBean data;
    private String retCode;

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public static class DataBean {
        private String haveMsg;

        public String getHaveMsg() {
            return haveMsg;
        }
    }
}
