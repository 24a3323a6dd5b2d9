package com.telrelix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Parses UTC timestamps with milliseconds, e.g. "...T03:04:05.678Z". The Z is a literal, so
     * the zone comes only from setTimeZone.
     */
    private static SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.CHINA);
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

    /**
     * 时间格式化
     * @param date
     * @return
     */
    public static synchronized String formatDate(String date) {
        // The input is read as UTC and dateTimeFormat prints it in the device zone, so on a UTC+8 device
        // "T00:00:00.000Z" becomes "08:00:00".
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));//☆☆☆日期+时间转换☆☆☆ 相差8小时
       String result= null;
        try {
            result = dateTimeFormat.format(utcFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when the input does not match the pattern.
        return  result;
    }

    /**
     * 获取当前时间
     * @return
     */
    public static synchronized String  getNowTime(){
        Date date=new Date();//当前时间
        return  dateTimeFormat.format(date);
    }
}
