/*
 * Loads the goods list page by page for UpgradeView and decides which layout the view shows. A
 * pull-down resets page to 1 and shows the loading layout, while a load-more asks for whatever
 * page is current; both send one request with a fixed page size of 20. Every success and error
 * path ends by calling onCompleteRefresh on the view.
 */
package cn.nortebex.view.business.order.upgrade;

import android.content.Context;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.entity.search.SearchDetailListEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.view.common.BasePresenter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UpgradePresenter extends BasePresenter {

    /**
     * Next page to request; it advances only after a page that returned items, e.g. 1 becomes 2
     * after a first load and the following load-more asks for page 2.
     */
    private int page = 1;//页码

    public UpgradePresenter(Context context) {
        super(context);
    }

    /**
     * 加载下一页数据(上拉加载)
     *
     * @param orderView 接口返回
     */
    public void getMyOrderListLoadMore(UpgradeView orderView) {
        getMyOrderList(orderView);
    }

    /**
     * 刷新数据（下拉刷新） 页码置为1
     *
     * @param orderView 返回接口
     */
    public void getMyOrderListPullDown(UpgradeView orderView) {
        page = 1;
        orderView.showLoadingLayout();
        getMyOrderList(orderView);
    }

    /**
     * 分页获取商品列表数据（type 为 2）
     */
    private void getMyOrderList(final UpgradeView orderView) {

        NetClient netClient = ClientFactory.getInstance();

        netClient.addParam("type", "2");
        netClient.addParam("page", "" + page);
        netClient.addParam("pageSize", "20");

        netClient.send(NetApi.URL.GET_GOODS_LIST, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                SearchDetailListEntity orderListEntity = (SearchDetailListEntity) httpClientEntity.getObj();
                // A null body shows the error layout, a total of 0 shows the no-data layout, and
                // only a positive total with a non-empty list changes the rows.
                if (orderListEntity != null) {
                    if (orderListEntity.getTotal() > 0) {
                        orderView.showContentLayout();
                        List<SearchDetailEntity> orderEntityList = orderListEntity.getList();
                        if (orderEntityList != null && orderEntityList.size() > 0) {
                            // Page 1 replaces the view's rows; later pages are appended to the
                            // view's current list, or to a new one if it has none, and the
                            // combined list is sent back.
                            if (page == 1) {
                                orderView.showContentLayout();
                                orderView.refreshMyOrderListData(orderEntityList);
                            } else {
                                List<SearchDetailEntity> currentInfoList = orderView.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<>();
                                }
                                currentInfoList.addAll(orderEntityList);
                                orderView.refreshMyOrderListData(currentInfoList);
                            }
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            page++;
                        }
                    } else {
                        orderView.showNoDataLayout();
                    }
                } else {
                    orderView.showErrorLayout("数据异常");
                }
                orderView.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                orderView.showErrorLayout(httpClientEntity.getMessage());
                orderView.onCompleteRefresh();
            }
        });
    }
}
