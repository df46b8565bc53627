/*
 * Converts between epoch-millisecond values and date text, and formats second counts as clock
 * strings or hour/minute strings. Each call builds its own SimpleDateFormat, which works in the
 * device's default time zone.
 */
package com.obmetia.iov.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换的类
 */

public class MyTimeUtils {

    /**
     * 把时间戳转化为 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToTime(String time) {
        // Missing input, including the literal text "null", yields a placeholder; any other
        // non-numeric text throws NumberFormatException to the caller.
        if (time == null || time.equals("") || time.equals("null")) {
            return " - -";
        }

        // The number is read as milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(Long.parseLong(time)));
    }

    /**
     * 把时间戳转化为日期(不带时分秒）
     */
    public static String StampToDate(String time) {
        String times = "";
        try {
            if (time == null || time.equals("") || time.equals("null")) {
                return "";
            }
            // Any parse failure, and any zero or negative stamp, returns an empty string instead
            // of a date.
            long stamp = Long.parseLong(time);
            if (stamp > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                times = sdf.format(new Date(stamp));
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }

        return times;
    }

    /**
     * 根据 yyyy-MM-dd 得到日期的时间戳
     *
     * @param time:2017-04-05
     */
    public static long dateToStamps(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        long time_stamp = 0; // 时间戳
        try {
            // Text that cannot be parsed leaves the result at 0.
            date = sdf.parse(time);
            time_stamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_stamp;
    }

    /**
     * 根据 yyyy-MM-dd HH:mm:ss 得到日期的时间戳
     *
     * @param time:2017-04-05 10:30:10
     */
    public static long dateTimeToStamps(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long time_stamp = 0; // 时间戳
        try {
            date = sdf.parse(time);
            time_stamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_stamp;
    }


    public static String secToTime(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            // Example: 3725 seconds is 62 minutes, so the else branch makes hour 1, minute 2 and
            // second 5 and returns "01:02:05"; hours above 99 print in full.
            minute = (int) (time / 60);
            if (minute < 60) {
                second = (int) (time - minute * 60);
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute - hour * 60;
                second = (int) (time - hour * 3600 - minute * 60);
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String getUseTime(long time) {
        String timeStr = "";
        int hour = 0;
        int minute = 0;
        if (time <= 0) {
            timeStr = "";
        } else {
            // Seconds are cut down to whole minutes: 59 gives "00分", and 3725 gives "01小时02分".
            minute = (int) (time / 60);
            if (minute < 60) {
                timeStr = unitFormat(minute) + "分";
            } else {
                hour = minute / 60;
                minute = minute % 60;
                timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分";
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negative values come back unpadded.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
