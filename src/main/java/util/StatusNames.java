/*
 * Maps a spec member's status code to a log label; any code other than 2 or 3 reads as NORMAL.
 */
package util;

/**
 * 规格属性成员状态的可读名称（日志用）：2 已选，3 不可选，其余为可选。
 */
public final class StatusNames {
    private StatusNames() {
    }

    public static String nameOf(int status) {
        switch (status) {
            case 2:
                return "SELECTED";
            case 3:
                return "DISABLED";
            default:
                return "NORMAL";
        }
    }
}
