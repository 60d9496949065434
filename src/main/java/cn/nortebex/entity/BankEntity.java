/*
 * One bank entry that holds only its name and has no setter.
 */
package cn.nortebex.entity;

/**
 * 银行
 */
public class BankEntity {
    private String name;

    public String getName() {
        return name;
    }
}
