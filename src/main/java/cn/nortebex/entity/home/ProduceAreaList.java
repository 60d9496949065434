/*
 * Mutable record for one produce area: a numeric id, a code string, four name strings, two image
 * strings, a display order and two long timestamps, each with a plain setter and getter and no
 * validation.
 */
package cn.nortebex.entity.home;

public class ProduceAreaList {
    private int id;
    private String code;
    /**
     * The four name fields are independent and each may be null; no fallback from one to another
     * is applied, so a caller wanting one name when another is missing must choose the fallback
     * itself.
     */
    private String simplified_cn_name;
    private String traditional_cn_name;
    private String en_name;
    private String kr_name;
    private String flag_image_url;
    private String icon;
    /**
     * display_order is only stored; sorting a list of areas by it is left to callers.
     */
    private int display_order;
    /**
     * Both timestamps are longs defaulting to 0 until their setters run.
     */
    private long create_time;
    private long update_time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setSimplified_cn_name(String simplified_cn_name) {
        this.simplified_cn_name = simplified_cn_name;
    }

    public String getSimplified_cn_name() {
        return simplified_cn_name;
    }

    public void setTraditional_cn_name(String traditional_cn_name) {
        this.traditional_cn_name = traditional_cn_name;
    }

    public String getTraditional_cn_name() {
        return traditional_cn_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setKr_name(String kr_name) {
        this.kr_name = kr_name;
    }

    public String getKr_name() {
        return kr_name;
    }

    public void setFlag_image_url(String flag_image_url) {
        this.flag_image_url = flag_image_url;
    }

    public String getFlag_image_url() {
        return flag_image_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public int getDisplay_order() {
        return display_order;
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
}
