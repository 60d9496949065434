/*
 * Read-only shipping address with no setters, so its values arrive through reflection-based
 * parsing such as Gson, where each field name is the JSON key that fills it. Serializable lets an
 * instance travel in an Intent or Bundle.
 */
package cn.nortebex.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressEntity implements Serializable {
    private int id;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String area;
    /**
     * Region ids are strings, kept alongside the readable province, city and area names.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    private String address;
    private int is_default;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
