/*
 * Checks input formats with a regex compiled once.
 */
package cn.nortebex.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class VerifyUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    public static boolean isMobileNumber(String mobile) {
        // Null gives false; "12345678901" fails on its second digit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
