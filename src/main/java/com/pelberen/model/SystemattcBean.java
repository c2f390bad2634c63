/*
 * Holds a response where data is a plain string rather than an object, alongside retCode and
 * retMsg.
 */
package com.pelberen.model;

public class SystemattcBean {
    private String data;
    private String retCode;
    private String retMsg;

    public String getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
