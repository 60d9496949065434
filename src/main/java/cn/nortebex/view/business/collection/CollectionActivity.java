/*
 * Shows the user's favourites in a pull-to-refresh list and leaves all loading to
 * CollectionPresenter. The presenter calls back through the CollectionView methods to fill the
 * adapter and stop the pull indicator. A pull-down, a retry or a RefreshCollectionEvent reloads
 * from the first page, while a pull-up asks for the next page. The activity stays registered on
 * the default EventBus from creation until it is destroyed.
 */
package cn.nortebex.view.business.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.event.RefreshCollectionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2, CollectionView {

    private PullToRefreshListView mPullToListView;
    private CollectionAdapter mAdapter;

    private CollectionPresenter mPresenter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("我的收藏");
        setContentView(R.layout.activity_collection);

        // The views and the adapter must exist before the first load, because the presenter's
        // callback writes into mAdapter and mPullToListView.
        findViews();

        mPresenter = new CollectionPresenter(this);

        iniData();

        // Registering lets the adapter's delete button trigger a reload by posting
        // RefreshCollectionEvent, which arrives at onEvent.
        EventBus.getDefault().register(this);
    }

    public void onEvent(RefreshCollectionEvent event) {
        iniData();
    }

    private void iniData() {
        mPresenter.getMyOrderListPullDown(this);
    }

    private void findViews() {
        //初始化list view
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH turns on two gestures: pull-down reloads from page 1 and pull-up fetches the next
        // page.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // The adapter starts with a null list, and the presenter treats a null current list as
        // empty when it appends.
        mAdapter = new CollectionAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        iniData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        iniData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> infoList) {
        mAdapter.refreshList(infoList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        return mAdapter.getList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
