/*
 * Hands out per-thread SimpleDateFormat instances for three fixed patterns: full date-time, date,
 * and hour:minute. Each ThreadLocal creates its formatter on the first get in a thread and returns
 * that same instance afterwards. Callers must not pass a returned formatter to another thread.
 */
package com.valbetec.app.utils;

import java.text.SimpleDateFormat;

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own cached instance.
 */
public class DateFormatCacher {

    private static final ThreadLocal<SimpleDateFormat> YYYY_MM_dd_HHmmss = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Uses the default locale and time zone. For example, it formats 2024-01-31 08:05:09.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> SDF10 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> SDF12 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };

    /**
     * A caller that changes the returned formatter, such as its time zone, changes it for every
     * later call on the same thread.
     */
    public static SimpleDateFormat getYYYY_MM_dd_HHmmss() {
        return YYYY_MM_dd_HHmmss.get();
    }

    /**
     * 日期，如 2024-01-31
     */
    public static SimpleDateFormat getSDF10() {
        return SDF10.get();
    }

    /**
     * 时间，如 08:05
     */
    public static SimpleDateFormat getSDF12() {
        return SDF12.get();
    }
}
