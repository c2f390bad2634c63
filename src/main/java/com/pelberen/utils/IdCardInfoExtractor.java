/*
 * Reads the birth date and gender from a validated identity card number in the constructor and
 * exposes them as strings through getters.
 */
package com.pelberen.utils;

/**
 * 从身份证号读出生年月日与性别（第 17 位奇数为男，15 位号码看末位）。
 * 号码无效时各项为 null。
 */
public class IdCardInfoExtractor {

    private String year;
    private String month;
    private String day;
    private String gender;

    public IdCardInfoExtractor(String idCard) {
        // An invalid number returns early, leaving all four fields null.
        if (!IdCardValidator.isValid(idCard)) {
            return;
        }
        String id = idCard.trim();
        String birth;
        int genderDigit;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
            genderDigit = id.charAt(16) - '0';
        } else {
            // A 15-digit number holds only a two-digit year, so 19 is prefixed, as the validator
            // also does; 800101 becomes 19800101.
            birth = "19" + id.substring(6, 12);
            genderDigit = id.charAt(14) - '0';
        }
        year = birth.substring(0, 4);
        month = birth.substring(4, 6);
        day = birth.substring(6, 8);
        // An odd digit gives 男 and an even one gives 女: 3 gives 男, 4 gives 女.
        gender = genderDigit % 2 == 1 ? "男" : "女";
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getGender() {
        return gender;
    }
}
