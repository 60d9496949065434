/*
 * The callbacks CollectionPresenter uses to replace the shown list, read the current list for
 * appending, and stop the pull indicator.
 */
package cn.nortebex.view.business.collection;

import cn.nortebex.base.BaseSecondView;
import cn.nortebex.entity.search.SearchDetailEntity;

import java.util.List;

public interface CollectionView extends BaseSecondView {

    void refreshMyOrderListData(List<SearchDetailEntity> infoList);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();

}
