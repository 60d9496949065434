package cn.nortebex.entity.home;

import cn.nortebex.entity.HomeAdapterEntity;

import java.util.List;

/**
 * This is a different class from cn.nortebex.entity.car.Goods despite the shared simple name. All
 * three lists start null and are stored by reference.
 */
public class Goods {
    private List<HomeAdapterEntity> newList;
    private List<HomeAdapterEntity> hotList;
    private List<HomeAdapterEntity> recommendList;

    public List<HomeAdapterEntity> getNewList() {
        return newList;
    }

    public void setNewList(List<HomeAdapterEntity> newList) {
        this.newList = newList;
    }

    public List<HomeAdapterEntity> getHotList() {
        return hotList;
    }

    public void setHotList(List<HomeAdapterEntity> hotList) {
        this.hotList = hotList;
    }

    public List<HomeAdapterEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<HomeAdapterEntity> recommendList) {
        this.recommendList = recommendList;
    }
}
