/*
 * Groups SearchDetailEntity rows with two int counts, total and last_page, each stored and
 * returned unchanged; list is null until setList is called and then holds the reference passed in.
 */
package cn.nortebex.entity.search;

import java.util.List;

public class SearchDetailListEntity {
    private int total;
    private int last_page;
    private List<SearchDetailEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setList(List<SearchDetailEntity> list) {
        this.list = list;
    }

    public List<SearchDetailEntity> getList() {
        return list;
    }
}
