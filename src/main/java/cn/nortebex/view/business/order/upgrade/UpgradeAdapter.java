/*
 * Shows goods as rows with image, name and price, with plus and minus controls to choose a
 * quantity of each. Picks live in selectMap, keyed by item id and holding the item entity whose
 * select count is its quantity; an item absent from the map has quantity zero. Each click edits
 * the map, redraws the list and passes the same map to the OnSelectMapChange listener.
 */
package cn.nortebex.view.business.order.upgrade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.utils.MoneyUtils;

import java.util.HashMap;
import java.util.List;

public class UpgradeAdapter extends BaseAdapter {

    private final Context context;
    private List<SearchDetailEntity> dataList;
    /**
     * Keyed by item id rather than row position, so a pick follows the item when the list is
     * reloaded or reordered.
     */
    private HashMap<Integer, SearchDetailEntity> selectMap = new HashMap<>();
    /**
     * No-op default so the click handlers can call the listener without a null check before one is
     * registered.
     */
    private OnSelectMapChange onSelectMapChange = new OnSelectMapChange() {
        @Override
        public void onSelectMapChange(HashMap<Integer, SearchDetailEntity> selectMap) {
        }
    };

    public UpgradeAdapter(Context context, List<SearchDetailEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnSelectMapChange(OnSelectMapChange onSelectMapChange) {
        this.onSelectMapChange = onSelectMapChange;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A new row is inflated on every call rather than reusing convertView, so every listener
        // below is bound afresh to this position.
        View rootView = View.inflate(context, R.layout.item_upgrade, null);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ll);
        final ImageView ivIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
        final TextView tvIcon = (TextView) rootView.findViewById(R.id.tvIcon);
        TextView tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        final View ivSub = rootView.findViewById(R.id.ivSub);
        final TextView tvShowNum = (TextView) rootView.findViewById(R.id.tvShowNum);
        final View ivAdd = rootView.findViewById(R.id.ivAdd);


        final SearchDetailEntity searchDetailEntity = dataList.get(position);

        ImageLoadFactory.getInstance().loadImage(searchDetailEntity.getPic_url(), ivIcon);
        tvIcon.setText(searchDetailEntity.getName());
        tvPrice.setText("¥" + MoneyUtils.fenToYuan("" + searchDetailEntity.getPrice()));

        // No entry means quantity zero, so the minus control and count are hidden and only plus
        // shows; otherwise both show the stored count.
        if (selectMap.get(searchDetailEntity.getId()) == null) {
            ivSub.setVisibility(View.GONE);
            tvShowNum.setVisibility(View.GONE);
        } else {
            SearchDetailEntity selectItem = selectMap.get(searchDetailEntity.getId());
            ivSub.setVisibility(View.VISIBLE);
            tvShowNum.setVisibility(View.VISIBLE);
            tvShowNum.setText("" + selectItem.getSelectCount());
        }


        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMap.get(searchDetailEntity.getId()) != null) {
                    SearchDetailEntity entity = selectMap.get(searchDetailEntity.getId());
                    int selectCount = entity.getSelectCount();
                    // At a count of 1 a minus tap removes the item from the map, so the next
                    // redraw hides its minus control and count; at 3 it just goes to 2.
                    if (selectCount == 1) {
                        selectMap.remove(searchDetailEntity.getId());
                    } else {
                        selectCount--;
                        entity.setSelectCount(selectCount);
                        selectMap.put(searchDetailEntity.getId(), entity);
                    }
                    // Redraw first so the rows show the new counts, then report the whole map to
                    // the listener.
                    notifyDataSetChanged();

                    onSelectMapChange.onSelectMapChange(selectMap);
                }
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一次选中 数量置为1
                if (selectMap.get(searchDetailEntity.getId()) == null) {
                    // The list's own entity object is stored in the map, so setting its select
                    // count here also changes the item held in dataList.
                    SearchDetailEntity entity = dataList.get(position);
                    entity.setSelectCount(1);
                    selectMap.put(searchDetailEntity.getId(), entity);
                } else {
                    SearchDetailEntity entity = selectMap.get(searchDetailEntity.getId());
                    int selectCount = entity.getSelectCount();
                    // Each tap adds one, e.g. a second tap on a new item takes its count from 1 to
                    // 2 and the row shows 2.
                    selectCount++;
                    entity.setSelectCount(selectCount);
                    selectMap.put(searchDetailEntity.getId(), entity);
                }
                notifyDataSetChanged();

                onSelectMapChange.onSelectMapChange(selectMap);
            }
        });

        return rootView;
    }

    /**
     * 刷新列表数据
     *
     * @param dataList 数据
     */
    public void refreshList(List<SearchDetailEntity> dataList) {
        // Only the list reference is replaced; selectMap is kept, so items in the new list whose
        // id is already in the map still show their counts.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList() {
        return dataList;
    }

    public HashMap<Integer, SearchDetailEntity> getSelectMap() {
        // Returns the live map itself, so changes made through it show on the next redraw.
        return selectMap;
    }

    public void setSelectMap(HashMap<Integer, SearchDetailEntity> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }

    public interface OnSelectMapChange {
        void onSelectMapChange(HashMap<Integer, SearchDetailEntity> selectMap);
    }

}
