/*
 * Carries a status int and a data object whose only field is a message string; both stay at their
 * defaults (0 and null) unless filled from outside.
 */
package com.pelberen.model.minecoins;

public class MinePrivilegeRefound {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
