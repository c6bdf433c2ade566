/*
 * Static helpers that format durations as Chinese hour/minute text or short study-time labels,
 * print the current time or an epoch-millisecond value with a pattern, convert date strings from
 * one pattern to another, and compare parsed times to decide whether an exam has started or is
 * running. Each method that parses or formats creates its own SimpleDateFormat, so calls share no
 * state. Patterns use the device's default locale and time zone, except for one fixed US-locale
 * parse in switchCreateTime. A parse failure is printed and turned into a fallback result (the
 * input unchanged, an empty string, false or 0) instead of being thrown.
 */
package com.elsavan.examination.utils;

import android.text.TextUtils;

import com.iflytek.mobilex.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class DateUtils {

    /*
     * 把时间转换成一定的格式
     * @param time  需要转换的时间
     * @param format 转换后的格式
     * */
    public static String switchCreateTime(String time, String format) {
        // The input must start with an ISO-style local timestamp, year-month-day, a literal T,
        // then hours, minutes and seconds. If it doesn't match, the catch leaves time untouched,
        // so the original string is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            // Date.toString always uses English day and month names, so the US-locale pattern
            // below can parse its output back whatever the device language is.
            String tmpTime = date.toString();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
            Date d = simpleDateFormat.parse(tmpTime);
            // The caller's pattern uses the default locale, so text fields such as month names
            // follow the device language.
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            time = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 单位为分钟
     */
    public static String formatTimeMinute(int timeMinute) {

        String time = "";
        // Example: 125 gives hour 2 and minute 5, so 2小时5分钟. 120 gives 2小时 with the minute part
        // dropped. 45 gives 45分钟. Negative values take the else branch unchanged.
        if (timeMinute >= 60) {
            int hour = timeMinute / 60;
            int minute = timeMinute % 60;
            if (minute > 0) {
                time = hour + "小时" + minute + "分钟";
            } else {
                time = hour + "小时";
            }
        } else {
            time = timeMinute + "分钟";
        }

        return time;
    }

    /**
     * 单位为s秒
     * timeSec  148 --> 2分钟28
     *          3850 --> 1小时4分钟10
     *          4000 --> 1小时6分钟40
     *
     */
    public static String formatTimeSec(long timeSec) {

        // Zero gives an empty string rather than 0分钟.
        if (timeSec == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Example 3850: hours 1, minutes 250/60 = 4, and changeSeconds adds 3850 % 60 = 10, giving
        // 1小时4分钟10. The minute part is always written, so 3600 gives 1小时0分钟.
        if (timeSec >=3600){
            int hours = (int)(timeSec / 3600);
            int miutes = (int)(timeSec % 3600 / 60);
            sb.append(hours);
            sb.append("小时");
            changeSeconds(timeSec,miutes,sb);
        }else {
            // Below an hour the whole value becomes minutes: 148 gives 2分钟 plus 28. Values under
            // 60 still carry a zero-minute prefix, so 5 gives 0分钟05.
            int miutes = (int)(timeSec / 60);
            changeSeconds(timeSec,miutes,sb);
        }

        return sb.toString();
    }

    /**
     * 格式化学习时⻓
     * < 60s 展示s, <60m 展示m, >=60m,展示h, 保留一位小数
     * timeSec  45 --> 45s
     *          148 --> 2m
     *
     */
    public static String formatStudyTimeSec(long timeSec) {
        // Zero returns the bare string 0 with no unit.
        if (timeSec == 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        if (timeSec >= 3600) {
            // Dividing by 3600.0 keeps the fraction, so 5400 s becomes 1.5 before
            // CommonUtils.formatFloatNoneZero1 turns it into text.
            float hours = (float) (timeSec / 3600.0);
            sb.append(CommonUtils.formatFloatNoneZero1(hours));
            sb.append("h");
        } else if (timeSec >= 60) {
            // Integer division truncates, so 148 gives 2m and 3599 gives 59m.
            int miutes = (int) (timeSec / 60);
            sb.append(miutes);
            sb.append("m");
        } else {
            sb.append(timeSec);
            sb.append("s");

        }
        return sb.toString();
    }

    /**
     * Appends the minute count and unit, then any non-zero leftover seconds, padded to two digits.
     * timeSec % 3600 % 60 equals timeSec % 60, so the seconds are right in both branches of
     * formatTimeSec.
     */
    private static void changeSeconds(long timeSec, int miutes, StringBuilder sb) {
        sb.append(miutes);
        sb.append("分钟");
        int seconds = (int) (timeSec % 3600 % 60);
        if (seconds != 0) {
            sb.append(seconds < 10 ? "0" + seconds : seconds);
        }
    }

    public static String getCurTimes() {
        // Produces 14 digits with no separators, in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前..
        String str = simpleDateFormat.format(curDate);
        return str;
    }

    public static String getCurTimes(String formater) {
        String defaultFormat = formater;
        // When StringUtils.isBlank accepts the given pattern, the full date-time pattern is used
        // instead.
        if (StringUtils.isBlank(formater)) {
            defaultFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat);
        Date curDate = new Date(System.currentTimeMillis());//获取当前..
        String str = simpleDateFormat.format(curDate);
        return str;
    }

    /**
     * 获得当前时间
     *
     * @return String
     */
    public static String getCurDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前..
        String str = simpleDateFormat.format(curDate);
        return str;
    }


    /**
     * timeStampMS is milliseconds since the epoch and is printed in the default time zone. A null
     * or empty pattern falls back to date plus time.
     */
    public static String timeStamp2Date(long timeStampMS, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStampMS));
    }

    /**
     * 得到当前时间
     *
     * @param dateFormat 时间格式
     * @return 当前时间
     */
    public static String getCurTime(String dateFormat) {
        // TextUtils.isEmpty is true for both null and "", and either falls back to the full
        // date-time pattern.
        if (TextUtils.isEmpty(dateFormat)) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date curDate = new Date(System.currentTimeMillis());//获取当前..
        String str = simpleDateFormat.format(curDate);
        return str;
    }

    /**
     * 格式化字符串日期
     *
     * @param oldDate   原日期
     * @param newFormat 新格式
     * @return 新格式的日期
     */
    public static String formatDate(String oldDate, String newFormat) {
        // oldDate must begin with this exact layout. On a parse failure the empty string is
        // returned, not the input.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//yyyy-MM-dd HH:mm:ss
        String newDate = "";
        try {
            Date date = ff.parse(oldDate);//yyyy-MM-dd HH:mm:ss
            SimpleDateFormat ff2 = new SimpleDateFormat(newFormat);
            newDate = ff2.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return newDate;
    }

    /**
     * 比较两个时间大小
     *
     * @param dateStr1  比较的时间
     * @param dateStr2  被比较的时间
     * @param strFormat 时间格式
     * @return 比较的时间 > 被比较的时间  返回true, 否则返回false
     */
    public static boolean compareDate(String dateStr1, String dateStr2, String strFormat) {
        // The test is strictly greater, so equal times return false. A parse failure, or a null
        // string caught by the general catch, also returns false.
        if (TextUtils.isEmpty(strFormat)) {
            strFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat df = new SimpleDateFormat(strFormat);
        boolean isLarge = false;
        try {
            Date date1 = df.parse(dateStr1);
            Date date2 = df.parse(dateStr2);
            if (date1.getTime() > date2.getTime()) {
                isLarge = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLarge;
    }

    /**
     * 当前时间是否在考试中
     *
     * @param startTime   开始时间
     * @param curTime     当前时间
     * @param timeMinutes 考试时间
     * @param strFormat   时间格式
     */
    public static boolean isInTesting(String startTime, String curTime, int timeMinutes, String strFormat) {
        if (TextUtils.isEmpty(strFormat)) {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat df = new SimpleDateFormat(strFormat);
        // Minutes become milliseconds as an int, so 90 gives 5,400,000. In the return below, this
        // is widened to long when added to the start time. The window is open at both ends: being
        // exactly at the start or exactly at the end counts as not in testing.
        int times = timeMinutes * 60 * 1000;    //考试时间 , 分钟转毫秒
        Date date = null;
        Date nowDate = null;
        try {
            date = df.parse(startTime);
            nowDate = df.parse(curTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return nowDate.getTime() > date.getTime() && nowDate.getTime() < times + date.getTime();
    }

    public static boolean isExamStarted(String startTime, String curTime, String strFormat) {
        if (TextUtils.isEmpty(strFormat)) {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat df = new SimpleDateFormat(strFormat);
        Date date = null;
        Date nowDate = null;
        try {
            date = df.parse(startTime);
            nowDate = df.parse(curTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // The comparison is strict, so a current time equal to the start counts as not started.
        return nowDate.getTime() > date.getTime();
    }


    /**
     * Same open-interval check as the minute-based overload, but the end bound is a parsed time
     * string. A parse failure in any of the three strings returns false.
     */
    public static boolean isInTesting(String startTime, String curTime, String lastEndTime, String strFormat) {
        if (TextUtils.isEmpty(strFormat)) {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat df = new SimpleDateFormat(strFormat);
        Date date = null;
        Date nowDate = null;
        Date lastEndDate = null;
        try {
            date = df.parse(startTime);
            nowDate = df.parse(curTime);
            lastEndDate = df.parse(lastEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return nowDate.getTime() > date.getTime() && nowDate.getTime() < lastEndDate.getTime();
    }

    /**
     * 以1970年1月1日 GMT时间为起点，从00:00:00开始到date所保存的时间的毫秒数
     */
    public static int timeToSeconds(String data, String format) {
        // The value is a millisecond offset from the epoch in the default time zone, cast to int.
        // Under UTC+8, 00:00:01 gives 1000 - 28,800,000 = -28,799,000. A parse failure leaves d
        // null and returns 0.
        if (TextUtils.isEmpty(format)) {
            format = "HH:mm:ss";
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = timeFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int ms = d == null ? 0 : (int) d.getTime();
        return ms;
    }

    /**
     * 计算两个时间相差的秒数
     *
     * @param endDate 结束时间
     * @param nowDate 开始时间
     */
    public static long calTowDateOfSecond(Date endDate, Date nowDate) {
        // Division truncates toward zero, so a 1500 ms gap gives 1 and -1500 gives -1. The result
        // is negative when endDate is before nowDate.
        long diff = endDate.getTime() - nowDate.getTime();//这样得到的差值是毫秒级别, 1天 = 24*60*60*1000 ms
        return diff / 1000;
    }


}
