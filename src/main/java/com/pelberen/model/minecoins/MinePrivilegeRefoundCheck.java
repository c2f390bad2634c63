/*
 * Has the same message-only data shape as MinePrivilegeRefound, but no status field.
 */
package com.pelberen.model.minecoins;

public class MinePrivilegeRefoundCheck {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
