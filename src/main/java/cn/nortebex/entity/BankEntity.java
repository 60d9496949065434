package cn.nortebex.entity;

/**
 * 银行
 */
public class BankEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
