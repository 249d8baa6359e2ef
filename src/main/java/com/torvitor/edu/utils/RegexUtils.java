/*
 * Checks input against the mobile and password patterns, returning false for null.
 */
package com.torvitor.edu.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 手机号（简单）：1 开头的 11 位数字
     */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    /**
     * 密码：6-16 位字母和数字的组合（不能全是数字，也不能全是字母），见 R.string.pass_set
     */
    private static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";

    public static boolean isMobileSimple(String input) {
        return input != null && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isPassWord(String input) {
        return input != null && Pattern.matches(REGEX_PASSWORD, input);
    }
}
