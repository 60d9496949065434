/*
 * Holds one product row from a search result, with the same product fields as RecommendList plus a
 * goods_id and a purchase quantity. Prices here are long counts of the smallest currency unit. An
 * instance initializer sets selectCount to 1, so every new object already represents one unit.
 * Each getter and setter pair stores or returns its field unchanged, and SearchDetailListEntity
 * groups many of these objects together with total and last_page counts.
 */
package cn.nortebex.entity.search;

/**
 * Built empty through the default constructor; every field except selectCount reads as 0 or null
 * until set.
 */
public class SearchDetailEntity {
//    category	string	品牌分类名称
//    brand_id	int	品牌
//    category_id	int	商品分类
//    create_time	long	添加时间
//    delete_time	string	删除时间
//    dispatch	string	运费
//    display_order	int	排序
//    favorite_number	int	收藏数量
//    gys_id	int	供应商id
//    id	int	商品id
//    inventory	int	库存
//    is_classic	int	精品商品，0否，1是
//    is_free_postage	int	是否包邮，0否，1是
//    is_hot	int	热销，0否，1是
//    is_new	int	新品，0否，1是
//    is_recommend	int	推荐，0否，1是
//    keywords	string	关键词，多个用逗号分隔
//    market_price	int	市场原价
//    max_price	long	最大下单金额，存储为分数
//    min_price	long	最小下单金额，存储为分数
//    name	string	商品名称
//    on_shelf_time	long	上架时间
//    original_price	int	原 价
//    page_view_number	int	浏览数量
//    pic_url	string	大图地址
//    price	long	销售价，存储为分
//    produce_area_code	string	产地编码
//    produce_area_id	int	产地，分类ID
//    product_sn	string	商品货号
//    purchase_price	long	采购价，存储为分
//    remark	string	备注
//    sale_number	int	销售数量
//    sku_total_inventory	int	sku库存总数
//    status	int	状态,0停售,1在售
//    type	int	商品类型,1实物,2非实物,3附券实物
//    update_time	long	更新时间
//    volume	string	体积
//    weight	int	重量，千克
//    selectCount   int 商品购买的数量
    private int goods_id,id,brand_id,category_id,display_order,favorite_number,gys_id,inventory,is_classic,is_free_postage,is_hot,is_new,is_recommend;
    /**
     * These int fields include market_price and original_price, which stay int while the other
     * four prices are long, so mixing them in one expression widens the int to long.
     */
    private int produce_area_id, market_price, original_price, page_view_number, sale_number, sku_total_inventory, status,
            type,weight;
    private String category,delete_time,dispatch,keywords,name,pic_url,produce_area_code,product_sn,remark,volume;
    /**
     * Price fields here are long, so a value such as 3000000000, above the int limit of
     * 2147483647, fits without overflow. Copying one into the int price of RecommendList needs a
     * narrowing cast, which would wrap such a value.
     */
    private long on_shelf_time,update_time,create_time,price,min_price,max_price,purchase_price;
    /**
     * Kept apart from inventory and sale_number; nothing here limits it to the available stock.
     */
    private int selectCount;

    {
        // Runs before the constructor body on every new instance, so a freshly built object counts
        // one unit. A later setSelectCount call, including one made while filling the object from
        // data, replaces the 1.
        selectCount=1;
    }

    public int getSelectCount() {
        return selectCount;
    }

    /**
     * Stores any int, including 0 or a negative number, without checks.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * goods_id sits beside id and is set separately, so the two can hold different numbers; when
     * unset it reads as 0.
     */
    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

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
     * Example: a price of 12999 here stands for 129.99 in whole currency units.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public long getPrice() {
        return price;
    }

    /**
     * Minimum order amount in the smallest currency unit; min_price and max_price are not checked
     * against each other or against price.
     */
    public void setMin_price(long min_price) {
        this.min_price = min_price;
    }

    public long getMin_price() {
        return min_price;
    }

    public void setMax_price(long max_price) {
        this.max_price = max_price;
    }

    public long getMax_price() {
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

    /**
     * Purchase cost is long like the selling prices, so price minus purchase_price, for example
     * 12999 - 8000 = 4999, is computed in long arithmetic.
     */
    public void setPurchase_price(long purchase_price) {
        this.purchase_price = purchase_price;
    }

    public long getPurchase_price() {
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

    /**
     * The is_ flags use 0 for no and 1 for yes, so a fresh instance reads as no for each of them.
     */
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

    /**
     * Status 0 is off sale and 1 on sale; an unset status reads as 0.
     */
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

    /**
     * Deletion time is text, so when unset it reads as null, unlike the long timestamps, which
     * read as 0.
     */
    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
