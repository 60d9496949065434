/*
 * Mutable holder for one record with fourteen private fields, each with a plain setter and getter
 * that store and return the value unchanged, with no checks or derived values.
 */
package cn.nortebex.entity.car;

public class Sku {
    private int id;
    private int gys_id;
    private int goods_id;
    private String product_sn;
    /**
     * Kept as one raw String; nothing here splits or parses it, so callers must agree on its
     * format themselves.
     */
    private String spec_item_ids;
    /**
     * The three price fields are plain ints with no unit or range check; zero and negative values
     * are stored as given.
     */
    private int market_price;
    private int spec_price;
    private int purchase_price;
    /**
     * Inventory and sale counts are independent; setting one never adjusts the other.
     */
    private int spec_inventory;
    private int sale_number;
    private int status;
    /**
     * The two timestamps are longs that read 0 when never set, while delete_time below is a String
     * that reads null, so the two kinds need different absence checks.
     */
    private long create_time;
    private long update_time;
    private String delete_time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public int getGys_id() {
        return gys_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setSpec_item_ids(String spec_item_ids) {
        this.spec_item_ids = spec_item_ids;
    }

    public String getSpec_item_ids() {
        return spec_item_ids;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setSpec_price(int spec_price) {
        this.spec_price = spec_price;
    }

    public int getSpec_price() {
        return spec_price;
    }

    public void setPurchase_price(int purchase_price) {
        this.purchase_price = purchase_price;
    }

    public int getPurchase_price() {
        return purchase_price;
    }

    public void setSpec_inventory(int spec_inventory) {
        this.spec_inventory = spec_inventory;
    }

    public int getSpec_inventory() {
        return spec_inventory;
    }

    public void setSale_number(int sale_number) {
        this.sale_number = sale_number;
    }

    public int getSale_number() {
        return sale_number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getDelete_time() {
        return delete_time;
    }
}
