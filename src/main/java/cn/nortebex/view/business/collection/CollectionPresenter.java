/*
 * Loads the favourites list page by page for a CollectionView. A pull-down resets to page 1, shows
 * the loading layout and replaces the list. A load-more requests the current page and appends it
 * to the list the view already holds. The field page always names the next page to fetch, and it
 * advances only when a response brings items. Each request records pullDowns when it is sent, and
 * its answer is ignored if a pull-down has happened since.
 */
package cn.nortebex.view.business.collection;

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

public class CollectionPresenter extends BasePresenter {

    /**
     * Holds the next page to request, starting at 1: it is 2 after the first page that brings
     * items, then 3, and so on.
     */
    private int page = 1;

    /**
     * Counts the pull-downs, so the answer to a request sent before the latest pull-down is
     * dropped.
     */
    private int pullDowns;

    public CollectionPresenter(Context context) {
        super(context);
    }

    public void getMyOrderListLoadMore(CollectionView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(CollectionView view) {
        page = 1;
        // Bumping the counter makes every request still in flight stale, including a load-more
        // whose page number was just reset.
        pullDowns++;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final CollectionView view) {
        // The count is captured when the request is sent. Example: a load-more sent at count 3
        // whose answer arrives after a pull-down has made it 4 is discarded, so it cannot append
        // an old page to the reset list.
        final int requestPullDowns = pullDowns;
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("page", page + "");
        // The page size is fixed at 20 items.
        netClient.addParam("pageSize", "20");
        netClient.send(NetApi.URL.GET_FAV_LIST, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // A dropped stale answer also skips onCompleteRefresh, because the newer request
                // will stop the indicator.
                if (requestPullDowns != pullDowns) {
                    return;
                }
                SearchDetailListEntity orderListEntity = (SearchDetailListEntity) httpClientEntity.getObj();
                if (orderListEntity != null) {
                    // A total of zero or less shows the no-data layout, and a missing body is
                    // treated as bad data.
                    if (orderListEntity.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> orderEntityList = orderListEntity.getList();
                        // If the total is positive but the list is empty, page does not advance,
                        // so the next load-more asks for the same page again.
                        if (orderEntityList != null && orderEntityList.size() > 0) {
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(orderEntityList);
                            } else {
                                List<SearchDetailEntity> currentInfoList = view.getCurrentInfoList();
                                // This can be null because the adapter starts with a null list.
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<>();
                                }
                                currentInfoList.addAll(orderEntityList);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                // Runs on every success path of a current request, and onError does the same, so the
                // pull indicator always stops.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                if (requestPullDowns != pullDowns) {
                    return;
                }
                view.showErrorLayout(httpClientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
