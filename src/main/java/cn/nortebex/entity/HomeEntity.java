/*
 * Groups home-page data into three parts: an Ads object, a list of ProduceAreaList entries and a
 * Goods object. Each is held by reference through a setter and getter and is null until set.
 */
package cn.nortebex.entity;

import cn.nortebex.entity.home.Ads;
import cn.nortebex.entity.home.Goods;
import cn.nortebex.entity.home.ProduceAreaList;

import java.util.List;

public class HomeEntity {
	private Ads ads;

	public void setAds(Ads ads) {
		this.ads = ads;
	}

	public Ads getAds() {
		return ads;
	}

	private List<ProduceAreaList> produceAreaList;

	public void setProduceAreaList(List<ProduceAreaList> produceAreaList) {
		this.produceAreaList = produceAreaList;
	}

	public List<ProduceAreaList> getProduceAreaList() {
		return produceAreaList;
	}

	private Goods goods;

	public void setGoods(Goods goods) {  this.goods = goods;  }
	public Goods getGoods() { return goods;}
}
