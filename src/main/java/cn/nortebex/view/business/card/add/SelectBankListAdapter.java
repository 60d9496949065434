/*
 * Adapts a list of BankEntity to a RecyclerView, one row per bank showing its name. A null list
 * counts as empty, and refreshData swaps the list and redraws every row. Each row holder forwards
 * its click, with the row's layout position, to the OnItemClickListener captured when that holder
 * was created.
 */
package cn.nortebex.view.business.card.add;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.BankEntity;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import java.util.List;

public class SelectBankListAdapter extends RecyclerView.Adapter<SelectBankListAdapter.BankHolder> {
    private Context mContext;
    private List<BankEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    public SelectBankListAdapter(Context context, List<BankEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Holders take the listener when they are created, so this must be set before rows are first
     * built; holders made earlier keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankHolder(View.inflate(mContext, R.layout.item_bank, null), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(BankHolder holder, int position) {
        // Position is always below getItemCount, so the list is non-null whenever a row is bound.
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void refreshData(List<BankEntity> data) {
        // Stores the caller's list itself, so later changes to that list show after the next
        // notify.
        mDataList = data;
        notifyDataSetChanged();
    }

    public List<BankEntity> getDataList() {
        return mDataList;
    }

    public class BankHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener onItemClickListener;

        private final TextView tvName;

        public BankHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Uses the row's current layout position, which indexes the list held by the
                // adapter.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Sets the row's name text from the given entity.
         */
        public void fillData(Context context, BankEntity info, List<BankEntity> mDataList, int position) {
            tvName.setText(info.getName());
        }
    }
}
