package com.brisatix.pad.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money conversions between fen (long, as the server sends amounts) and yuan (text with two
 * decimals, as the screens show and the keyboards type them).
 */
public class AmountUtils {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private AmountUtils() {
    }

    /**
     * Fen to yuan, e.g. 1250 gives "12.50" and -300 gives "-3.00".
     */
    public static String changeF2Y(long amount) throws Exception {
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }

    /**
     * Fen to yuan keeping the zero decimals, so 0 gives "0.00".
     */
    public static String changeF2YAndZero(long amount) {
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }

    /**
     * Yuan text to fen text, e.g. "12.5" gives "1250" and "0" or "0.00" gives "0". Text that is not
     * a number (an empty field, a lone ".") also gives "0".
     */
    public static String changeY2F(String amount) {
        try {
            return String.valueOf(yuanToFen(amount));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * Yuan text to fen, e.g. "12.5" or "¥12.50" gives 1250. Text that is not a number gives 0.
     */
    public static long changeY2FLong(String amount) {
        try {
            return yuanToFen(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long yuanToFen(String amount) {
        if (amount == null) {
            throw new NumberFormatException("null");
        }
        String text = amount.replace("¥", "").replace("￥", "").replace(",", "").trim();
        return new BigDecimal(text).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
