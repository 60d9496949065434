/*
 * Three-level picker for province, city and county, filled from a CityListInfo passed to initView.
 * Each wheel lists the names at one level of that tree. Choosing an entry rebuilds the levels
 * below it and resets them to their first entry. The current names and indices live in an
 * AddressInfo that callers read back through getAddressInfo. The wheels are only looked up in
 * initView, so it must run before setTextSize.
 */
package cn.nortebex.view.custom.wheelview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.nortebex.R;
import cn.nortebex.entity.CityListInfo;
import cn.nortebex.view.custom.wheelview.LoopListener;
import cn.nortebex.view.custom.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class CityWheelView extends FrameLayout {
	/**
	 * 上下文.
	 */
	private Context mContext;
	/**
	 * 根视图.
	 */
	private View rootView;
	/**
	 * 省份循环视图.
	 */
	private LoopView provinceLoopView;

	/**
	 * 城市循环视图.
	 */
	private LoopView cityLoopView;

	/**
	 * 区县循环视图.
	 */
	private LoopView countyLoopView;

	/**
	 * 字体大小.
	 */
	private int textSize = 14;

	/**
	 * Current selection shared by the three listeners and the format methods; a new one is made on
	 * every initView call.
	 */
	private AddressInfo addressInfo;

	/**
	 * Each list is rebuilt with its wheel, and listeners index into it, so it must match what that
	 * wheel shows.
	 */
	private ArrayList<String> provinceList;
	private ArrayList<String> cityList;
	private ArrayList<String> countyList;

	public CityWheelView(Context context) {
		super(context);
		this.mContext = context;
	}

	public CityWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public CityWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * The order matters: formatting the province sets provinceIndex 0, which the city step reads,
	 * and the city step sets cityIndex 0, which the county step reads.
	 */
	public void initView(CityListInfo cityListInfo) {
        addressInfo = new AddressInfo(cityListInfo);
		rootView = View.inflate(mContext, R.layout.view_time_wheel, null);
		this.provinceLoopView = (LoopView) rootView.findViewById(R.id.lateDayLoopView);
		this.cityLoopView = (LoopView) rootView.findViewById(R.id.hourLoopView);
		this.countyLoopView = (LoopView) rootView.findViewById(R.id.minLoopView);

		formatProvinceWheelView();
		formatCityWheelView();
		formatCountyWheelView();
		initListener();
		this.addView(rootView);
	}

	private void initListener() {
		provinceLoopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// The city list is rebuilt before the county list because it resets cityIndex to
				// 0, which formatCountyWheelView then reads.
				addressInfo.setProvinceName(provinceList.get(item));
				addressInfo.setProvinceIndex(item);
				formatCityWheelView();
				formatCountyWheelView();
			}
		});

		cityLoopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// A new city only changes the counties; the province and its index stay as they
				// are.
				addressInfo.setCityName(cityList.get(item));
				addressInfo.setCityIndex(item);
				formatCountyWheelView();
			}
		});

		countyLoopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				addressInfo.setCountyName(countyList.get(item));
				addressInfo.setCountyIndex(item);
			}
		});
	}

	private void formatProvinceWheelView() {
        provinceList = new ArrayList<String>();
        // The data must hold at least one province, or the get(0) below throws.
        for (int i = 0; i < addressInfo.getCityListInfo().data.size(); i++) {
            provinceList.add(addressInfo.getCityListInfo().data.get(i).name);
        }
        addressInfo.setProvinceName(provinceList.get(0));
        addressInfo.setProvinceIndex(0);

		// 设置数据集合
		provinceLoopView.setArrayList(provinceList);
		// 设置字体大小
		provinceLoopView.setTextSize(textSize);
		// 设置闭合
		provinceLoopView.setNotLoop();
		provinceLoopView.setGravityType(0);
		// 设置宽度系数
		provinceLoopView.setWidthFactor(1f);
		// 设置可见
		provinceLoopView.setVisibility(View.VISIBLE);
		// The wheel is put back on the first entry, matching index 0 just stored in addressInfo.
		provinceLoopView.setPosition(0);
		provinceLoopView.moveToTop();
	}
    private void formatCityWheelView() {
        cityList = new ArrayList<String>();
        // Cities of the currently stored province; an empty list makes get(0) below throw.
        List<CityListInfo.Province.City> citys = addressInfo.getCityListInfo().data.get(addressInfo.getProvinceIndex()).citys;
        for (int i = 0; i < citys.size(); i++) {
            cityList.add(citys.get(i).name);
        }
        addressInfo.setCityName(cityList.get(0));
        addressInfo.setCityIndex(0);

        // 设置数据集合
        cityLoopView.setArrayList(cityList);
        // 设置字体大小
        cityLoopView.setTextSize(textSize);
        // 设置宽度系数
        cityLoopView.setWidthFactor(1f);
        // 设置闭合
        cityLoopView.setNotLoop();
        cityLoopView.setPosition(0);
        cityLoopView.moveToTop();
        cityLoopView.setGravityType(0);
    }


	private void formatCountyWheelView() {
        countyList = new ArrayList<String>();
        CityListInfo.Province province =addressInfo.getCityListInfo().data.get(addressInfo.getProvinceIndex());
        // The county step reads both stored indices, so both must be in range for the current
        // lists.
        CityListInfo.Province.City city = province.citys.get(addressInfo.getCityIndex());
        List<CityListInfo.Province.City.County> countys = city.citys;

        for (int i = 0; i < countys.size(); i++) {
            countyList.add(countys.get(i).name);
        }
        addressInfo.setCountyName(countyList.get(0));
        addressInfo.setCountyIndex(0);

		// 设置数据集合
		countyLoopView.setArrayList(countyList);
		// 设置字体大小
		countyLoopView.setTextSize(textSize);
		// 设置宽度系数
		countyLoopView.setWidthFactor(1f);
		// 设置闭合
		countyLoopView.setNotLoop();
        countyLoopView.setPosition(0);
        countyLoopView.moveToTop();
        countyLoopView.setGravityType(0);
	}

	/**
	 * 设置字体大小.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
        provinceLoopView.setTextSize(textSize);
        cityLoopView.setTextSize(textSize);
        countyLoopView.setTextSize(textSize);
	}



	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	/**
	 * Selection record holding names and indices. The area codes are not stored; each getter walks
	 * cityListInfo by the stored indices, so they follow any later index change.
	 */
	public static class AddressInfo {
	    public AddressInfo(CityListInfo cityListInfo) {
            this.cityListInfo = cityListInfo;
        }
		private String provinceName = "";
		private String cityName = "";
		private String countyName = "";
		private int provinceIndex=0;
		private int cityIndex=0;
		private int countyIndex=0;

        public CityListInfo getCityListInfo() {
            return cityListInfo;
        }

        public void setCityListInfo(CityListInfo cityListInfo) {
            this.cityListInfo = cityListInfo;
        }

        private CityListInfo cityListInfo;

        public String getProvinceName() {
			return provinceName;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getCountyName() {
			return countyName;
		}

		public void setCountyName(String countyName) {
			this.countyName = countyName;
		}

        public int getProvinceIndex() {
            return provinceIndex;
        }

        public void setProvinceIndex(int provinceIndex) {
            this.provinceIndex = provinceIndex;
        }

        public int getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(int cityIndex) {
            this.cityIndex = cityIndex;
        }

        public int getCountyIndex() {
            return countyIndex;
        }

        public void setCountyIndex(int countyIndex) {
            this.countyIndex = countyIndex;
        }
        /**
         * For example, indices 2, 1, 0 give the areaId of the first county of the second city of
         * the third province.
         */
        public String getProvinceCode() {
            return cityListInfo.data.get(provinceIndex).areaId;
        }
        public String getCityCode() {
            return cityListInfo.data.get(provinceIndex).citys.get(cityIndex).areaId;
        }
        public String getCountyCode() {
            return cityListInfo.data.get(provinceIndex).citys.get(cityIndex).citys.get(countyIndex).areaId;
        }
    }
}
