/*
 * Builds the Pay that callers use. Every channel value yields an AskPay, which itself picks Alipay
 * for CHANNEL_ALI and WeChat for anything else.
 */
package cn.nortebex.pay;

import android.app.Activity;

import cn.nortebex.pay.pay_business.AskPay;

public class PayFactory {
    public static final int CHANNEL_FREE = 0;
    public static final int CHANNEL_WECHAT = 5;
    public static final int CHANNEL_ALI = 6;

    public static Pay createPay(Activity activity, String orderNo, int payChannel, AskPay.AskPayListener listener) {
        return new AskPay(activity, orderNo, payChannel, listener);
    }
}
