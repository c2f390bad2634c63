/*
 * Validates form fields: an identity card check returns a message string that is empty on success,
 * while the name, phone and plate checks return booleans from regular expressions.
 */
package com.pelberen.utils;

import java.text.ParseException;

/**
 * 表单校验。身份证号：通过时返回空字符串，否则返回要提示的文字。
 */
public class FormValidator {

    public String check(String idCard) throws ParseException {
        if (idCard == null || idCard.trim().length() == 0) {
            return "请输入身份证号码";
        }
        // Length is measured after trimming, so surrounding spaces do not trigger the length
        // message; check, validateIdCard and checkIdCard all give the same result.
        if (idCard.trim().length() != 15 && idCard.trim().length() != 18) {
            return "身份证号码长度应为15位或18位";
        }
        return IdCardValidator.isValid(idCard) ? "" : "身份证号码无效，请重新输入";
    }

    public String validateIdCard(String idCard) throws ParseException {
        return check(idCard);
    }

    public String checkIdCard(String idCard) throws ParseException {
        return check(idCard);
    }

    /** 姓名：2 到 20 个汉字（可含间隔号·）。 */
    public static boolean isValidName(String name) {
        // The name is trimmed first, so a surrounding space does not fail it.
        return name != null && name.trim().matches("[\\u4e00-\\u9fa5·]{2,20}");
    }

    /** 手机号：1 开头的 11 位数字。 */
    public static boolean isValidPhone(String tel) {
        return tel != null && tel.trim().matches("1\\d{10}");
    }

    /** 车牌号：省份简称 + 大写字母 + 5 到 6 位大写字母或数字（新能源 6 位）。 */
    public static boolean isValidCarNum(String carNum) {
        // Unlike the name and phone checks, the plate is not trimmed, so surrounding spaces fail
        // it.
        return carNum != null && carNum.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    }
}
