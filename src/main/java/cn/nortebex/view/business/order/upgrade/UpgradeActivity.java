/*
 * Drives the upgrade screen: a grid of upgrade items under an optional banner header, a bottom bar
 * with the running total, and a slide-up panel listing the current selection. onCreate wires the
 * views, creates an UpgradePresenter around this activity and calls iniData, which requests the
 * banner and the first page of items. Two adapters share the selection: the grid's UpgradeAdapter
 * and the panel's SelectUpgradeAdapter each report changes through onSelectMapChange, the panel
 * pushes its map back to the grid, and opening the panel copies the grid's map into it. Confirm
 * turns the selection into id and count lists and opens a web checkout page.
 */
package cn.nortebex.view.business.order.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UpdateAdsEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.home.BannerList;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.HeadGridViewForScrollView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 升级商品
 */
public class UpgradeActivity extends SecondaryActivity implements View.OnClickListener, UpgradeView, PullToRefreshBase.OnRefreshListener2 {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        context.startActivity(intent);
    }

    private View headView;
    private ImageView ivBanner;
    private PullToRefreshScrollView mPullToScrollView;
    private HeadGridViewForScrollView mGridView;
    private LinearLayout llBottom;
    private TextView tvPrice;
    private Button btConfirm;
    private View dialogBg;
    private View llBottomView;
    private View tvClear;
    private ListView llSelect;

    private UpgradeAdapter mAdapter;
    private UpgradePresenter mPresenter;
    private SelectUpgradeAdapter selectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("升级商品");
        setContentView(R.layout.activity_upgrade);
        assignViews();
        // The presenter is built after assignViews and before iniData, because iniData calls it at
        // once.
        mPresenter = new UpgradePresenter(this);
        iniData();
    }

    private void iniData() {
        //获取广告图片
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("position", "app-upgrade-top-banner");
        netClient.send(NetApi.URL.GET_AD, new HttpRequestCallBack(mContext, TypeToken.get(UpdateAdsEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                UpdateAdsEntity updateAdsEntity = (UpdateAdsEntity) httpClientEntity.getObj();
                List<BannerList> list = updateAdsEntity.getList();
                // Only the first banner is shown; an empty or null list, like a failed request
                // below, removes the header from the grid instead.
                if (list != null && list.size() > 0) {
                    BannerList banner = list.get(0);
                    ImageLoadFactory.getInstance().loadImage(banner.getPic_url(), ivBanner);
                    ivBanner.setVisibility(View.VISIBLE);
                } else {
                    mGridView.removeHeaderView(headView);
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                mGridView.removeHeaderView(headView);
            }
        });
        // Loads the first page of items through the presenter alongside the banner request;
        // pull-down refresh and retry also come back here and repeat both.
        mPresenter.getMyOrderListPullDown(this);
    }

    private void assignViews() {
        headView = View.inflate(this, R.layout.include_upgrade_head, null);
        ivBanner = (ImageView) headView.findViewById(R.id.ivBanner);
        mPullToScrollView = (PullToRefreshScrollView) findViewById(R.id.mPullToScrollView);
        mGridView = (HeadGridViewForScrollView) findViewById(R.id.mGridView);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        dialogBg = findViewById(R.id.dialogBg);
        llBottomView = findViewById(R.id.llBottomView);
        tvClear = findViewById(R.id.tvClear);
        llSelect = (ListView) findViewById(R.id.llSelect);
        // The header is attached before the adapter is set and stays until a banner request finds
        // no image.
        mGridView.addHeaderView(headView);
        // The grid adapter starts with a null list; items arrive through refreshMyOrderListData.
        mAdapter = new UpgradeAdapter(this, null);
        mGridView.setAdapter(mAdapter);
        selectAdapter = new SelectUpgradeAdapter(this);
        llSelect.setAdapter(selectAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mAdapter.setOnSelectMapChange(new UpgradeAdapter.OnSelectMapChange() {
            @Override
            public void onSelectMapChange(HashMap<Integer, SearchDetailEntity> map) {
                // The total is the sum of price times count for each selected entity, skipping
                // null values. Example: price 150 with count 2 and price 200 with count 1 give
                // 500, passed as the string "500" to MoneyUtils.fenToYuan.
                Iterator<Integer> iterator = map.keySet().iterator();
                Long price = 0L;
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    SearchDetailEntity value = map.get(key);
                    if (value != null) {
                        price = price + value.getPrice() * value.getSelectCount();
                    }
                }
                tvPrice.setText("￥" + MoneyUtils.fenToYuan(price+""));
            }
        });
        selectAdapter.setOnSelectMapChange(new SelectUpgradeAdapter.OnSelectMapChange() {
            @Override
            public void onSelectMapChange(HashMap<Integer, SearchDetailEntity> map) {
                //底部
                Iterator<Integer> iterator = map.keySet().iterator();
                // Computes the same total as the grid listener; afterwards the panel's map is
                // handed to the grid adapter so the grid follows edits made in the panel.
                Long price = 0L;
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    SearchDetailEntity value = map.get(key);
                    if (value != null) {
                        price = price + value.getPrice() * value.getSelectCount();
                    }
                }
                tvPrice.setText("￥" + MoneyUtils.fenToYuan(price+""));
                //主页同步
                mAdapter.setSelectMap(selectAdapter.getSelectMap());
            }
        });
        // BOTH enables pull-down, which reloads through iniData, and pull-up, which loads more
        // through the presenter.
        mPullToScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToScrollView.setOnRefreshListener(this);
        llBottom.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        dialogBg.setOnClickListener(this);
        tvClear.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {
        // Retry repeats the full initial load, banner included.
        iniData();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBottom:
                llBottomView.setVisibility(View.VISIBLE);
                dialogBg.setVisibility(View.VISIBLE);

                // Reloading from the grid's map makes the panel list exactly the grid's current
                // selection, one row per map entry.
                selectAdapter.setSelectMap(mAdapter.getSelectMap());
                break;

            case R.id.dialogBg:
                // Tapping the dim background hides the panel and leaves the selection as it is.
                llBottomView.setVisibility(View.GONE);
                dialogBg.setVisibility(View.GONE);
                break;
            case R.id.tvClear:
                // One new empty map goes to both adapters. setSelectMap on the panel adapter does
                // not fire its listener, so the total label is reset by hand.
                HashMap<Integer, SearchDetailEntity> set = new HashMap<Integer, SearchDetailEntity>();

                selectAdapter.setSelectMap(set);
                mAdapter.setSelectMap(set);
                tvPrice.setText("￥0");
                break;
            case R.id.btConfirm:
                HashMap<Integer, SearchDetailEntity> selectMap = mAdapter.getSelectMap();
                // Builds comma-joined ids, then a second pass over the same unchanged map builds
                // the counts, so the nth id pairs with the nth count. Example: entities 7 with
                // count 2 and 9 with count 1 give goodsIds "7,9" and numbers "2,1", in HashMap
                // order.
                Iterator<Integer> iterator = selectMap.keySet().iterator();
                String goodsIds = "";
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    SearchDetailEntity value = selectMap.get(key);
                    goodsIds += value.getId() + ",";
                }
                // An empty id string means nothing is selected, so a toast is shown instead of
                // checkout; otherwise the trailing comma is cut.
                if (!goodsIds.isEmpty()) {
                    goodsIds = goodsIds.substring(0, goodsIds.length() - 1);

                    iterator = selectMap.keySet().iterator();
                    String numbers = "";
                    while (iterator.hasNext()) {
                        Integer key = iterator.next();
                        SearchDetailEntity value = selectMap.get(key);
                        numbers += value.getSelectCount() + ",";
                    }

                    if (!numbers.isEmpty()) {
                        numbers = numbers.substring(0, numbers.length() - 1);
                    }
                    // The token comes from UserEntity, or is empty when there is no instance, and
                    // is placed before these parameters; type is fixed at 2.
                    String paramsUrl = "goodsIds=" + goodsIds + "&numbers=" + numbers + "&type=2";
                    WebViewActivity.startThisActivity(this, "",
                            "https://cms.shop.example/Order/checkOut?token=" +
                                    (UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken())
                                    + "&" + paramsUrl);
                } else {
                    ToastUtil.showShort("请选择商品");
                }
                break;
        }
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> infoList) {
        // UpgradeView callback that replaces the grid's rows with the given list.
        mAdapter.refreshList(infoList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the grid adapter's own list reference.
        return mAdapter.getList();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the pull-to-refresh indicator for either direction.
        mPullToScrollView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        iniData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks the presenter for more items and does not reload the banner.
        mPresenter.getMyOrderListLoadMore(this);
    }
}
