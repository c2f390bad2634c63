/*
 * Another set of names for StringUtils checks, each forwarding unchanged, plus a builder for price
 * text whose number part is drawn larger.
 */
package com.pelberen.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 字符串工具（第二组名称）：判断与 StringUtils 相同，另有价格样式。
 */
public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isValidName(String s) {
        return StringUtils.isValidName(s);
    }

    public static boolean isPhoneNumber(String s) {
        return StringUtils.isMobileNumber(s);
    }

    public static boolean isEmail(String s) {
        return StringUtils.isEmail(s);
    }

    public static boolean isValidCarPlate(String s) {
        return StringUtils.isCarPlate(s);
    }

    /** 价格文字 "128 元"：数字部分用 sizePx 大字号，单位保持原字号 */
    public static SpannableString buildPriceSpan(String text, int sizePx) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        // The span ends at the first space, so in "128 元" only "128" is enlarged; text with no
        // space is enlarged whole.
        int end = ss.toString().indexOf(' ');
        if (end < 0) {
            end = ss.length();
        }
        // Without the dip flag the size is in raw pixels, which matches the sizePx parameter.
        ss.setSpan(new AbsoluteSizeSpan(sizePx), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
