/*
 * Converts between yyyy-MM-dd day strings and epoch milliseconds, creating a new SimpleDateFormat
 * for each call so no formatter instance is shared. Parse failures become 0, and compareDate
 * treats 0 as unreadable. The other method names all forward to getCurrentMillis or parseDate.
 */
package com.pelberen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期：当前时间、"yyyy-MM-dd" 与毫秒互转、比较。
 */
public class DateUtils {

    /**
     * No time zone is set, so days begin at midnight in the device's default zone.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return getCurrentMillis();
    }

    public static long getNowMillis() {
        return getCurrentMillis();
    }

    public static long currentTime() {
        return getCurrentMillis();
    }

    /** 今天，yyyy-MM-dd */
    public static String getCurrentDate() {
        return format().format(new Date());
    }

    /** yyyy-MM-dd 转毫秒；格式不对时为 0 */
    public static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // Input is trimmed first. SimpleDateFormat is lenient by default, so out-of-range
            // parts roll over instead of failing.
            Date d = format().parse(date.trim());
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseMillis(String date) {
        return parseDate(date);
    }

    public static long parseToMillis(String date) {
        return parseDate(date);
    }

    public static long toMillis(String date) {
        return parseDate(date);
    }

    public static long toTimestamp(String date) {
        return parseDate(date);
    }

    public static long dateToTimestamp(String date) {
        return parseDate(date);
    }

    /** 比较两个 yyyy-MM-dd：前者早于后者为 1，相同为 0，晚于为 -1；读不出的日期不早不晚，为 0 */
    public static int compareDate(String date1, String date2) {
        long t1 = parseDate(date1), t2 = parseDate(date2);
        // Example: t1 1000 and t2 2000 give Long.compare(2000, 1000) = 1, meaning date1 is
        // earlier; if either value is 0 the result is 0.
        return t1 == 0 || t2 == 0 ? 0 : Long.compare(t2, t1);
    }
}
