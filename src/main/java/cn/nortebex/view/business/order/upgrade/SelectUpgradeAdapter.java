/*
 * Lists selected upgrade items in the bottom panel, each row showing a name, a price and minus,
 * count and plus controls. selectMap, keyed by entity id, holds the chosen entities; dataList
 * holds the rows shown. setSelectMap rebuilds dataList from the map's values. Each plus or minus
 * click edits the map, redraws and hands the map to onSelectMapChange, and a row leaves the list
 * once its count drops from one.
 */
package cn.nortebex.view.business.order.upgrade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectUpgradeAdapter extends BaseAdapter {
    private final Context context;
    private List<SearchDetailEntity> dataList = new ArrayList<>();
    /**
     * Maps entity id to the selected entity, whose own selectCount field holds the quantity; rows
     * built by setSelectMap are these same objects.
     */
    private HashMap<Integer, SearchDetailEntity> selectMap = new HashMap<>();
    /**
     * Starts as a no-op so the click handlers can call it without a null check.
     */
    private OnSelectMapChange onSelectMapChange = new OnSelectMapChange() {
        @Override
        public void onSelectMapChange(HashMap<Integer, SearchDetailEntity> map) {
        }
    };

    public void setOnSelectMapChange(OnSelectMapChange onSelectMapChange) {
        this.onSelectMapChange = onSelectMapChange;
    }

    public SelectUpgradeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity; callers that need the entity read getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the click
        // handlers below are bound to this position.
        final View rootView = View.inflate(context, R.layout.item_select_upgrade, null);
        TextView tvIcon = (TextView) rootView.findViewById(R.id.tvIcon);
        TextView tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        final View ivSub = rootView.findViewById(R.id.ivSub);//-
        final TextView tvShowNum = (TextView) rootView.findViewById(R.id.tvShowNum);
        View ivAdd = rootView.findViewById(R.id.ivAdd);//+
        final SearchDetailEntity searchDetailEntity = dataList.get(position);
        tvIcon.setText(searchDetailEntity.getName() == null || searchDetailEntity.getName().isEmpty() ? "" : searchDetailEntity.getName());
        tvPrice.setText("¥" + MoneyUtils.fenToYuan("" + searchDetailEntity.getPrice()));
        // The minus button and count appear only for ids present in selectMap.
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
                    // Example: a count of 3 becomes 2 and the row stays; a count of 1 removes the
                    // row at this position and its map entry, so the item vanishes from the panel.
                    if (selectCount == 1) {
                        dataList.remove(position);
                        selectMap.remove(searchDetailEntity.getId());
                    } else {
                        entity.setSelectCount(--selectCount);
                        selectMap.put(searchDetailEntity.getId(), entity);
                    }
                    // The listener is told after the data changes, so any total it computes
                    // reflects this click.
                    notifyDataSetChanged();
                    onSelectMapChange.onSelectMapChange(selectMap);
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMap.get(searchDetailEntity.getId()) == null) {
                    // The first add sets count 1 on the list's own entity and stores that object,
                    // so the list and the map refer to the same instance.
                    SearchDetailEntity entity = dataList.get(position);
                    entity.setSelectCount(1);
                    selectMap.put(searchDetailEntity.getId(), entity);
                } else {
                    SearchDetailEntity entity = selectMap.get(searchDetailEntity.getId());
                    int selectCount = entity.getSelectCount();
                    entity.setSelectCount(++selectCount);
                    selectMap.put(searchDetailEntity.getId(), entity);
                }
                notifyDataSetChanged();
                onSelectMapChange.onSelectMapChange(selectMap);
            }
        });
        return rootView;
    }

    public void refreshList(List<SearchDetailEntity> dataList) {
        // Replaces the list reference without touching selectMap.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList() {
        return dataList;
    }

    public HashMap<Integer, SearchDetailEntity> getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(HashMap<Integer, SearchDetailEntity> selectMap) {
        this.selectMap = selectMap;
        // Clears the current list in place before refilling it; rows follow the HashMap's key
        // order, not any earlier order.
        dataList.clear();
        if (selectMap != null && !selectMap.isEmpty()) {
            for (Integer key : selectMap.keySet()) {
                SearchDetailEntity value = selectMap.get(key);
                dataList.add(value);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnSelectMapChange {
        void onSelectMapChange(HashMap<Integer, SearchDetailEntity> map);
    }
}
