/*
 * Callbacks the upgrade list screen gives UpgradePresenter: end a refresh, replace its rows, and
 * report the rows it holds.
 */
package cn.nortebex.view.business.order.upgrade;

import cn.nortebex.base.BaseSecondView;
import cn.nortebex.entity.search.SearchDetailEntity;

import java.util.List;

public interface UpgradeView extends BaseSecondView{

    void onCompleteRefresh();
    void refreshMyOrderListData(List<SearchDetailEntity> orderEntityList);
    List<SearchDetailEntity> getCurrentInfoList();
}
