package com.brisatix.pad.utils;

import android.content.Context;

import com.brisatix.pad.bean.PermissionsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToolsUtils {

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private ToolsUtils() {
    }

    /**
     * Spells every digit as a Chinese numeral, so the speech engine reads order numbers digit by
     * digit ("订单1203" becomes "订单一二零三") instead of as one large number.
     */
    public static String switchStr(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(CN_DIGITS[c - '0']);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static Date getDateType(long time) {
        return new Date(time);
    }

    /**
     * Date and time, e.g. "2019-05-06 14:30".
     */
    public static String getData(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getDataYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * The end of a time slot, appended right after getData of its start: "-16:30".
     */
    public static String getTime(long time) {
        return "-" + format("HH:mm", time);
    }

    /**
     * True when the employee's permission codes, stored by MainActivity in SP "permissions",
     * include the code, e.g. "app_del_order". Nothing stored yet means no permission.
     */
    public static boolean getPermissions(Context context, String code) {
        PermissionsBean permissionsBean = AppUtils.getPermissions(context);
        if (permissionsBean == null || permissionsBean.getPermissions() == null) {
            return false;
        }
        return permissionsBean.getPermissions().contains(code);
    }

    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
