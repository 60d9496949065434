/*
 * Ads for one position, each item parsed as a BannerList.
 */
package cn.nortebex.entity;

import cn.nortebex.entity.home.BannerList;
import java.util.List;

/**
 * 按位置获取的广告
 */
public class UpdateAdsEntity {
    private List<BannerList> list;

    public List<BannerList> getList() {
        return list;
    }
}
