/*
 * One category entry holding an id, a serial string, a name, an int flag and a list of CategorySub
 * children, each set and read as is.
 */
package cn.nortebex.entity.category;

import java.util.List;

public class CategoryList {
    private int id;
    private String category_sn;
    private String name;
    private int is_show;
    /**
     * Null until setSub runs; the list is kept by reference, so later changes to the caller's list
     * show through getSub.
     */
    private List<CategorySub> sub;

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

    public void setSub(List<CategorySub> sub) {
        this.sub = sub;
    }

    public List<CategorySub> getSub() {
        return sub;
    }

}
