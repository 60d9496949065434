/*
 * Converts between fen and yuan strings using BigDecimal, rounding half up.
 */
package cn.nortebex.utils;

import java.math.BigDecimal;

/**
 * 金额换算：服务端以分为单位，界面以元显示
 */
public class MoneyUtils {

    /**
     * "1234" 分 → "12.34" 元；空或非数字按 0
     */
    public static String fenToYuan(String fen) {
        // "5" gives 0.05, and "1234.5" gives 12.345, which rounds to 12.35.
        return BigDecimal.valueOf(NumberAgent.parseDouble(fen)).movePointLeft(2)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * "12.5" 元 → "1250" 分；空或非数字按 0
     */
    public static String yuanToFen(String yuan) {
        // "12.345" gives 1234.5, which rounds to 1235.
        return BigDecimal.valueOf(NumberAgent.parseDouble(yuan)).movePointRight(2)
                .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
