/*
 * Converts timestamp strings into formatted dates, weekday names and Chinese-labelled durations,
 * and parses formatted strings back into epoch milliseconds. Inputs go through Long.valueOf, so a
 * non-numeric string throws NumberFormatException. The duration methods split a millisecond count
 * into days, hours, minutes and seconds by integer division. getWeek builds on getStrTimeFormat.
 */
package cn.net.normetor.welvinor.doctor.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Formats a duration rather than a moment. The "dd" in the pattern becomes a quoted literal of
     * whole days, and UTC keeps the zone offset out of the result. For 90061000 ms and "dd
     * HH:mm:ss" the pattern becomes "'01' HH:mm:ss", giving "01 01:01:01".
     */
    public static String getStrTime(String time, final String format) {
        long l_t = Long.valueOf(time);
        SimpleDateFormat sdfy = new SimpleDateFormat(format.replace("dd", "'" + String.format("%02d", l_t / (24 * 60 * 60 * 1000)) + "'"));
        sdfy.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(l_t);
        String str = sdfy.format(date);
        return str;
    }


    public static String getStrTimeYMD(String time) {
        SimpleDateFormat sdfy = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long l_t = Long.valueOf(time);
        Date date = new Date(l_t);
        String str = sdfy.format(date);
        return str;
    }

    /**
     * Picks the unit from the string length. Ten digits are seconds and are scaled by 1000, and
     * thirteen digits are milliseconds. Any other length returns null.
     */
    public static String getStrTimeFormat(String datetime,String format) {
        SimpleDateFormat sdfy = new SimpleDateFormat(format);
        String time = null;
        if (datetime.length() == 10)//秒级时间戳
        {
            long l_t = Long.valueOf(datetime)*1000;
            Date date = new Date(l_t);
            time = sdfy.format(date);
        }
        else if (datetime.length() == 13)//毫秒级时间戳
        {
            long l_t = Long.valueOf(datetime);
            Date date = new Date(l_t);
            time = sdfy.format(date);
        }
        return time;
    }



    /**
     * On a ParseException this prints the trace and returns 0 instead of throwing.
     */
    public static long getTimeStamp(String time,String format) {
        SimpleDateFormat sdfy = new SimpleDateFormat(format);
        long result = 0;
        try {
            Date date = sdfy.parse(time);
            result = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Integer division truncates toward zero, so 172799999 ms gives "1天". A negative day count is
     * shown as "0天".
     */
    public static String getStrDiffNoTv(String time) {        //天
        long l_t = Long.valueOf(time);
        long day = l_t / (24 * 60 * 60 * 1000);
        if (day >= 0) {
            return day + "天";
        } else {
            return 0 + "天";
        }
    }



    /**
     * When the day count is negative, the TextView keeps its previous text.
     */
    public static void getStrDiff(String time, TextView tv) {        //天
        long l_t = Long.valueOf(time);
        long day = l_t / (24 * 60 * 60 * 1000);
        if (day >= 0) {
            tv.setText(day + "天");
        }

    }

    /**
     * Each unit is the remainder after the larger ones, and whole days are dropped. Leading zero
     * units are omitted: 3725000 ms gives "1小时2分5秒" and 65000 ms gives "1分5秒".
     */
    public static String getStrDiff(String time) {
        long l_t = Long.valueOf(time);
        long day = l_t / (24 * 60 * 60 * 1000);
        long hour = (l_t / (60 * 60 * 1000) - day * 24);
        long min = ((l_t / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long second = (l_t / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (hour > 0) {
            return hour + "小时" + min + "分" + second + "秒";
        } else if (min > 0) {
            return min + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    /**
     * Pads to a clock string: 125000 ms gives "02:05" and 3725000 ms gives "01:02:05". Under one
     * second, the TextView is left unchanged.
     */
    public static void start_time(String time, TextView tv) {
        long l_t = Long.valueOf(time);
        long day = l_t / (24 * 60 * 60 * 1000);
        long hour = (l_t / (60 * 60 * 1000) - day * 24);
        long min = ((l_t / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long second = (l_t / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (hour > 0) {
            if (min < 10) {
                tv.setText("0" + hour + ":0" + min + ":" + ((second < 10) ? "0" + second : second));
            } else {
                tv.setText("0" + hour + ":" + min + ":" + ((second < 10) ? "0" + second : second));
            }
        } else if (min > 0) {
            if (min < 10) {
                tv.setText("0" + min + ":" + ((second < 10) ? "0" + second : second));
            } else {
                tv.setText("" + min + ":" + ((second < 10) ? "0" + second : second));
            }
        } else if (second > 0) {
            if (second < 10) {
                tv.setText("00:0" + second);
            } else {
                tv.setText("00:" + second);
            }
        }
    }


    /**
     * Calendar months are zero-based, hence month - 1. DAY_OF_WEEK runs from 1 for Sunday to 7, so
     * subtracting one indexes the Sunday-first name array.
     */
    public static String getWeek(String time) {
        String resultDay;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = getStrTimeFormat(time,"yyyy-MM-dd");
        int date1 = Integer.parseInt(result.substring(0, 4));
        int month = Integer.parseInt(result.substring(5, 7));
        int day = Integer.parseInt(result.substring(8, 10));
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, date1);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        resultDay = weekDays[w];
        return resultDay;
    }
}
