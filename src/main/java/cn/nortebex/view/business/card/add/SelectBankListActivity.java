/*
 * Shows the banks returned by GET_BANK_LIST and lets the user filter them by name before picking
 * one. The full response list is kept in metaList, while the adapter holds whatever subset is
 * currently shown. Each keystroke in the search box rebuilds that subset. A tap posts a
 * SelectBankEvent carrying the row's BankEntity and closes the screen, handing the choice back to
 * AddBankCardActivity.
 */
package cn.nortebex.view.business.card.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.BankEntity;
import cn.nortebex.entity.BankListEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.SelectBankEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;
import cn.nortebex.view.custom.TextWatcherAdapter;
import cn.nortebex.view.custom.listener.OnItemClickListener;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 选择银行
 * */
public class SelectBankListActivity extends SecondaryActivity implements OnItemClickListener {
    private EditTextWithDel etSearch;
    private SelectBankListAdapter mAdapter;
    /**
     * Full unfiltered list from the server; null until the request succeeds, and the source for
     * every search.
     */
    private List<BankEntity> metaList;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SelectBankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("选择银行");
        setContentView(R.layout.activity_select_bank_list);
        findViews();
        initData();
    }

    private void initData() {
        NetClient netClient = ClientFactory.getInstance();
        // The list is loaded once per screen creation; there is no reload path.
        netClient.send(NetApi.URL.GET_BANK_LIST, new HttpRequestCallBack<BankListEntity>(mContext, TypeToken.get(BankListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<BankListEntity> httpClientEntity) {
                BankListEntity bankListEntity = httpClientEntity.getObj();
                metaList = bankListEntity.getList();
                mAdapter.refreshData(metaList);
            }

            @Override
            public void onError(HttpClientEntity<BankListEntity> httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    private void findViews() {
        PullToRefreshRecyclerView mPullToRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mPullToRecyclerView);
        RecyclerView refreshableView = mPullToRecyclerView.getRefreshableView();
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        refreshableView.setLayoutManager(mManager);

        // The adapter starts with a null list, so it shows zero rows until the response arrives.
        mAdapter = new SelectBankListAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        refreshableView.setAdapter(mAdapter);

        // 搜索
        etSearch = (EditTextWithDel) findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.isEmpty()) {
                    // Clearing the query restores the full list, or zero rows if it has not
                    // loaded.
                    mAdapter.refreshData(metaList);
                } else {
                    List<BankEntity> showList = new ArrayList<>();
                    // the bank list may not be loaded yet
                    if (metaList != null) {
                        for (BankEntity bankEntity : metaList) {
                            // Case-sensitive substring match anywhere in the name; for example,
                            // the query "ab" keeps "xaby" but drops "xAby".
                            if (bankEntity.getName().contains(str)) {
                                showList.add(bankEntity);
                            }
                        }
                    }
                    mAdapter.refreshData(showList);
                }
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current, possibly filtered, list rather than
        // metaList. After filtering, row 0 may be metaList's fifth entry.
        List<BankEntity> dataList = mAdapter.getDataList();
        BankEntity bankEntity = dataList.get(position);

        EventBus.getDefault().post(new SelectBankEvent(bankEntity));
        finish();
    }
}
