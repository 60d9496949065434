/*
 * Order summary; pay_price stays a string, so convert it with MoneyUtils.fenToYuan for display.
 */
package cn.nortebex.entity;

/**
 * 订单详情：实付金额（分）与状态（2 已支付）
 */
public class OrderDetail {
    private String pay_price;
    private int status;

    public String getPay_price() {
        return pay_price;
    }

    public int getStatus() {
        return status;
    }
}
