package com.brisatix.pad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    private DateUtils() {
    }

    /**
     * How long ago the date was: "N分钟前" within the hour (a date in the future counts as 0),
     * "N小时前" within the day, "昨天" for one day, "N天前" up to a month, and the date itself
     * ("yyyy-MM-dd") after that.
     */
    public static String fromToday(Date date) {
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < ONE_HOUR) {
            return Math.max(0, ago / ONE_MINUTE) + "分钟前";
        }
        if (ago < ONE_DAY) {
            return ago / ONE_HOUR + "小时前";
        }
        long days = ago / ONE_DAY;
        if (days == 1) {
            return "昨天";
        }
        if (days < 30) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
