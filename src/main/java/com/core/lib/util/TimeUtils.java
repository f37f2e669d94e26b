package com.core.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Timestamps are Unix seconds (10 digits, as the server sends message times)
 * except where a name says millis.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * Now, in seconds.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTime() {
        return getTimestamp();
    }

    public static long getTime() {
        return getTimestamp();
    }

    public static long getCurrentTime() {
        return getTimestamp();
    }

    public static long now() {
        return getTimestamp();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Now, formatted with the pattern.
     */
    public static String getCurrentTime(String pattern) {
        return format(new Date(), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Formats a timestamp in seconds with the pattern.
     */
    public static String format(long seconds, String pattern) {
        return format(new Date(seconds * 1000), pattern);
    }

    public static String timeToData(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /**
     * The date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    /**
     * Midnight that began the day the given number of days ago (0 is today), in seconds.
     */
    public static long getDaysAgoStart(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -days);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getZeroTime(int days) {
        return getDaysAgoStart(days);
    }

    /**
     * Today's midnight, in seconds.
     */
    public static long getTodayStart() {
        return getDaysAgoStart(0);
    }

    public static long getTimesmorning() {
        return getTodayStart();
    }

    /**
     * The day of the week in the device's language, for example "Monday".
     */
    public static String getWeekDay(Date date) {
        return format(date, "EEEE");
    }

    public static String getWeek(Date date) {
        return getWeekDay(date);
    }

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Date parseDate(String text, String pattern) {
        if (ObjectUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date strToDate(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /**
     * Rewrites a date text from one pattern to another; the text itself when it does not match.
     */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        Date date = parseDate(text, fromPattern);
        return date == null ? text : format(date, toPattern);
    }

    /**
     * Full years from the birth date to today; 0 for null or a date in the future.
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
