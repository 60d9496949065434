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

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }
}
