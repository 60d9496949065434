/*
 * Binds address entries to rows that show the consignee, mobile, address and a default marker, and
 * wires each row's actions. A tap on a row passes its position to the listener supplied by the
 * activity. Delete, which needs confirmation, and set-default both send the address id to the
 * server. On success they post a RefreshAddressEvent, so the list is reloaded from the server
 * rather than edited in place. Edit opens the add/edit screen with the entry.
 */
package cn.nortebex.view.business.address;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.AddressEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshAddressEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.address.add.AddAddressActivity;
import cn.nortebex.view.custom.dialog.CustomDialog;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChoseAddressAdapter extends RecyclerView.Adapter<ChoseAddressAdapter.ChoseAddressHolder> {

    private Context mContext;// 上下文对象
    /**
     * refreshData swaps this reference for the new list; it may be null until then.
     */
    private List<AddressEntity> mDataList;// 数据源对象

    /**
     * Each holder gets this value when it is created, so it must be set before the rows are first
     * created.
     */
    private OnItemClickListener onItemClickListener;

    public ChoseAddressAdapter(Context context, List<AddressEntity> DataList) {
        mContext = context;
        mDataList = DataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChoseAddressHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating with no parent means the root layout_* attributes in the item XML are not
        // applied.
        return new ChoseAddressHolder(View.inflate(mContext, R.layout.item_chose_address, null), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final ChoseAddressHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs before data has arrived.
        return mDataList == null ? 0 : mDataList.size();
    }

    /** 刷新列表*/
    public void refreshData(List<AddressEntity> data) {
        mDataList = data;
        // Redraws every row; there are no per-item change notifications.
        notifyDataSetChanged();
    }

    /** 获取列表数据*/
    public List<AddressEntity> getDataList(){
        return mDataList;
    }

    /**
     * 定义：列表项
     */
    public class ChoseAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName;

        private TextView tvMobile;

        private ImageView ivDefault;

        private View llDefault;

        private TextView tvDel;

        private TextView tvEdit;

        private final TextView tvAddress;

        /**
         * Fixed at creation, so later calls to setOnItemClickListener do not reach existing
         * holders.
         */
        private OnItemClickListener onItemClickListener;

        public ChoseAddressHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            ivDefault = (ImageView) itemView.findViewById(R.id.ivDefault);
            llDefault = itemView.findViewById(R.id.llDefault);
            tvDel = (TextView) itemView.findViewById(R.id.tvDel);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The layout position is the row's current place on screen, and the activity uses
                // it to index the data list.
                onItemClickListener.onItemClick(v, this.getLayoutPosition());
            }
        }

        /**
         * Runs on every bind and replaces the click listeners each time. Each listener then
         * captures the entry this row currently shows, so a recycled row never acts on an old
         * address.
         */
        public void fillData(final Context context, final AddressEntity info, final List<AddressEntity> mDataList, int position) {
            tvName.setText(info.getConsignee());
            tvMobile.setText(info.getMobile());
            // An is_default of 1 shows the selected image; any other value, including 0, shows the
            // unselected one.
            ivDefault.setBackgroundResource(info.getIs_default()==1? R.drawable.select:R.drawable.select_no);
            tvAddress.setText("收货地址："+info.getAddress());
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.showDialog(mContext, "提示", "是否删除", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetClient netClient = ClientFactory.getInstance();
                            // The id is added as a string parameter before the request is sent.
                            netClient.addParam("id",info.getId()+"");
                            netClient.send(NetApi.URL.DELETE_ADDRESS, new HttpRequestCallBack(mContext,true) {
                                @Override
                                public void onSuccess(HttpClientEntity httpClientEntity) {
                                    // The row is not removed here; it disappears only when the
                                    // activity reloads the list in response to this event.
                                    EventBus.getDefault().post(new RefreshAddressEvent());
                                }

                                @Override
                                public void onError(HttpClientEntity httpClientEntity) {
                                    // On failure nothing changes and the server's message is
                                    // shown.
                                    ToastUtil.showShort(httpClientEntity.getMessage());
                                }
                            });
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole entry to the add/edit screen.
                    AddAddressActivity.startThisActivity(mContext,info);
                }
            });
            llDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike delete, setting the default sends the request at once, with no
                    // confirmation dialog.
                    NetClient netClient = ClientFactory.getInstance();
                    netClient.addParam("id",info.getId()+"");
                    netClient.send(NetApi.URL.SET_DEFAULT_ADDRESS, new HttpRequestCallBack(mContext,true) {
                        @Override
                        public void onSuccess(HttpClientEntity httpClientEntity) {
                            // Uses the same refresh path as delete, so the new default marker
                            // appears only after the reload.
                            EventBus.getDefault().post(new RefreshAddressEvent());
                        }

                        @Override
                        public void onError(HttpClientEntity httpClientEntity) {
                            ToastUtil.showShort(httpClientEntity.getMessage());
                        }
                    });
                }
            });
        }
    }
}
