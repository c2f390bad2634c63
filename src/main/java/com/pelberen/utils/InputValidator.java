/*
 * Form input checks; most delegate to StringUtils, while the password rule is defined here.
 */
package com.pelberen.utils;

/**
 * 表单输入校验。
 */
public class InputValidator {

    public static boolean isEmail(String s) {
        return StringUtils.isEmail(s);
    }

    public static boolean isValidEmail(String s) {
        return StringUtils.isEmail(s);
    }

    public static boolean isValidName(String s) {
        return StringUtils.isValidName(s);
    }

    /** 登录密码：6-16 位，字母与数字组合 */
    public static boolean isValidPassword(String s) {
        // The lookaheads require at least one letter and one digit, and only letters, digits and
        // !@#$%^&*._- are allowed, from 6 to 16 characters; abc123 passes and abcdef fails.
        return s != null && s.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*._-]{6,16}$");
    }

    public static boolean hasSpecialChars(String s) {
        return StringUtils.containsSpecialChars(s);
    }

    public static boolean hasSpecialChar(String s) {
        return StringUtils.containsSpecialChars(s);
    }
}
