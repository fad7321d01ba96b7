package com.brisatix.pad.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    private static final String REGEX_MOBILE = "^1\\d{10}$";
    /**
     * Login password: 6 to 16 letters or digits.
     */
    private static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,16}$";
    private static final String REGEX_CN = "[\\u4e00-\\u9fa5]";

    private RegexUtils() {
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isPassword(String password) {
        return password != null && Pattern.matches(REGEX_PASSWORD, password);
    }

    /**
     * True when the text contains at least one Chinese character.
     */
    public static boolean isContainsCn2(String text) {
        return text != null && Pattern.compile(REGEX_CN).matcher(text).find();
    }
}
