/*
 * Bound bank card, with the bank name and card number both kept as strings.
 */
package cn.nortebex.entity;

/**
 * 已绑定的银行卡
 */
public class BankCardEntity {
    private String bank_name;
    private String bank_no;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }
}
