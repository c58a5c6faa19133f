/*
 * Formats a count of seconds as day, hour, minute and second text, leaving out leading zero units.
 */
package com.valbetec.app.utils;

public class DateUtil {

    /**
     * 倒计时文字，如 90061 秒得到 "1天1小时1分1秒"，3725 秒得到 "1小时2分5秒"
     */
    public static String calculateTime(long seconds) {
        // Negative input counts as 0, which yields "0秒".
        if (seconds < 0) {
            seconds = 0;
        }
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        // The remainder within the hour. For 90061, 90061 % 3600 = 61, so minute is 1 and second
        // is 61 % 60 = 1.
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (day > 0) {
            return String.format("%d天%d小时%d分%d秒", day, hour, minute, second);
        } else if (hour > 0) {
            return String.format("%d小时%d分%d秒", hour, minute, second);
        } else if (minute > 0) {
            return String.format("%d分%d秒", minute, second);
        }
        return String.format("%d秒", second);
    }
}
