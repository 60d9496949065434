/*
 * Shows a paged product search result list with three sort tabs and a price and free-postage
 * filter popup, handing every fetch to SearchDetailPresenter and acting as its SearchDetailView.
 * The search key and the optional category and flag extras come from the launching Intent. The
 * four filter fields sortBy, sortOp, price and isFreePostage live on the activity and are sent
 * with each request. Tab clicks, retry and the popup's confirm button restart from page one
 * through a pull-down request, while pulling up asks for the next page. The presenter then
 * switches between the loading, content, no-data and error panels through the show methods and
 * refills the adapter.
 */
package cn.nortebex.view.business.search.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.view.business.search.SearchActivity;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class SearchDetailActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, SearchDetailView {
    /**
     * Tab indexes understood by selectTab; in order they match tvTab1, tvTab2 and tvTab3.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;

    private SearchDetailPresenter mPresenter;
    /**
     * Main-thread handler the filter popup uses to defer background changes of its free-postage
     * flag.
     */
    private Handler mHandler = new Handler();
    private TextView tvSearch;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private ImageView ivSale;
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private SearchDetailAdapter mAdapter;
    private SearchDetailPopupWindow popupWindow;
    private View llTopView;
    /**
     * Filter state sent with every request, where an empty string means no sorting or filter;
     * initData sets all four to empty before the first request, so they are not null when onClick
     * compares sortOp.
     */
    private String sortBy;
    private String sortOp;
    private String price;
    private String isFreePostage;

    /**
     * Query values taken from the launching Intent; startThisActivity sets only searchKey, so the
     * rest are null unless a caller puts them in, and they are passed on unchanged.
     */
    private String searchKey;
    private String categoryId;
    private String isNew;
    private String isHot;
    private String isRecommend;
    private String produceAreaId;

    private View rootView;
    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private TextView errorTextView;
    private View NoDataBtn;
    /**
     * Frame animation of the loading panel, started in showLoadingLayout and stopped in
     * showContentLayout and showErrorLayout.
     */
    private AnimationDrawable loadingAnim;

    /**
     * Puts only the search key extra into the Intent, so the other query extras read in onCreate
     * come back null.
     */
    public static void startThisActivity(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);

        // All extras are read before findViews, because findViews shows searchKey in tvSearch and
        // initData immediately sends the first request with these values.
        searchKey = getIntent().getStringExtra("searchKey");
        categoryId = getIntent().getStringExtra("categoryId");
        isNew = getIntent().getStringExtra("isNew");
        isHot = getIntent().getStringExtra("isHot");
        isRecommend = getIntent().getStringExtra("isRecommend");
        produceAreaId = getIntent().getStringExtra("produceAreaId");

        goneTitleLayout();
        // The presenter must exist before initData, since selecting the first tab sends a request
        // through it.
        mPresenter = new SearchDetailPresenter(this);
        findViews();
        initData();
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    private void initData() {
        sortBy = "";
        sortOp = "";
        price = "";
        isFreePostage = "";
        // Selecting the tab also fires the pull-down request, so this call is what loads the first
        // page.
        selectTab(TAB_1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps later getIntent calls in step; the new key is used by
        // the next request, such as a tab tap or a pull.
        setIntent(intent);
        searchKey = getIntent().getStringExtra("searchKey");

        if (tvSearch != null) {
            tvSearch.setText(searchKey);
        }
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        llTopView = findViewById(R.id.llTopView);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        tvTab3 = (TextView) findViewById(R.id.tvTab3);
        ivSale = (ImageView) findViewById(R.id.ivSale);

        mPullToRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mPullToRecyclerView);
        // BOTH enables the pull-down callback, which reloads page one, and the pull-up callback,
        // which loads the next page.
        mPullToRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // Starts with a null list, which the adapter counts as zero rows until the presenter
        // supplies data.
        mAdapter = new SearchDetailAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        // Opens the tapped product in a web view, building the detail address from the product id
        // and the signed-in user's token, or from an empty token when there is no user instance.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<SearchDetailEntity> dataList = mAdapter.getDataList();
                SearchDetailEntity searchDetailEntity = dataList.get(position);
                String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                WebViewActivity.startThisActivity(SearchDetailActivity.this, "", "https://cms.store.example/Goods/detail?id=" + searchDetailEntity.getId() + "&token=" + token);
            }
        });

        // Built once and reused; showFilterPopup opens it or closes it on each call.
        popupWindow = new SearchDetailPopupWindow(this);

        tvSearch.setText(searchKey);

        findViewById(R.id.rlSearch).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTab1.setOnClickListener(this);
        // Tabs two and three listen on their enclosing layouts llTab2 and llTab3 rather than on
        // their text views, so onClick switches on those ids.
        findViewById(R.id.llTab2).setOnClickListener(this);
        findViewById(R.id.llTab3).setOnClickListener(this);

        // Runs last because it looks everything up inside rootView, which is set at the top of
        // this method.
        initCommonView();
    }

    private void initCommonView() {
        // The loading image's drawable must be an AnimationDrawable, or the cast below fails.
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        NoDataBtn = rootView.findViewById(R.id.NoDataBtn);
        errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
        ImageView loadingImageView = (ImageView) rootView.findViewById(R.id.loadingImageView);
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();
        rootView.findViewById(R.id.retryBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick();
            }
        });
        NoDataBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTab1:
                sortBy = "";
                sortOp = "";
                price = "";
                isFreePostage = "";
                selectTab(TAB_1);
                break;
            case R.id.llTab2:
                // Sorts by sales and flips direction on each tap. From the empty start the first
                // tap gives asc, the next desc, then asc again. Any price or postage filter is
                // dropped.
                sortBy = "sale_number";
                sortOp = sortOp.equals("asc") ? "desc" : "asc";
                price = "";
                isFreePostage = "";
                // Ascending shows icon_down_arr, descending shows icon_up_arr.
                ivSale.setBackgroundResource(sortOp.equals("asc") ? R.drawable.icon_down_arr : R.drawable.icon_up_arr);
                selectTab(TAB_2);
                break;
            case R.id.llTab3:
                // Clears sorting and filters and reloads, then opens or closes the filter popup
                // below the top bar; the popup's confirm button later sends a second request with
                // the chosen price and postage.
                sortBy = "";
                sortOp = "";
                price = "";
                isFreePostage = "";
                selectTab(TAB_3);
                popupWindow.showFilterPopup(llTopView);
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.rlSearch:
                // Opens the search screen without finishing this one.
                SearchActivity.startThisActivity(this);
                break;
        }
    }

    /**
     * Clears all three tab selections, marks the chosen one, then always sends a page-one request.
     * A value outside 0 to 2 leaves no tab selected but still sends the request.
     */
    private void selectTab(int tab) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        switch (tab) {
            case TAB_1:
                tvTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                break;
            case TAB_3:
                tvTab3.setSelected(true);
                break;
        }
        // getMyOrderListPullDown resets paging to page one and shows the loading panel before
        // fetching.
        mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // Reloads page one with the tab and filters currently set.
        mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        // Asks for the page after the last one received; the presenter appends the rows through
        // getCurrentInfoList and refreshMyOrderListData.
        mPresenter.getMyOrderListLoadMore(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> infoList) {
        // Makes the given list the adapter's backing list and redraws every row.
        mAdapter.refreshData(infoList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the adapter's own list, which the presenter appends the next page to.
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Stops the pull indicator; the presenter calls it after each response to a current
        // request.
        mPullToRecyclerView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        // Each show method makes one of the four panels visible and hides the other three, so only
        // one of loading, content, no-data and error is on screen.
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation start is posted so that it runs on a later main-thread pass, after the
        // panel has been made visible.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContentLayout() {
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        loadingAnim.stop();
    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLayout(String msg) {
        // Shows the presenter's message; on a network error this is the message carried by the
        // failed response.
        errorTextView.setText(msg);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null)
            mPullToRecyclerView.setVisibility(View.GONE);
        loadingAnim.stop();
    }

    /**
     * Full-screen filter popup with a free-postage toggle and a low and a high price box. Confirm
     * writes price and isFreePostage into the activity's fields and reloads page one. Reset clears
     * the inputs and closes the popup.
     */
    public class SearchDetailPopupWindow extends PopupWindow {
        private Context context;
        private View contentView;
        private View goodsNoView;

        public SearchDetailPopupWindow(Activity context) {
            this.context = context;
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_search_detail, null);
            // goodsNoView closes the popup when tapped, through CancelOnClickListener.
            goodsNoView = contentView.findViewById(R.id.popup_goods_noview);

            final TextView tvFlag = (TextView) contentView.findViewById(R.id.tvFlag);
            TextView tvReset = (TextView) contentView.findViewById(R.id.tvReset);
            TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
            final EditText etSmall = (EditText) contentView.findViewById(R.id.etSmall);
            final EditText etTall = (EditText) contentView.findViewById(R.id.etTall);
            tvFlag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the free-postage flag; the background change is posted to the
                    // handler, so it reads the selection state after this click has changed it.
                    tvFlag.setSelected(!tvFlag.isSelected());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvFlag.setBackgroundResource(tvFlag.isSelected() ? R.drawable.goods_attr_selected_shape : R.drawable.goods_attr_unselected_shape);
                        }
                    });
                }
            });
            tvReset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only clears the inputs and closes the popup; the activity's price and
                    // isFreePostage fields keep their values until the next confirm or tab tap.
                    tvFlag.setSelected(false);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvFlag.setBackgroundResource(tvFlag.isSelected() ? R.drawable.goods_attr_selected_shape : R.drawable.goods_attr_unselected_shape);
                        }
                    });
                    etSmall.setText("");
                    etTall.setText("");
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm always sets isFreePostage to 1 or 0 and never back to empty.
                    isFreePostage = (tvFlag.isSelected()) ? "1" : "0";

                    // Builds the price range. Both boxes give the converted low value, a dash and
                    // the converted high value; only the low box gives a trailing dash; only the
                    // high box gives a leading dash. Two empty boxes give an empty string, meaning
                    // no price filter.
                    String smallPrice = etSmall.getText().toString();
                    String tallPrice = etTall.getText().toString();
                    if (!smallPrice.isEmpty() && !tallPrice.isEmpty()) {
                        price = MoneyUtils.yuanToFen(smallPrice) + "-" + MoneyUtils.yuanToFen(tallPrice);
                    } else if (!smallPrice.isEmpty()) {
                        price = MoneyUtils.yuanToFen(smallPrice) + "-";
                    } else if (!tallPrice.isEmpty()) {
                        price = "-" + MoneyUtils.yuanToFen(tallPrice);
                    } else {
                        price = "";
                    }

                    // Reuses the current sortBy and sortOp, which tab three has just cleared, and
                    // restarts at page one.
                    mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, SearchDetailActivity.this);
                    dismiss();
                }
            });
            goodsNoView.setOnClickListener(new CancelOnClickListener());
            // Every key event reaching the content view is consumed by returning true; only a
            // back-key press dismisses the popup.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        dismiss();
                    }
                    return true;
                }
            });
            // 设置弹出窗体的View
            this.setContentView(contentView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体透明背景并可获取焦点
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            this.setBackgroundDrawable(dw);
            // Focusable lets the popup receive key events, which the back-key listener above
            // relies on.
            this.setFocusable(true);
            this.setOutsideTouchable(false);
            // 刷新状态
            this.update();
        }

        /**
         * Dismisses on a back-key press and returns true for any key; it also replaces the stored
         * context with the one passed in.
         */
        public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
            this.context = context;
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_BACK)) {
                dismiss();
            }
            return true;
        }

        /**
         * Shows the popup anchored below parent when it is hidden and dismisses it when it is
         * showing, so a second tap on tab three closes it.
         */
        public void showFilterPopup(View parent) {
            if (!this.isShowing()) {
                this.showAsDropDown(parent);
            } else {
                this.dismiss();
            }
        }

        /**
         * Closes the popup without applying any filter.
         */
        public class CancelOnClickListener implements OnClickListener {
            public void onClick(View v) {
                dismiss();
            }
        }
    }
}
