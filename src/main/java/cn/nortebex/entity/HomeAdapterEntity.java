/*
 * Carries one home-screen item: an optional SlideList slide plus a product's identifiers, prices,
 * stock, flags, timestamps and category name. Every member is a private field with a paired setter
 * and getter that store and return the value unchanged. No field is derived from another, and no
 * check ties related fields together. Unset int and long fields read as 0, and unset references
 * read as null.
 */
package cn.nortebex.entity;

import cn.nortebex.entity.home.SlideList;

public class HomeAdapterEntity {

	/**
	 * Slide data kept alongside the product fields; it is null unless setSlide is called, and
	 * getSlide returns the same reference that was set.
	 */
	private SlideList slide;

    public SlideList getSlide() {
        return slide;
    }

    public void setSlide(SlideList slide) {
        this.slide = slide;
    }

    /**  顶级id */
	private int id;
    /**
     * Any int is accepted, including 0, which is also what an unset id reads as.
     */
    public void setId(int id) { this.id = id; }
    public int getId() { return id; }

    /**
     * Stored and returned as given, reading 0 until set.
     */
    private int gys_id;
    public void setGys_id(int gys_id) { this.gys_id = gys_id; }
    public int getGys_id() { return gys_id; }


    /**  0:自营产品,1:供应商产品 */
	private int type;
    /**
     * The comment above lists only 0 and 1, but the setter accepts any int, so readers of type
     * must handle other values themselves.
     */
    public void setType(int type) { this.type = type;}
    public int getType() { return type; }

    /**  搜索关键词 */
	private String keywords;
    public void setKeywords(String keywords) {this.keywords = keywords;}
    public String getKeywords() { return keywords;}

    /**  手机端首页名称 */
	private String name;
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    /**  SPU号 */
	private String product_sn;
    public void setProduct_sn(String product_sn) { this.product_sn = product_sn; }
    public String getProduct_sn() { return product_sn; }

    /**  产品售价,冗余字段 */
	private int price;
    /**
     * price, min_price, max_price, original_price, market_price and purchase_price are independent
     * ints; nothing keeps min_price at or below price or max_price, so the caller must set each
     * one consistently.
     */
    public void setPrice(int price) { this.price = price; }
    public int getPrice() { return price ; }

    /**  产品sku最低售价,冗余字段 */
	private int min_price;
    public void setMin_price(int min_price) { this.min_price = min_price; }
    public int getMin_price() { return min_price; }

    /**  产品sku最高价格,冗余字段 */
	private int max_price;
    public void setMax_price(int max_price) { this.max_price = max_price; }
    public int getMax_price() { return max_price; }
  
    /**  原始售价,一般指在进行打折之前的售价 */
	private int original_price;
    public void setOriginal_price(int original_price) { this.original_price = original_price; }
    public int getOriginal_price() { return original_price;}
  
    /**  市场售价,一般定义为指导价,请注意与原始售价的区别 */
	private int market_price;
    public void setMarket_price(int market_price) { this.market_price = market_price; }
    public int getMarket_price() { return market_price; }

    /**  采购价 成本价 */
	private int purchase_price;
    public void setPurchase_price(int purchase_price) {this.purchase_price = purchase_price;}
    public int getPurchase_price() { return purchase_price;}

    /**  配送方式和费用 json */
	private String dispatch;
    /**
     * dispatch is kept as a raw JSON string; this class never parses it, so callers decode it
     * themselves.
     */
    public void setDispatch(String dispatch) { this.dispatch = dispatch; }
    public String getDispatch() { return dispatch; }

    /**  图片地址 */
	private String pic_url;
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getPic_url() { return pic_url; }

    /**  二级类目ID */
	private int category_id;
    public void setCategory_id(int category_id) { this.category_id = category_id;}
    public int getCategory_id() { return category_id; }
  
    /**  品牌id */
	private int brand_id;
    public void setBrand_id(int brand_id) { this.brand_id = brand_id; }
    public int getBrand_id() { return brand_id; }

    /**  产地id */
	private int produce_area_id;
    public void setProduce_area_id(int produce_area_id) { this.produce_area_id = produce_area_id; }
    public int getProduce_area_id() { return produce_area_id; }

    /**  产地编码 */
	private String produce_area_code;
    public void setProduce_area_code(String produce_area_code) { this.produce_area_code = produce_area_code; }
    public String getProduce_area_code() { return produce_area_code; }
  
    /**  总库存 */
	private int inventory;
    /**
     * inventory and sku_total_inventory are stored separately, and neither is computed from the
     * other.
     */
    public void setInventory(int inventory) { this.inventory = inventory; }
    public int getInventory() {return inventory;}
 
    /**  sku总库存 */
	private int sku_total_inventory;
    public void setSku_total_inventory(int sku_total_inventory) {this.sku_total_inventory = sku_total_inventory;}
    public int getSku_total_inventory() {return sku_total_inventory; }

    /**  净重（g） */
	private int weight;
    /**
     * weight is a whole number of grams, so fractions of a gram cannot be stored.
     */
    public void setWeight(int weight) { this.weight = weight; }
    public int getWeight() { return weight;}
  
    /**  体积（长*宽*高立方米） */
	private String volume;
    /**
     * volume is a String rather than a number, so whatever text is set is kept as is.
     */
    public void setVolume(String volume) { this.volume = volume; }
    public String getVolume() {return volume;}
  
    /**  会员收藏数,冗余字段 */
	private int favorite_number;
    /**
     * favorite_number, sale_number and page_view_number are plain counters; nothing here
     * increments them, so they only change through their setters.
     */
    public void setFavorite_number(int favorite_number) { this.favorite_number = favorite_number; }
    public int getFavorite_number() { return favorite_number; }
  
    /**  产品销量,冗余字段 */
	private int sale_number;
    public void setSale_number(int sale_number) { this.sale_number = sale_number; }
    public int getSale_number() { return sale_number; }
  
    /**  页面浏览次数,冗余字段 */
	private int page_view_number;
    public void setPage_view_number(int page_view_number) { this.page_view_number = page_view_number;}
    public int getPage_view_number() { return page_view_number; }
  
    /**  是否上架新品 0 不是  1是 */
	private int is_new;
    /**
     * The is_* flags are ints, not booleans; each setter accepts any int, so a value outside 0 and
     * 1 is kept unchanged.
     */
    public void setIs_new(int is_new) { this.is_new = is_new; }
    public int getIs_new() {return is_new; }
  
    /**  是否是热销 */
	private int is_hot;
    public void setIs_hot(int is_hot) { this.is_hot = is_hot; }
    public int getIs_hot() {return is_hot;}

    /**  是否推荐 0 不是  1是 */
	private int is_recommend;
    public void setIs_recommend(int is_recommend) { this.is_recommend = is_recommend; }
    public int getIs_recommend() { return is_recommend; }

    /**  是否是经典商品  0:不是   1:是 */
	private int is_classic;
    public void setIs_classic(int is_classic) { this.is_classic = is_classic; }
    public int getIs_classic() { return is_classic; }

    /**  是否包邮   0:不包邮  1:包邮 */
	private int is_free_postage;
    public void setIs_free_postage(int is_free_postage) { this.is_free_postage = is_free_postage; }
    public int getIs_free_postage() { return is_free_postage; }
  
    /**  商品显示顺序 */
	private int display_order;
    /**
     * display_order is stored as given; this class does no sorting by it.
     */
    public void setDisplay_order(int display_order) { this.display_order = display_order; }
    public int getDisplay_order() { return display_order;}
  
    /**  启用状态：1，启用；0禁用 */
	private int status;
    /**
     * status is kept as any int, so callers testing for enabled should compare with 1 rather than
     * treat nonzero as true.
     */
    public void setStatus(int status) {this.status = status;}
    public int getStatus() { return status; }
  
    /**  备注 */
	private String remark;
    public void setRemark(String remark) { this.remark = remark; }
    public String getRemark() { return remark; }
  
    /**  上架时间 */
	private long on_shelf_time;
    /**
     * on_shelf_time, create_time and update_time are longs, while delete_time below is a String,
     * so the deletion time stays in whatever text form it arrives in.
     */
    public void setOn_shelf_time(long on_shelf_time) { this.on_shelf_time = on_shelf_time; }
    public long getOn_shelf_time() {return on_shelf_time;}

    /**  创建时间 */
	private long create_time;
    public void setCreate_time(long create_time) { this.create_time = create_time; }
    public long getCreate_time() {return create_time;}

    /**  修改时间 */
	private long update_time;
    public void setUpdate_time(long update_time) {this.update_time = update_time;}
    public long getUpdate_time() {return update_time;}

    /**  删除时间 */
	private String delete_time;
    /**
     * Null until set.
     */
    public void setDelete_time(String delete_time) { this.delete_time = delete_time;}
    public String getDelete_time() { return delete_time; }

    /**类目名*/
    private String category;
    /**
     * The category name is held separately from category_id, and nothing keeps the two in step.
     */
    public void setCategory(String category) { this.category = category; }
    public String getCategory() { return category; }
}
