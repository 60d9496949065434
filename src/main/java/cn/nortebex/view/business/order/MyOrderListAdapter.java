/*
 * Binds a raw list to RecyclerView rows inflated from item_my_order_list and forwards row clicks
 * as positions. The list may be null, which counts as zero rows; refreshData swaps in a new list
 * and redraws everything.
 */
package cn.nortebex.view.business.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.nortebex.R;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.MyOrderListHolder> {
    private List mDataList;
    private Context mContext;

    public MyOrderListAdapter(Context context, List dataList) {
        this.mContext = context;
        mDataList = dataList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyOrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder captures the click listener when it is created, so setOnItemClickListener
        // must be called before rows are built for those rows to report clicks.
        return new MyOrderListHolder(View.inflate(mContext, R.layout.item_my_order_list, null), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyOrderListHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not reached until refreshData
        // supplies data.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class MyOrderListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;

        public MyOrderListHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition reports where the clicked row sits in the current layout.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(Context context, Object info, List mDataList, int position) {

        }
    }

    public void refreshData(List data) {
        // Stores the caller's list reference as it is; getDataList hands back that same reference.
        this.mDataList = data;
        notifyDataSetChanged();
    }

    public List getDataList() {
        return mDataList;
    }
}
