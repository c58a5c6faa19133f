package com.valbetec.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Formats epoch milliseconds with pattern in the device's time zone.
     */
    public static String formatUTC(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
