/*
 * Returns the current Unix time in whole seconds as text, dropping the milliseconds; getNowTime
 * and getNow return the same value.
 */
package com.pelberen.utils;

/**
 * 圈子接口的 visit_time：当前时间的秒数（文字）。
 */
public class TimeUtils {

    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    public static String getNow() {
        return getCurrentTime();
    }
}
