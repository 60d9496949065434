/*
 * Lets the user pick a delivery address from the server's list. The list is loaded in onCreate,
 * again on pull-down, and again whenever a RefreshAddressEvent arrives, which the adapter posts
 * after a delete or a default change. Tapping a row posts a ChoseAddressEvent with that address's
 * id and closes the screen. The activity stays registered on the default EventBus from onCreate
 * until onDestroy.
 */
package cn.nortebex.view.business.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.AddressEntity;
import cn.nortebex.entity.AddressListEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.ChoseAddressEvent;
import cn.nortebex.event.RefreshAddressEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.address.add.AddAddressActivity;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

/**
 * 选择收货地址
 */
public class ChoseAddressActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Pull-to-refresh wrapper; findViews takes the actual RecyclerView from it.
     */
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;
    private ChoseAddressAdapter mAdapter;
    private LinearLayoutManager mManager;
    private Button btAddAddress;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ChoseAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("选择地址");
        setContentView(R.layout.activity_chose_address);
        findViews();
        initData();
        EventBus.getDefault().register(this);
    }

    /** 获取地址列表*/
    private void initData() {
        NetClient netClient = ClientFactory.getInstance();
        // onSuccess reads the response object back as an AddressListEntity, the same type passed
        // in here as a TypeToken.
        netClient.send(NetApi.URL.GET_ADDRESS_LIST, new HttpRequestCallBack(ChoseAddressActivity.this, TypeToken.get(AddressListEntity.class),true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                AddressListEntity listEntity = (AddressListEntity) httpClientEntity.getObj();
                // This replaces the whole adapter list rather than appending to it, so each reload
                // shows only the latest server list.
                mAdapter.refreshData(listEntity.getList());
                // Both success and error end the refresh, so the pull indicator never stays
                // spinning after a response.
                mPullToRecyclerView.onRefreshComplete();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
                mPullToRecyclerView.onRefreshComplete();
            }
        });
    }

    private void findViews() {
        mPullToRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mPullToRecyclerView);
        btAddAddress = (Button) findViewById(R.id.btAddAddress);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter starts with a null list and reports zero rows until the first response
        // arrives.
        mAdapter = new ChoseAddressAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mPullToRecyclerView.setOnRefreshListener(this);
        btAddAddress.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is the holder's layout position and indexes the list last passed to
                // refreshData.
                AddressEntity addressEntity = mAdapter.getDataList().get(position);
                // The numeric id is sent as a string, e.g. id 12 becomes "12".
                EventBus.getDefault().post(new ChoseAddressEvent(addressEntity.getId()+""));
                // Finishing right after posting the event returns the user to the previous screen.
                ChoseAddressActivity.this.finish();
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAddAddress:
                // Opening the add screen does not reload this list. The list refreshes only on a
                // RefreshAddressEvent or a pull-down.
                AddAddressActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    /**
     * Pull-up is ignored because the whole list comes back in one request, with no paging.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /** 收到刷新消息*/
    public void onEvent(RefreshAddressEvent event){
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding on to the finished activity and calling into
        // it.
        EventBus.getDefault().unregister(this);
    }
}
