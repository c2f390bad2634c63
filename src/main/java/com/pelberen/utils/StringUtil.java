/*
 * Keeps older names for string checks, each forwarding to StringUtils, and adds a flight number
 * check of its own. The pairs isName and isValidName, isIdCard and isValidIdCard, isPhone and
 * isValidPhone, and isEmail and isValidEmail each give the same answer.
 */
package com.pelberen.utils;

/**
 * 旧名称下的字符串判断，与 StringUtils 相同；另有航班号格式。
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isName(String s) {
        return StringUtils.isValidName(s);
    }

    public static boolean isValidName(String s) {
        return StringUtils.isValidName(s);
    }

    public static boolean isIdCard(String s) {
        return StringUtils.isIdCard(s);
    }

    public static boolean isValidIdCard(String s) {
        return StringUtils.isIdCard(s);
    }

    public static boolean isPhone(String s) {
        return StringUtils.isMobileNumber(s);
    }

    public static boolean isValidPhone(String s) {
        return StringUtils.isMobileNumber(s);
    }

    public static boolean isEmail(String s) {
        return StringUtils.isEmail(s);
    }

    public static boolean isValidEmail(String s) {
        return StringUtils.isEmail(s);
    }

    /** 航班号：两位航司代码（字母或数字）加 3-4 位数字，如 CA1234 */
    public static boolean isFlightNumber(String s) {
        // The input is trimmed and upper-cased before matching, so " ca1234 " passes; after
        // trimming it must be 5 or 6 characters long.
        return s != null && s.trim().toUpperCase().matches("^[A-Z0-9]{2}\\d{3,4}$");
    }
}
