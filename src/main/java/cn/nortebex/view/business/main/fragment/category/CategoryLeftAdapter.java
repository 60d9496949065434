/*
 * Builds each row by inflating or reusing item_category_left and filling its TextView, and sets
 * the row's selected state by comparing its position with selectItem. setSelectItem only stores
 * the index and does not notify, so the highlight changes the next time rows are bound.
 * refreshData passes a new list to the base class.
 */
package cn.nortebex.view.business.main.fragment.category;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.MyBaseAdapter;

import java.util.List;

/**
 * 分类左侧菜单：一级分类的名字，选中的一项高亮
 */
public class CategoryLeftAdapter extends MyBaseAdapter<String> {

    /**
     * Index of the highlighted row; an index outside the list highlights nothing.
     */
    private int selectItem = 0;

    public CategoryLeftAdapter(FragmentActivity context, List<String> list) {
        super(context, list);
    }

    public void refreshData(List<String> list) {
        refreshList(list);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_category_left, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(dataList.get(position));
        // 选中项：白底红字，其余灰底
        tvName.setSelected(position == selectItem);
        return convertView;
    }
}
