/*
 * Recursive category node: sub holds more CategorySub nodes, so a tree of any depth can be built,
 * ending wherever sub is null or empty.
 */
package cn.nortebex.entity.category;

import java.util.List;

public class CategorySub {
    private String icon;
    private int id;
    private String category_sn;
    private String name;
    private int is_show;
    /**
     * Shared by two accessor pairs: setSub and setCategorySub both write this field, and getSub
     * and getCategorySub both read it, so either pair sees the other's changes.
     */
    private List<CategorySub> sub;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<CategorySub> getSub() {
        return sub;
    }

    public void setSub(List<CategorySub> sub) {
        this.sub = sub;
    }

    /**
     * Leaves every field at its default.
     */
    public CategorySub() {

    }
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCategory_sn(String category_sn) {
        this.category_sn = category_sn;
    }

    public String getCategory_sn() {
        return category_sn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setCategorySub(List<CategorySub> sub) {
        this.sub = sub;
    }

    public List<CategorySub> getCategorySub() {
        return sub;
    }
}
