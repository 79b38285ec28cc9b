/*
 * Turns epoch-millisecond times into text; each enum value carries its own pattern.
 */
package com.dalnenia.teststation.netty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    public enum DateFormatEnum {
        ymd("yyyy-MM-dd"),
        ymdhms("yyyy-MM-dd HH:mm:ss");

        final String pattern;

        DateFormatEnum(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String format(long time, DateFormatEnum format) {
        // A fresh formatter is made on each call, so threads share none; times are shown in the
        // default time zone.
        return new SimpleDateFormat(format.pattern, Locale.US).format(new Date(time));
    }
}
