/*
 * Wraps a list of BankEntity records; the list is stored and returned as given, and is null until
 * set.
 */
package cn.nortebex.entity;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankListEntity {
    private List<BankEntity> list;

    public List<BankEntity> getList() {
        return list;
    }

    public void setList(List<BankEntity> list) {
        this.list = list;
    }

}
