/*
 * Wraps one list of top-level categories, null until setList runs, stored by reference.
 */
package cn.nortebex.entity.category;

import java.util.List;

/**
 * 分类实体
 * */

public class CategoryEntity {
    private List<CategoryList> list;
    public void setList(List<CategoryList> list) {
        this.list = list;
    }
    public List<CategoryList> getList() {
        return list;
    }
}
