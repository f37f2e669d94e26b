/*
 * Turns a timestamp in seconds into a display string relative to now, using the localized year,
 * month, day and yesterday strings from app resources. Both methods walk the same cascade on one
 * Calendar that starts at the current time and is moved back step by step: to today's midnight,
 * then yesterday's midnight, then 1 January. Each test therefore depends on the step before it.
 * formatFullTime differs by comparing against the current instant instead of 23:59 and by adding
 * hour and minute to its labels.
 */
package com.alreza.common.chat;

import com.alreza.R;
import com.alreza.app.DollApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    private TimeFormatter() {

    }

    /**
     * 格式化相对当前时间时间
     * @param time 10位时间戳
     */
    public static String formatRelativeTime(long time) {
        String formatedTime = "";
        // Zero returns an empty string. Otherwise the value is multiplied by 1000 because Calendar
        // works in milliseconds.
        if (time == 0) {
            return formatedTime;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        Date date = calendar.getTime();

        Calendar zeroCalendar = Calendar.getInstance();
        // Only hour and minute are moved, so seconds and milliseconds keep their current values. A
        // time after this point is shown with its full date.
        zeroCalendar.set(Calendar.HOUR_OF_DAY, 23);
        zeroCalendar.set(Calendar.MINUTE, 59);
        if (zeroCalendar.before(calendar)) {// 晚于今天23:59,显示年月日
            formatedTime = new SimpleDateFormat("yyyy" + DollApplication.getInstance().getResources().getString(R.string.time_year)
                    + "MM" + DollApplication.getInstance().getResources().getString(R.string.time_month)
                    + "dd" + DollApplication.getInstance().getResources().getString(R.string.time_day)).format(date);
        } else {
            // Clearing all four fields gives today's midnight. A message at 10:30 today is after
            // it and shows "10:30".
            zeroCalendar.set(Calendar.HOUR_OF_DAY, 0);
            zeroCalendar.set(Calendar.MINUTE, 0);
            zeroCalendar.set(Calendar.SECOND, 0);
            zeroCalendar.set(Calendar.MILLISECOND, 0);
            if (zeroCalendar.before(calendar)) {// 超过今天零点,显示时分
                formatedTime = new SimpleDateFormat("HH:mm").format(date);
            } else {
                // Moving back one day gives yesterday's midnight, so anything from then until
                // today's midnight shows the yesterday string.
                zeroCalendar.add(Calendar.DATE, -1);
                if (zeroCalendar.before(calendar)) {// 超过昨天零点，显示昨天
                    formatedTime = DollApplication.getInstance().getResources().getString(R.string.time_yesterday);
                } else {
                    // The day is set before the month on the yesterday calendar, which lands on 1
                    // January at midnight of that calendar's year. Earlier times fall through to
                    // the full date with year.
                    zeroCalendar.set(Calendar.DATE, 1);
                    zeroCalendar.set(Calendar.MONTH, 0);
                    if (zeroCalendar.before(calendar)) {// 超过今年1月1号显示月日
                        formatedTime = new SimpleDateFormat("M" + DollApplication.getInstance().getResources().getString(R.string.time_month)
                                + "d" + DollApplication.getInstance().getResources().getString(R.string.time_day)).format(date);
                    } else {// 显示年月日
                        formatedTime = new SimpleDateFormat("yyyy" + DollApplication.getInstance().getResources().getString(R.string.time_year)
                                + "MM" + DollApplication.getInstance().getString(R.string.time_month)
                                + "dd" + DollApplication.getInstance().getResources().getString(R.string.time_day)).format(date);
                    }
                }
            }
        }
        return formatedTime;
    }

    /**
     * 格式化完整时间
     * @param time 10位时间戳
     */
    public static String formatFullTime(long time) {
        String formatedTime = "";
        if (time == 0) {
            return formatedTime;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        Date date = calendar.getTime();

        Calendar zeroCalendar = Calendar.getInstance();
        // The calendar still holds the current instant here, so any time after now gets the full
        // date.
        if (zeroCalendar.before(calendar)) {// 晚于当前时间,显示年月日
            formatedTime = new SimpleDateFormat("yyyy" + DollApplication.getInstance().getResources().getString(R.string.time_year)
                    + "MM" + DollApplication.getInstance().getResources().getString(R.string.time_month)
                    + "dd" + DollApplication.getInstance().getResources().getString(R.string.time_day)).format(date);
        } else {
            zeroCalendar.set(Calendar.HOUR_OF_DAY, 0);
            zeroCalendar.set(Calendar.MINUTE, 0);
            zeroCalendar.set(Calendar.SECOND, 0);
            zeroCalendar.set(Calendar.MILLISECOND, 0);
            if (zeroCalendar.before(calendar)) {// 超过今天零点,显示时分
                formatedTime = new SimpleDateFormat("HH:mm").format(date);
            } else {
                zeroCalendar.add(Calendar.DATE, -1);
                if (zeroCalendar.before(calendar)) {// 超过昨天零点，显示昨天
                    // Yesterday's times also carry hour and minute. A message at 08:05 yesterday,
                    // for example, gives the yesterday string followed by " 08:05".
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    formatedTime = DollApplication.getInstance().getResources().getString(R.string.time_yesterday) + " " + sdf.format(date);
                } else {
                    zeroCalendar.set(Calendar.DATE, 1);
                    zeroCalendar.set(Calendar.MONTH, 0);
                    if (zeroCalendar.before(calendar)) {// 超过今年1月1号显示月日时分
                        formatedTime = new SimpleDateFormat("M" + DollApplication.getInstance().getResources().getString(R.string.time_month)
                                + "d" + DollApplication.getInstance().getResources().getString(R.string.time_day) + " HH:mm").format(date);
                    } else {// 显示年月日时分
                        formatedTime = new SimpleDateFormat("yyyy" + DollApplication.getInstance().getResources().getString(R.string.time_year)
                                + "MM" + DollApplication.getInstance().getResources().getString(R.string.time_month)
                                + "dd" + DollApplication.getInstance().getResources().getString(R.string.time_day) + " HH:mm").format(date);
                    }
                }
            }
        }
        return formatedTime;
    }
}
