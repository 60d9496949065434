/*
 * Binds each CategorySub to a row showing its icon URI and name, and makes the whole row
 * clickable. A tap starts SearchDetailActivity with the sub-category id, turned into a string,
 * under the key categoryId.
 */
package cn.nortebex.view.business.main.fragment.category;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.MyBaseAdapter;
import cn.nortebex.entity.category.CategorySub;
import cn.nortebex.view.business.search.detail.SearchDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 分类右侧：选中分类的子分类（图标和名字），点击搜索该分类的商品
 */
public class CategoryRightGroupAdapter extends MyBaseAdapter<CategorySub> {

    public CategoryRightGroupAdapter(FragmentActivity context, List<CategorySub> list) {
        super(context, list);
    }

    public void refreshData(List<CategorySub> list) {
        refreshList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused without a holder, so the views are looked up again and the
            // icon, name and click listener are all bound again for the new item.
            convertView = View.inflate(mContext, R.layout.item_category_right, null);
        }
        SimpleDraweeView sdvIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdvIcon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);

        // Captured by the listener, so a tap searches the item the row showed when it was last
        // bound, even if the list changes afterwards.
        final CategorySub sub = dataList.get(position);
        sdvIcon.setImageURI(sub.getIcon());
        tvName.setText(sub.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchDetailActivity.class);
                // SearchDetailActivity 用 getStringExtra 读取
                intent.putExtra("categoryId", "" + sub.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
