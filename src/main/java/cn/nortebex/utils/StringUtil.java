/*
 * Null, empty and blank checks over one or many strings.
 */
package cn.nortebex.utils;

/**
 * 字符串判断
 */
public class StringUtil {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 任意一个为 null 或 "" 时返回 true
     */
    public static boolean isAnyEmpty(String... strs) {
        // Stops at the first empty string; with no arguments it returns false.
        for (String str : strs) {
            if (isEmptyString(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 任意一个为 null 或只有空白时返回 true
     */
    public static boolean isAnyBlank(String... strs) {
        for (String str : strs) {
            // trim strips spaces and control characters, so " " counts as blank here but not as
            // empty in isAnyEmpty.
            if (str == null || str.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }
}
