/*
 * Builds the display text for a time card's usage limit from a count and one of the four period
 * codes defined here.
 */
package com.brisatix.pad.utils;

public class CardUtils {

    private CardUtils(){

    }

    /**
     * Codes accepted as periodType by getCardPeriodType; any other value gets no period prefix.
     */
    public static final int timeCard_periodType_day = 1;//天
    public static final int timeCard_periodType_week = 2;//周
    public static final int timeCard_periodType_month = 3;//月
    public static final int timeCard_periodType_year = 4;//年


    /**
     * 次卡适用类型
     * @param peroidTime
     * @param periodType
     * @return
     */
    public static String getCardPeriodType(int peroidTime,int periodType){
        // For periodType 2 and peroidTime 3 the result is "每周限使用3次". An unknown type skips the
        // switch and yields just "3次", and the count is appended as given, zero or negative
        // included.
        StringBuffer stringBuffer = new StringBuffer();
        switch (periodType){
            case timeCard_periodType_day:
                stringBuffer.append("每日限使用");
                break;
            case timeCard_periodType_week:
                stringBuffer.append("每周限使用");
                break;
            case timeCard_periodType_month:
                stringBuffer.append("每个月限使用");
                break;
            case timeCard_periodType_year:
                stringBuffer.append("每年限使用");
                break;
        }
        stringBuffer.append(peroidTime+"次");
        return stringBuffer.toString();
    }

}
