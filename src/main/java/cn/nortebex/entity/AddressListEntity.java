/*
 * Wraps the address list, which is null if the key was absent.
 */
package cn.nortebex.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListEntity {
    private List<AddressEntity> list;

    public List<AddressEntity> getList() {
        return list;
    }
}
