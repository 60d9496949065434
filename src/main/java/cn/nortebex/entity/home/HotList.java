/*
 * Flat mutable goods record with thirty-eight private fields and a plain setter and getter for
 * each; no method validates, derives or links values, so every relation between fields, such as
 * price bounds or inventory totals, rests with whoever fills it. NewList in the same package
 * declares the same fields with the same names and types, yet the two classes share no supertype,
 * so an instance of one cannot be passed where the other is expected.
 */
package cn.nortebex.entity.home;

public class HotList {
    private int id;
    private int gys_id;
    private int type;
    private String keywords;
    private String name;
    private String product_sn;
    /**
     * Five separate int price fields follow; nothing checks that min_price is at most max_price or
     * that price falls between them, so a record with min_price 500 and max_price 100 is stored
     * without complaint.
     */
    private int price;
    private int min_price;
    private int max_price;
    private int original_price;
    private int market_price;
    private int purchase_price;
    private String dispatch;
    private String pic_url;
    private int category_id;
    private int brand_id;
    /**
     * produce_area_id and produce_area_code are set independently, so nothing keeps them
     * describing the same area; ProduceAreaList in this package has matching id and code fields,
     * but no code here joins them.
     */
    private int produce_area_id;
    private String produce_area_code;
    /**
     * inventory and sku_total_inventory are separate counts; sku_total_inventory is not summed
     * from anything here, so it reads 0 until its own setter runs, even when inventory is set.
     */
    private int inventory;
    private int sku_total_inventory;
    private int weight;
    /**
     * Unlike weight above, volume is a String, so it may be null or hold text that is not numeric.
     */
    private String volume;
    private int favorite_number;
    private int sale_number;
    private int page_view_number;
    /**
     * The five is_ fields are plain ints rather than booleans; any int, including negatives, is
     * stored, so callers deciding on them must pick their own test, such as comparing with 1 or
     * with 0.
     */
    private int is_new;
    private int is_hot;
    private int is_recommend;
    private int is_classic;
    private int is_free_postage;
    /**
     * Stored only; no method here sorts or compares records by this value.
     */
    private int display_order;
    private int status;
    private String remark;
    /**
     * The three time fields are longs defaulting to 0, while delete_time below is a String
     * defaulting to null, so an unset time and an unset deletion mark have different sentinels.
     */
    private long on_shelf_time;
    private long create_time;
    private long update_time;
    private String delete_time;
    /**
     * A String name only; it carries no link to category_id, and either may be set without the
     * other.
     */
    private String category;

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

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    /**
     * Writes only price; min_price, max_price and the other prices keep their old values.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public int getMin_price() {
        return min_price;
    }

    public void setMax_price(int max_price) {
        this.max_price = max_price;
    }

    public int getMax_price() {
        return max_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setPurchase_price(int purchase_price) {
        this.purchase_price = purchase_price;
    }

    public int getPurchase_price() {
        return purchase_price;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setProduce_area_id(int produce_area_id) {
        this.produce_area_id = produce_area_id;
    }

    public int getProduce_area_id() {
        return produce_area_id;
    }

    public void setProduce_area_code(String produce_area_code) {
        this.produce_area_code = produce_area_code;
    }

    public String getProduce_area_code() {
        return produce_area_code;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getInventory() {
        return inventory;
    }

    public void setSku_total_inventory(int sku_total_inventory) {
        this.sku_total_inventory = sku_total_inventory;
    }

    public int getSku_total_inventory() {
        return sku_total_inventory;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public void setFavorite_number(int favorite_number) {
        this.favorite_number = favorite_number;
    }

    public int getFavorite_number() {
        return favorite_number;
    }

    public void setSale_number(int sale_number) {
        this.sale_number = sale_number;
    }

    public int getSale_number() {
        return sale_number;
    }

    public void setPage_view_number(int page_view_number) {
        this.page_view_number = page_view_number;
    }

    public int getPage_view_number() {
        return page_view_number;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_classic(int is_classic) {
        this.is_classic = is_classic;
    }

    public int getIs_classic() {
        return is_classic;
    }

    public void setIs_free_postage(int is_free_postage) {
        this.is_free_postage = is_free_postage;
    }

    public int getIs_free_postage() {
        return is_free_postage;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setOn_shelf_time(long on_shelf_time) {
        this.on_shelf_time = on_shelf_time;
    }

    public long getOn_shelf_time() {
        return on_shelf_time;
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

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns null when setCategory was never called, not an empty string.
     */
    public String getCategory() {
        return category;
    }
}
