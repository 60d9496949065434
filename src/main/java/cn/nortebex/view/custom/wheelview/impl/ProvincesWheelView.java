/*
 * Province, city and area picker filled from a JSON asset. The asset is read once in the
 * constructor into a province name list and two maps: province name to city names, and city name
 * to area names. Picking a province swaps the city and area wheels to the new lists and selects
 * their first entries. Picking a city swaps only the area wheel. Missing or empty lists fall back
 * to a single blank entry, so names read back as "". The picker opens on province index 18.
 */
package cn.nortebex.view.custom.wheelview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.nortebex.R;
import cn.nortebex.view.custom.wheelview.LoopListener;
import cn.nortebex.view.custom.wheelview.LoopView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvincesWheelView extends FrameLayout {
    private Context mContext;
    private View rootView;

    private LoopView provinceLoopView;
    private LoopView cityLoopView;
    private LoopView areaLoopView;

    /**
     * Keyed by name, not position, so the lookups below depend on names being unique.
     */
    private Map<String, ArrayList<String>> mCitisDatasMap = new HashMap<String, ArrayList<String>>();
    private Map<String, ArrayList<String>> mAreaDatasMap = new HashMap<String, ArrayList<String>>();
    private ArrayList<String> mProvinceList;
    private ArrayList<String> cityList;
    private ArrayList<String> areaList;
    /**
     * A single blank entry, used when a province has no cities or a city has no areas, so that
     * wheel gets a one-item list and the name becomes "".
     */
    private ArrayList<String> emptyList;

    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * 字体大小.
     */
    private int textSize = 18;

    public ProvincesWheelView(Context context) {
        super(context);
        this.initView(context);
    }

    public ProvincesWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ProvincesWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    /**
     * Every constructor comes here. The data must be loaded before formatData, which reads it to
     * fill the wheels.
     */
    private void initView(Context context) {
        this.mContext = context;
        rootView = View.inflate(mContext, R.layout.view_provinces_wheel, null);
        this.provinceLoopView = (LoopView) rootView.findViewById(R.id.provinceLoopView);
        this.cityLoopView = (LoopView) rootView.findViewById(R.id.cityLoopView);
        this.areaLoopView = (LoopView) rootView.findViewById(R.id.areaLoopView);

        initJsonData();

        formatData();
        this.addView(rootView);

        // 刷新视图
        invalidate();
    }

    /**
     * Expects a "citylist" array of objects with a name "p" and a city array "c". Each city has a
     * name "n" and an area array "a", and each area has a name "s". Any failure is only printed,
     * leaving whatever was parsed so far.
     */
    private void initJsonData() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = mContext.getAssets().open("provinces_list.txt");
            int len = -1;
            // The buffer is sized by available(). The loop reads until end of stream, so data left
            // after a short first read is still appended.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();
            JSONObject mJsonObj = new JSONObject(sb.toString());
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            mProvinceList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("p");// 省名字

                mProvinceList.add(province);

                JSONArray jsonCs = null;
                // A province without a "c" array stays in the list but gets no map entry;
                // selecting it later falls back to emptyList.
                try {
                    /**
                     * Throws JSONException if the mapping doesn't exist or is not a
                     * JSONArray.
                     */
                    jsonCs = jsonP.getJSONArray("c");
                } catch (Exception e1) {
                    continue;
                }
                ArrayList<String> mCitiesList = new ArrayList<>();

                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String city = jsonCity.getString("n");// 市名字
                    mCitiesList.add(city);// /市
                    JSONArray jsonAreas = null;
                    // A city without an "a" array is still listed but gets no area entry.
                    try {
                        /**
                         * Throws JSONException if the mapping doesn't exist or is not a
                         * JSONArray.
                         */
                        jsonAreas = jsonCity.getJSONArray("a");
                    } catch (Exception e) {
                        continue;
                    }

                    ArrayList<String> mAreasList = new ArrayList<>();

                    for (int k = 0; k < jsonAreas.length(); k++) {
                        String area = jsonAreas.getJSONObject(k).getString("s");// 地区名字
                        mAreasList.add(area);
                    }
                    // A later city with the same name replaces the earlier one's area list.
                    mAreaDatasMap.put(city, mAreasList);
                }

                mCitisDatasMap.put(province, mCitiesList);

            }

            return;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The province list needs at least 19 entries. Unlike the update methods, there is no blank
     * fallback here, so the province at index 18 needs cities and its first city needs areas.
     */
    private void formatData() {
        emptyList = new ArrayList<>();
        emptyList.add("");
        provinceName = mProvinceList.get(18);
        initLoopView(provinceLoopView, mProvinceList, 18);
        provinceLoopView.setListener(provinceListener);

        cityList = mCitisDatasMap.get(provinceName);
        cityName = cityList.get(0);
        initLoopView(cityLoopView, cityList, 0);
        cityLoopView.setListener(cityListener);

        areaList = mAreaDatasMap.get(cityName);
        areaName = areaList.get(0);
        initLoopView(areaLoopView, areaList, 0);
        areaLoopView.setListener(areaListener);
    }

    /**
     * Sets the items, then the start position, then the text size, and turns looping off.
     */
    private void initLoopView(LoopView loopView, ArrayList dataList, int position) {
        // 设置数据集合
        loopView.setArrayList(dataList);
        // 设置初始化位置
        loopView.setPosition(position);
        // 设置字体大小
        loopView.setTextSize(textSize);

        loopView.setNotLoop();

    }

    /**
     * Selecting a province resets the city and area to the first entries of the new lists. The
     * city and the area fall back to "" when there are none.
     */
    private void updateCityAndAreaListByProvince(int item) {
        provinceName = mProvinceList.get(item);
        cityList = mCitisDatasMap.get(provinceName);
        if (cityList == null || cityList.size() == 0) {
            cityList = emptyList;
        }
        // With the blank fallback this is "", and the area lookup below then uses "" as the key.
        cityName = cityList.get(0);
        cityLoopView.setArrayList(cityList);
        cityLoopView.moveToTop();

        areaList = mAreaDatasMap.get(cityList.get(0));
        if (areaList != null && areaList.size() > 0) {
            areaName = areaList.get(0);
        } else {
            areaList = emptyList;
            areaName = areaList.get(0);
        }
        areaLoopView.setArrayList(areaList);
        areaLoopView.moveToTop();
    }

    private void updateAreaListByCity(int item) {
        // cityList is the list last shown on the city wheel, so the index matches it.
        cityName = cityList.get(item);
        areaList = mAreaDatasMap.get(cityName);
        if (areaList != null && areaList.size() > 0) {
            areaName = areaList.get(0);
        } else {
            areaList = emptyList;
            areaName = areaList.get(0);
        }
        areaLoopView.setArrayList(areaList);
        areaLoopView.moveToTop();
    }

    public String getSelectProvinceName() {
        return provinceName;
    }

    public String getSelectCity() {
        return cityName;
    }

    public String getSelectArea() {
        return areaName;
    }

    private LoopListener provinceListener = new LoopListener() {
        @Override
        public void onItemSelect(int item) {
            updateCityAndAreaListByProvince(item);
        }
    };

    private LoopListener cityListener = new LoopListener() {
        @Override
        public void onItemSelect(int item) {
            updateAreaListByCity(item);

        }
    };

    private LoopListener areaListener = new LoopListener() {
        @Override
        public void onItemSelect(int item) {
            // Indexes the area list last shown, which may be the blank fallback.
            areaName = areaList.get(item);
        }
    };
}
