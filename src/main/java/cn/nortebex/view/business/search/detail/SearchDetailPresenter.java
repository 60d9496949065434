/*
 * Fetches one page of the goods list for the search screen and feeds it to a SearchDetailView. A
 * pull-down resets paging to page one, bumps the pull-down counter and shows the loading panel;
 * load-more does none of these. Both paths go through getMyOrderList, which sends every filter as
 * a request parameter. On the answer, page one replaces the list and later pages are appended to
 * it, and page advances only when rows arrived.
 */
package cn.nortebex.view.business.search.detail;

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

public class SearchDetailPresenter extends BasePresenter {
    /**
     * Number of the next page to ask for. It starts at 1, is reset to 1 by each pull-down and goes
     * up by one after each response that carries at least one row.
     */
    private int page = 1;

    /**
     * Counts the pull-downs, so the answer to a request sent before the latest pull-down is
     * dropped.
     */
    private int pullDowns;

    public SearchDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Leaves page and pullDowns untouched, so it asks for the page after the last one received and
     * shows no loading panel.
     */
    public void getMyOrderListLoadMore(String searchKey, String sortBy, String sortOp, String price, String isFreePostage, String categoryId, String isNew, String isHot, String isRecommend, String produceAreaId, SearchDetailView view) {
        getMyOrderList(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, view);
    }

    public void getMyOrderListPullDown(String searchKey, String sortBy, String sortOp, String price, String isFreePostage, String categoryId, String isNew, String isHot, String isRecommend, String produceAreaId, SearchDetailView view) {
        page = 1;
        pullDowns++;
        view.showLoadingLayout();
        getMyOrderList(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, view);
    }

    private void getMyOrderList(String searchKey, String sortBy, String sortOp, String price, String isFreePostage, String categoryId, String isNew, String isHot, String isRecommend, String produceAreaId, final SearchDetailView view) {
        // Captured when the request is sent; both callbacks compare it with the counter's value at
        // the time the answer arrives.
        final int requestPullDowns = pullDowns;
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("keyword", searchKey);
        netClient.addParam("type", "1");
        netClient.addParam("sortBy", sortBy);
        netClient.addParam("isNew", isNew);
        netClient.addParam("isHot", isHot);
        netClient.addParam("isRecommend", isRecommend);
        netClient.addParam("sortOp", sortOp);
        netClient.addParam("price", price);
        netClient.addParam("categoryId", categoryId);
        netClient.addParam("produceAreaId", produceAreaId);
        netClient.addParam("isFreePostage", isFreePostage);
        // Example: after a pull-down whose answer held rows, page is 2, so a pull-up asks for rows
        // 21 to 40 at 20 per page.
        netClient.addParam("page", "" + page);
        netClient.addParam("pageSize", "20");
        netClient.send(NetApi.URL.GET_GOODS_LIST, new HttpRequestCallBack<SearchDetailListEntity>(mContext, new TypeToken<SearchDetailListEntity>() {
        }, false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                if (requestPullDowns != pullDowns) {
                    return;
                }
                SearchDetailListEntity orderListEntity = (SearchDetailListEntity) httpClientEntity.getObj();
                if (orderListEntity != null) {
                    // A total of zero shows the no-data panel; a positive total with a null or
                    // empty list shows content but leaves page and the list unchanged.
                    if (orderListEntity.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> orderEntityList = orderListEntity.getList();
                        if (orderEntityList != null && orderEntityList.size() > 0) {
                            // Page one replaces the adapter's list. Later pages are appended to
                            // the list the view currently holds, and a null current list is first
                            // replaced by a new one.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(orderEntityList);
                            } else {
                                List<SearchDetailEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<>();
                                }
                                currentInfoList.addAll(orderEntityList);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // Advanced only when rows arrived, so the next pull-up asks for an
                            // empty page again.
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    // A response with no parsed body shows the error panel.
                    view.showErrorLayout("数据异常");
                }
                // Called on every outcome of a current request so the pull indicator stops.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                if (requestPullDowns != pullDowns) {
                    return;
                }
                // Shows the message carried by the failed response.
                view.showErrorLayout(httpClientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
