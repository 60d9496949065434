/*
 * Binds product search results to list rows, each showing the product image, the name and a price
 * prefixed with ¥, and forwards row taps to a single item click listener. The list is held by
 * reference and replaced as a whole through refreshData. getDataList hands back that same list, so
 * callers can append to it before refreshing.
 */
package cn.nortebex.view.business.search.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import java.util.List;

public class SearchDetailAdapter extends RecyclerView.Adapter<SearchDetailAdapter.SearchDetailHolder> {
    private Context mContext;
    private List<SearchDetailEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    /**
     * A null list is allowed and is shown as zero rows.
     */
    public SearchDetailAdapter(Context mContext, List<SearchDetailEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Must be set before rows are created, because each holder copies the listener when
     * onCreateViewHolder builds it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters on the row's root in the layout file
        // are not applied.
        return new SearchDetailHolder(View.inflate(mContext, R.layout.item_search_detail, null), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(SearchDetailHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void refreshData(List<SearchDetailEntity> data) {
        this.mDataList = data;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getDataList() {
        return mDataList;
    }

    public class SearchDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvPrice;
        private TextView tvFlag;

        public SearchDetailHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvFlag = (TextView) itemView.findViewById(R.id.tvFlag);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reports the row's current layout position, which the activity uses as an index
                // into getDataList.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void fillData(final Context context, final SearchDetailEntity info, List<SearchDetailEntity> mDataList, final int position) {
            ImageLoadFactory.getInstance().loadImage(info.getPic_url(), ivIcon);
            tvTitle.setText(info.getName());
            // The entity price is passed to fenToYuan as a string and shown after a ¥ sign.
            tvPrice.setText("¥" + MoneyUtils.fenToYuan("" + info.getPrice()));
        }
    }
}
