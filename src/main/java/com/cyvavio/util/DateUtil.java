/*
 * Formats and compares Unix timestamps given in seconds. SimpleDateFormat uses the device's
 * default zone and locale. The int-seconds helpers turn seconds into milliseconds and go through
 * the private getDay and getTime24. Other helpers check the current clock against a seconds range
 * or an end time, convert a clock time between zones, or parse a date string back to seconds.
 */
package com.cyvavio.util;

import android.content.res.Resources;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {
    public static String getDateByTimestamp(int timestamp, Resources resources) {
        // Multiplying by 1000.0 makes the product a double, so seconds above about 2.1 million do
        // not overflow int before the cast. For example, 3,000,000 s becomes 3,000,000,000 ms,
        // which is past the int maximum.
        double f_timestamp = timestamp * 1000.0;
        long L_timestamp = (long) f_timestamp;
        return getDay(
                L_timestamp, resources);
    }

    public static String getDateByTimestamp1(int timestamp, Resources resources) {
        double f_timestamp = timestamp * 1000.0;
        long L_timestamp = (long) f_timestamp;
        String date = getDay(
                L_timestamp, resources);
        String time = getTime24(
                L_timestamp
        );
        return date + " " + time;
    }

    public static String getFullTimeString(long timestamp, Resources resources) {
        // timestamp is already a long, so the millisecond product stays in long range.
        long time = timestamp * 1000;
        SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return fullTimeFormat.format(new Date(time));
    }

    /**
     * 根据毫秒时间戳获取 yyyy-MM-dd 格式的日期
     */
    private static String getDay(long times, Resources resources) {

        Log.d("DateUtil", "times=" + times);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdr.format(new Date(times));
        Calendar calendar = Calendar.getInstance();
        sdr.format(calendar.getTime());

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return time;
    }


    public static String getYear(long timestamp) {
        double f_timestamp = timestamp * 1000.0;
        long L_timestamp = (long) f_timestamp;
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdr.format(new Date(L_timestamp));
        // The formatted string always has two dashes, so split gives year, month and day at
        // indexes 0, 1 and 2.
        String[] parts = time.split("-");
        return parts[0];
    }

    public static String getCustomDate(long timestamp, int index) {
        double f_timestamp = timestamp * 1000.0;
        long L_timestamp = (long) f_timestamp;
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdr.format(new Date(L_timestamp));
        String[] parts = time.split("-");
        // index must be 0 (year), 1 (month) or 2 (day); any other value throws
        // ArrayIndexOutOfBoundsException.
        return parts[index];
    }

    public static String getDayAmdMonth(long timestamp) {
        double f_timestamp = timestamp * 1000.0;
        long L_timestamp = (long) f_timestamp;
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdr.format(new Date(L_timestamp));
        // Reorders the two-digit fields into day/month, so a string ending in "-07-04" gives
        // "04/07".
        return time.split("-")[2] + "/" + time.split("-")[1];
    }

    public static String getTime24(long times) {
        SimpleDateFormat sdr24 = new SimpleDateFormat("HH:mm");
        return sdr24.format(new Date(times));
    }

    public static boolean isOnPrompTime(int startTime, int endTime) {
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // Both bounds are inclusive, and all three values are Unix seconds.
        if (currentTime >= startTime && endTime >= currentTime) {
            return true;
        } else {
            return false;
        }
    }


    public static String getTimeByTimeAndTimeZone(String offsetTime, String timeZondID, boolean isAm) {
        Calendar calendar = new GregorianCalendar();
        // offsetTime is "h:mm" in 12-hour form. When isAm is false, 12 is added, so "9:05" becomes
        // 21:05. A missing colon or a non-numeric part throws.
        int hours = isAm ? Integer.parseInt(offsetTime.split(":")[0]) : ((Integer.parseInt(offsetTime.split(":")[0])) + 12);
        int minute = Integer.parseInt(offsetTime.split(":")[1]);
        TimeZone tz = TimeZone.getTimeZone(timeZondID);
        calendar.setTimeZone(tz);
        // Sets today's date in tz together with the parsed hour and minute, so the fields are read
        // as a wall-clock time in tz.
        calendar.set(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH), hours, minute);
        Log.d("TimeZone", "system time=" + timeZondID);
        // These get calls also make the calendar compute its instant while the zone is still tz.
        // Without a get here, the fields would stay unresolved until after the zone switch, and
        // the result would be read in the default zone with no conversion.
        Log.d("TimeZone", "timeZone=" + calendar.get(calendar.HOUR_OF_DAY) + ":" + calendar.get(calendar.MINUTE));
        // Switching to the default zone keeps the computed instant, so the next reads give that
        // instant's hour and minute on this device.
        calendar.setTimeZone(TimeZone.getDefault());
        String hh = calendar.get(calendar.HOUR_OF_DAY) + "";
        String mm = calendar.get(calendar.MINUTE) + "";
        // The result is 12-hour with no AM/PM marker: hour 21 gives "09", and hour 12 gives "00".
        if (calendar.get(calendar.HOUR_OF_DAY) >= 12) {
            hh = (calendar.get(calendar.HOUR_OF_DAY) - 12) + "";
        }
        if (hh.length() == 1) {
            hh = "0" + hh;
        }
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        return hh + ":" + mm;

    }


    /**
     * endDate is in Unix seconds. The result is the number of days left rounded up, and 0 once the
     * end has passed.
     */
    public static int getLeftDays(int endDate) {
        int unixNow = (int) (System.currentTimeMillis() / 1000);
        int time = endDate - unixNow;
        if (time <= 0) {
            return 0;
        } else {
            int hour = time / 3600;
            int minute = (time - hour * 3600) / 60;
            int second = time % 60;
            int days = hour / 24;
            int remainingHour = hour % 24;
            // Any leftover under a full day counts as another day. For example, 90,000 s is 25 h,
            // so days is 1 with 1 hour left and 2 is returned; exactly 86,400 s returns 1.
            if (remainingHour > 0 || minute > 0 || second > 0) {
                return days + 1;
            }
            return days;
        }
    }


    public static long getCurrentUnixtime(String date) {
        long unixTime = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Parses the string as midnight in the default zone and divides to get seconds. On a
            // parse failure, the stack trace is printed and 0 is returned.
            unixTime = format.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixTime;
    }
}
