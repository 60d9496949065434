/*
 * Callbacks SearchDetailPresenter uses to swap the shown results, read the current list and end
 * the pull indicator.
 */
package cn.nortebex.view.business.search.detail;

import cn.nortebex.base.BaseSecondView;
import cn.nortebex.entity.search.SearchDetailEntity;

import java.util.List;

public interface SearchDetailView extends BaseSecondView {
    void refreshMyOrderListData(List<SearchDetailEntity> infoList);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
