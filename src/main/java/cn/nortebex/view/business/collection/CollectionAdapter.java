/*
 * Builds each favourite row from dataList: the image, the name and the price. Tapping the row
 * opens the goods detail page in WebViewActivity with the user's token. The delete button sends
 * the goods id to the delete-favourite endpoint. On success it posts RefreshCollectionEvent, so
 * the activity reloads the whole list from page 1 instead of removing the row here. On error it
 * shows the server's message as a toast.
 */
package cn.nortebex.view.business.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.MyBaseAdapter;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.event.RefreshCollectionEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.webview.WebViewActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollectionAdapter extends MyBaseAdapter<SearchDetailEntity> {

    /**
     * These hold the views of the row being built, and each getView call overwrites them, so they
     * refer only to the latest row.
     */
    private View llView;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvPrice;
    private Button btnDelete;

    public CollectionAdapter(Context mContext, List<SearchDetailEntity> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not read, so each row's listeners
        // are bound to its own item through the final info.
        View rootView = View.inflate(mContext, R.layout.item_collection, null);

        llView = rootView.findViewById(R.id.llView);
        ivIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        btnDelete = (Button) rootView.findViewById(R.id.btnDelete);

        final SearchDetailEntity info = dataList.get(position);

        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to an empty token when UserEntity has no instance.
                String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                WebViewActivity.startThisActivity(mContext, "", "https://cms.mallsite.example/Goods/detail?id=" + info.getGoods_id()  + "&token=" + token);
            }
        });

        ImageLoadFactory.getInstance().loadImage(info.getPic_url(), ivIcon);
        tvTitle.setText(info.getName());
        // The price is turned into a string, passed through MoneyUtils.fenToYuan and prefixed with
        // the currency sign U+00A5.
        tvPrice.setText("\u00a5" + MoneyUtils.fenToYuan(info.getPrice() + ""));
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetClient netClient = ClientFactory.getInstance();
                // Each click sends one id as a string under goodsIds.
                netClient.addParam("goodsIds", info.getGoods_id() + "");
                netClient.send(NetApi.URL.DEL_FAV, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        EventBus.getDefault().post(new RefreshCollectionEvent());
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
            }
        });
        return rootView;
    }
}
