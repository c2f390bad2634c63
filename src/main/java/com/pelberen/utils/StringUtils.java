/*
 * Checks, validates and formats user-entered strings such as phone numbers, emails, names, ID and
 * bank card numbers, car plates and VINs. Most validity checks return false for null and trim the
 * input before matching one of the precompiled patterns. Many public methods are plain aliases of
 * a single core method, so changing a core method changes every alias that calls it. The phone, ID
 * and bank card masks return short input unchanged, and return an empty string for null.
 */
package com.pelberen.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 字符串判断、校验与格式化。
 */
public class StringUtils {

    /**
     * Mainland mobile format only: a leading 1 followed by ten more digits, eleven in all. Inner
     * spaces and a +86 prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Only Chinese characters and the two middle-dot characters are allowed, 2 to 20 characters in
     * total.
     */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·•]{2,20}$");
    /**
     * Either a Chinese name as in CHINESE_NAME, or a Latin name that starts with a letter followed
     * by 1 to 39 letters, spaces or dots, so 2 to 40 characters.
     */
    private static final Pattern NAME = Pattern.compile("^([\\u4e00-\\u9fa5·•]{2,20}|[A-Za-z][A-Za-z .]{1,39})$");
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");
    /**
     * A region or special-use character, one letter, 4 or 5 letters or digits, then a letter,
     * digit or one of the listed suffix characters: 7 or 8 characters in all.
     */
    private static final Pattern CAR_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");
    /**
     * Exactly 17 characters, drawn from digits and capital letters other than I, O and Q.
     */
    private static final Pattern CAR_FRAME = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");

    public static boolean isEmpty(CharSequence s) {
        // The four-letter text "null" also counts as empty. Whitespace-only text does not count as
        // empty here, unlike in isBlank.
        return s == null || s.length() == 0 || "null".equals(s.toString());
    }

    public static boolean isEmpty(String s) {
        // The cast selects the CharSequence overload; without it the call would resolve to this
        // same method and recurse forever.
        return isEmpty((CharSequence) s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---------- 手机号 ----------

    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        return isMobileNumber(s);
    }

    public static boolean isMobile(String s) {
        return isMobileNumber(s);
    }

    public static boolean isPhone(String s) {
        return isMobileNumber(s);
    }

    public static boolean isValidPhone(String s) {
        return isMobileNumber(s);
    }

    public static boolean isPhoneInvalid(String s) {
        return !isMobileNumber(s);
    }

    /** 138****8000 */
    public static String maskPhone(String phone) {
        // Input shorter than 11 characters is left unmasked. Longer input keeps its first 3 and
        // last 4 characters with exactly four stars between, so 13800138000 becomes 138****8000,
        // and a 12-character string also drops its middle characters.
        if (phone == null || phone.length() < 11) {
            return nullToEmpty(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String hidePhoneNumber(String phone) {
        return maskPhone(phone);
    }

    public static String formatPhone(String phone) {
        return maskPhone(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    /** 把 [start, end) 以外的字符替换为 *，即只显示该段 */
    public static String mask(String s, int start, int end) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Each position outside the range becomes one star, so the length is kept:
            // mask("13800138000", 3, 7) gives ***0013****. If start is not below end, every
            // character is starred.
            sb.append(i >= start && i < end ? s.charAt(i) : '*');
        }
        return sb.toString();
    }

    // ---------- 邮箱、姓名 ----------

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isValidEmail(String s) {
        return isEmail(s);
    }

    public static boolean isEmailFormat(String s) {
        return isEmail(s);
    }

    public static boolean isChineseName(String s) {
        return s != null && CHINESE_NAME.matcher(s.trim()).matches();
    }

    /** 中文姓名 2-20 字，或英文姓名 */
    public static boolean isValidName(String s) {
        return s != null && NAME.matcher(s.trim()).matches();
    }

    public static boolean containsChinese(String s) {
        // Looks for at least one character in the common CJK range; the pattern is compiled again
        // on every call.
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }

    public static boolean containsSpecialChars(String s) {
        // find() means a single listed ASCII or full-width punctuation mark anywhere is enough.
        // Letters, digits, spaces, underscores and hyphens are not in the set.
        return s != null && SPECIAL.matcher(s).find();
    }

    public static boolean isIllegalText(String s) {
        return containsSpecialChars(s);
    }

    public static boolean isAllDigits(String s) {
        // Java's \d matches only ASCII 0-9 by default, so full-width digits fail this check.
        return s != null && s.length() > 0 && s.matches("\\d+");
    }

    public static boolean isAllLetters(String s) {
        return s != null && s.length() > 0 && s.matches("[A-Za-z]+");
    }

    // ---------- 证件、银行卡、车辆 ----------

    public static boolean isIdCard(String s) {
        return IdCardValidator.isValid(s);
    }

    public static boolean isIdCardNumber(String s) {
        return IdCardValidator.isValid(s);
    }

    /** 长度已输满（15 或 18 位）且校验通过 */
    public static boolean isIdCardComplete(String s) {
        // Puts a length gate in front of IdCardValidator, so only 15- or 18-character input can
        // pass. The input is not trimmed, so surrounding spaces change the length and cause a
        // failure.
        return s != null && (s.length() == 15 || s.length() == 18) && IdCardValidator.isValid(s);
    }

    /** 16-19 位数字并通过 Luhn 校验 */
    public static boolean isBankCard(String s) {
        if (s == null) {
            return false;
        }
        // Only spaces are removed, so a card typed in groups of four passes the digit check, while
        // dashes or other separators still fail it.
        String n = s.replace(" ", "");
        if (!n.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        // Luhn check: walking from the rightmost digit, every second digit is doubled, and 9 is
        // subtracted when the doubled value exceeds 9. For 4111111111111111 the doubled digits
        // give 8 + 7*2 = 22 and the rest give 8; the sum is 30, which is divisible by 10, so the
        // number passes.
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    public static boolean isCarPlate(String s) {
        // Upper-casing lets lower-case letters pass; the Chinese characters are not affected by
        // it.
        return s != null && CAR_PLATE.matcher(s.trim().toUpperCase()).matches();
    }

    public static boolean isCarPlateNumber(String s) {
        return isCarPlate(s);
    }

    /** 车架号（VIN）：17 位，不含 I、O、Q */
    public static boolean isCarFrameNumber(String s) {
        return s != null && CAR_FRAME.matcher(s.trim().toUpperCase()).matches();
    }

    /** 证件号只显示首尾：1101**********1234 */
    public static String formatIdNumber(String s) {
        if (s == null || s.length() < 8) {
            return nullToEmpty(s);
        }
        // Keeps the first and last four characters and puts one star for each hidden character, so
        // the length is kept: an 18-character ID gets 10 stars and an 8-character one gets none.
        StringBuilder sb = new StringBuilder(s.substring(0, 4));
        for (int i = 0; i < s.length() - 8; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - 4)).toString();
    }

    public static String formatIdCard(String s) {
        return formatIdNumber(s);
    }

    public static String formatPaperNumber(String s) {
        return formatIdNumber(s);
    }

    /** 银行卡只显示末四位：**** **** **** 1234 */
    public static String formatBankCard(String s) {
        if (s == null || s.length() < 4) {
            return nullToEmpty(s);
        }
        // Always exactly twelve stars in three groups, whatever the card's length; only the last
        // four characters come from the input.
        return "**** **** **** " + s.substring(s.length() - 4);
    }

    /** 城市名去掉行政区后缀 "市" */
    public static String formatCityName(String s) {
        if (s == null) {
            return "";
        }
        // A name of two characters or fewer is kept whole even when it ends in 市, so the result is
        // never a single character; 北京市 becomes 北京.
        return s.endsWith("市") && s.length() > 2 ? s.substring(0, s.length() - 1) : s;
    }

    /** 服务端文本中的 \n 字面量换成换行 */
    public static String formatText(String s) {
        // The search text is a backslash followed by n, two characters in all, and each occurrence
        // becomes a real line break.
        return s == null ? "" : s.replace("\\n", "\n");
    }

    // ---------- URL 编码文本 ----------

    /**
     * URLDecoder.decode 之前的处理：null 变为 ""，不构成 %XX 的 % 转义为 %25，避免解码抛异常。
     */
    public static String prepareForDecode(String s) {
        if (s == null) {
            return "";
        }
        // A negative lookahead finds each % that is not followed by two hex digits and turns it
        // into %25. So "50%off" becomes "50%25off" while "%E4" is kept, and decoding then gives
        // back the original %.
        return s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
    }

    public static String decodeText(String s) {
        // Returns the text only prepared for URLDecoder; it is still encoded.
        return prepareForDecode(s);
    }

    public static String normalize(String s) {
        return prepareForDecode(s);
    }

    /** 设置指定字号（sp）的提示文字，输入文字字号不受影响 */
    public static void setInputHint(EditText editText, String hint, int sizeSp) {
        SpannableString ss = new SpannableString(hint);
        // The flag true makes AbsoluteSizeSpan read the size in density-independent pixels. The
        // span sits on the hint's own text, so typed text keeps the EditText's normal size.
        ss.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }
}
