/*
 * Shows the order list screen: two tab labels above a pull-to-refresh RecyclerView. onCreate sets
 * the title and layout, then assignViews finds the views and attaches a MyOrderListAdapter that
 * starts with a null list, so there are zero rows. It then selects the first tab and registers
 * this activity for refresh, row and tab clicks. Tab clicks pass through onClick to selectTab,
 * which leaves exactly one known tab label selected.
 */
package cn.nortebex.view.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 我的订单列表
 */
public class MyOrderListActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, OnItemClickListener {
    /**
     * Tab indices accepted by selectTab; TAB_1 is the one selected when the screen opens.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;

    /**
     * 我的订单列表
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        context.startActivity(intent);
    }

    private TextView tvTab1;
    private TextView tvTab2;
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;//列表
    private LinearLayoutManager mManager;
    private MyOrderListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("我的订单");
        setContentView(R.layout.activity_my_order_list);
        // Must run after setContentView, since every lookup in assignViews reads the layout set
        // just above.
        assignViews();
    }

    private void assignViews() {
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        mPullToRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mPullToRecyclerView);
        // The RecyclerView sits inside the pull-to-refresh wrapper, so the layout manager and
        // adapter are set on that inner view.
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new MyOrderListAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        // Comes after both tab views are found, because selectTab dereferences them.
        selectTab(TAB_1);
        mPullToRecyclerView.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTab1:
                selectTab(TAB_1);
                break;
            case R.id.tvTab2:
                selectTab(TAB_2);
                break;
        }
    }

    /**
     * Clears both labels first so a switch never leaves two selected; an index other than TAB_1 or
     * TAB_2 leaves both cleared.
     */
    private void selectTab(int tabIndex) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        switch (tabIndex) {
            case TAB_1:
                tvTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(View view, int postion) {

    }

}
