/*
 * Interprets order payment codes: whether an order counts as paid, and a display label for a
 * write-off payment type.
 */
package com.brisatix.pad.utils;

public class OrderUtils {

    private OrderUtils() {
    }

    public static boolean isPayOrder(int payFlag, long onAccountFee) {
        // Flags 1 and 4 count as paid whatever the fee. Any other flag depends on the on-account
        // fee, so flag 2 with fee 0 gives false.
        if (payFlag == 1 || payFlag == 4) {
            return true;
        }
        return onAccountFee > 0;
    }

    public static String getWriteOffPayType(int writeOffPayType) {
        String result;
        switch (writeOffPayType) {
            case 1:
                result = "现金";
                break;
            case 2:
                result = "支付宝";
                break;
            case 3:
                result = "微信";
                break;
            case 8:
                result = "微信二维码支付";
                break;
            case 9:
                result = "支付宝二维码支付";
                break;
            // Unlisted codes, such as 4 through 7, all map to the generic label.
            default:
                result = "其他";
                break;
        }
        return result;
    }

}
