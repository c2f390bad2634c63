/*
 * Checks identity card numbers in two forms: 18 digits with a birth date and a weighted check
 * character, or the older 15 digits with a two-digit year. isValid trims the input and dispatches
 * by length, and the two aliases give the same result.
 */
package com.pelberen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验：18 位（地区码、出生日期、ISO 7064 MOD 11-2 校验位）与旧 15 位。
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim();
        // Any length other than 15 or 18 is invalid; isValid18 and isValid15 called directly do
        // not trim.
        return s.length() == 18 ? isValid18(s) : s.length() == 15 && isValid15(s);
    }

    public static boolean isValidIdCard(String id) {
        return isValid(id);
    }

    public static boolean validate(String id) {
        return isValid(id);
    }

    /** 18 位：前 17 位数字、出生日期有效、末位校验码正确（x 不区分大小写） */
    public static boolean isValid18(String id) {
        // The first digit may not be 0, and only the last position may be X or x.
        if (id == null || !id.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and the products summed; the
            // sum mod 11 indexes CHECK_CODES, so remainder 0 requires 1 and remainder 2 requires
            // X.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /** 15 位：全数字，出生日期为 19yyMMdd */
    public static boolean isValid15(String id) {
        return id != null && id.matches("^[1-9]\\d{14}$") && isValidDate("19" + id.substring(6, 12));
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects a date such as 20230230 instead of rolling it into March.
        f.setLenient(false);
        try {
            Date d = f.parse(yyyyMMdd);
            // Future dates and years before 1900 are rejected as well.
            return d != null && !d.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }
}
