/*
 * Static date helpers that each build a new SimpleDateFormat on every call, so no formatter is
 * shared between threads. Today and yesterday come from the device clock in its default time zone,
 * and every pattern is formatted with Locale.CHINA.
 */
package com.zenvilia.face.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * desc   : 日期格式的工具类
 * Dates travel as yyyy-MM-dd text, so that the screens can order them with String.compareTo.
 */
public final class TimeFormatUtils {

    private static final String DATE = "yyyy-MM-dd";

    private TimeFormatUtils() {}

    /**
     * 今天 (yyyy-MM-dd): the default end of a date range.
     */
    public static String getToday() {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    /**
     * 昨天 (yyyy-MM-dd): the default start of a date range that ends today.
     */
    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year back too: on the first of a month it gives the
        // last day of the month before.
        calendar.add(Calendar.DATE, -1);
        return new SimpleDateFormat(DATE, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 月份和日期补足两位: "5" -> "05".
     */
    public static String padTwoDigits(String value) {
        // Pads a single character only: "12" stays as it is, and "" becomes "0".
        return value.length() < 2 ? "0" + value : value;
    }

    /**
     * 时间戳转换成日期时间 (yyyy-MM-dd HH:mm:ss); the callers pass seconds * 1000.
     */
    public static String stampToDate(long millis) {
        // Expects milliseconds; for example, 90 seconds must be passed as 90000.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Short label for a chart axis: a report row's add_time (yyyy-MM-dd...) as MM-dd; other text
     * stays as it is.
     */
    public static String toMonthDay(String addTime) {
        if (addTime == null) {
            return "";
        }
        try {
            // parse reads only the leading yyyy-MM-dd, so text with a time after the date still
            // parses. Text that does not start with a date fails and is returned unchanged.
            Date date = new SimpleDateFormat(DATE, Locale.CHINA).parse(addTime);
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return addTime;
        }
    }
}
