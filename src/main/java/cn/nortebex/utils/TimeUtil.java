/*
 * Formats dates and stores the offset of server time minus local time.
 */
package cn.nortebex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：格式化日期，记录服务端时间与本机时间的差
 */
public class TimeUtil {
    private static long serverTimeOffset = 0;

    public static String dateFormatToString(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @param serverTime 服务端时间，毫秒
     */
    public static void setServerTime(long serverTime) {
        // Server 1,000,500 against local 1,000,000 stores 500, meaning the server is 500 ms ahead.
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }
}
