/*
 * Base list adapter over a List of T: count, items and ids all read dataList, and refreshList
 * swaps in a new list and tells the view to redraw.
 */
package cn.nortebex.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，refreshList 替换数据并刷新
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> dataList;

    public MyBaseAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        // A null list becomes an empty ArrayList, so getCount never meets null.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public void refreshList(List<T> list) {
        // The caller's list is kept as is, so later edits to it show up after the next
        // notifyDataSetChanged.
        dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items shift.
        return position;
    }
}
