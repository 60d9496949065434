/*
 * Lets the user enter a consignee, phone number, region and street address and saves them to the
 * server, either as a new address or as an edit of an address passed in. onCreate reads the
 * optional AddressEntity extra, binds the views, then prefills the fields and region ids when an
 * address is present. The region picker builds its province/city/county tree from a bundled JSON
 * asset and stores the chosen ids in provinceId, cityId and countyId. The save button sends those
 * ids with the text fields, posts RefreshAddressEvent on EventBus on success so listeners can
 * reload, then closes.
 */
package cn.nortebex.view.business.address.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.AddressEntity;
import cn.nortebex.entity.CityListInfo;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshAddressEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.FileUtil;
import cn.nortebex.utils.StringUtil;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.dialog.LateCitySelectDialog;
import cn.nortebex.view.custom.wheelview.impl.CityWheelView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 添加地址
 */
public class AddAddressActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etHuman;
    private EditTextWithDel etMobile;
    private TextView tvSelectCity;
    private EditTextWithDel etAddress;
    private Button btSave;
    /**
     * Region ids of the current selection; null until the picker is used or an existing address
     * prefills them, and save is refused while provinceId is null or empty.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    /**
     * Address being edited, or null when adding; it decides the endpoint and the isDefault and id
     * parameters.
     */
    private AddressEntity addressEntity;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * The address travels as a Serializable extra under "addressEntity", the same key onCreate
     * reads back.
     */
    public static void startThisActivity(Context context, AddressEntity addressEntity) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("addressEntity", addressEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("添加收货地址");
        setContentView(R.layout.activity_add_address);
        // Null when started through the one-argument startThisActivity, which puts the screen in
        // add mode.
        addressEntity = (AddressEntity) getIntent().getSerializableExtra("addressEntity");
        // assignViews must run before initData, because initData writes into the views it looks
        // up.
        assignViews();
        initData();
    }

    private void initData() {
        if (addressEntity != null) {
            etHuman.setText(addressEntity.getConsignee());
            etMobile.setText(addressEntity.getMobile());
            etAddress.setText(addressEntity.getAddress());
            // Region names are joined by single spaces, the same format the picker writes after a
            // new selection.
            tvSelectCity.setText(addressEntity.getProvince() + " " + addressEntity.getCity() + " " + addressEntity.getArea());
            provinceId = addressEntity.getProvince_id();
            cityId = addressEntity.getCity_id();
            countyId = addressEntity.getArea_id();
        }
    }

    private void assignViews() {
        etHuman = (EditTextWithDel) findViewById(R.id.etHuman);
        etMobile = (EditTextWithDel) findViewById(R.id.etMobile);
        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        etAddress = (EditTextWithDel) findViewById(R.id.etAddress);
        btSave = (Button) findViewById(R.id.btSave);
        tvSelectCity.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectCity:
                // The asset is read and parsed again each time the picker opens.
                LateCitySelectDialog lateCitySelectDialog = new LateCitySelectDialog(getCityList(), this);
                lateCitySelectDialog.setOnLateTimeSelectListener(new LateCitySelectDialog.OnLateTimeSelectListener() {
                    @Override
                    public void selectLateTime(CityWheelView.AddressInfo addressInfo) {
                        // The listener receives only indices, so they are resolved against the
                        // tree inside addressInfo, province first, then its city, then that city's
                        // county.
                        List<CityListInfo.Province> provinceList = addressInfo.getCityListInfo().data;
                        CityListInfo.Province province = provinceList.get(addressInfo.getProvinceIndex());
                        CityListInfo.Province.City city = province.citys.get(addressInfo.getCityIndex());
                        CityListInfo.Province.City.County county = city.citys.get(addressInfo.getCountyIndex());
                        provinceId = province.areaId;
                        cityId = city.areaId;
                        countyId = county.areaId;
                        tvSelectCity.setText(province.name + " " + city.name + " " + county.name);
                    }
                });
                lateCitySelectDialog.getDialog().show();
                break;
            case R.id.btSave:
                // Only provinceId is checked, because the picker and the prefill always set all
                // three ids together.
                if (provinceId == null || provinceId.isEmpty()) {
                    ToastUtil.showShort("请选择地区");
                    return;
                }
                String human = etHuman.getText().toString();
                String mobile = etMobile.getText().toString();
                String address = etAddress.getText().toString();
                // Any field that StringUtil.isAnyBlank treats as blank stops the save with one
                // shared message.
                if (StringUtil.isAnyBlank(human, mobile, address)) {
                    ToastUtil.showShort("信息不能为空");
                    return;
                }
                // Parameters are added to the client from ClientFactory.getInstance before the
                // endpoint is chosen; both branches send the same set.
                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("provinceId", provinceId);
                netClient.addParam("cityId", cityId);
                netClient.addParam("areaId", countyId);
                netClient.addParam("address", address);
                netClient.addParam("consignee", human);
                netClient.addParam("mobile", mobile);
                // Editing keeps the address's existing default flag, e.g. getIs_default()
                // returning 1 is sent as "1"; a new address is always sent as "0".
                netClient.addParam("isDefault", addressEntity != null ? addressEntity.getIs_default() + "" : "0");
                // A new address sends an empty id; an edit sends the existing id so the server
                // knows which record to change.
                netClient.addParam("id", addressEntity != null ? addressEntity.getId() + "" : "");
                if (addressEntity == null) {
                    // On adding, success shows the server message before closing; the edit branch
                    // below closes without a toast.
                    netClient.send(NetApi.URL.ADD_ADDRESS, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity httpClientEntity) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            ToastUtil.showShort(httpClientEntity.getMessage());
                            finish();
                        }

                        @Override
                        public void onError(HttpClientEntity httpClientEntity) {
                            ToastUtil.showShort(httpClientEntity.getMessage());
                        }
                    });
                } else {
                    netClient.send(NetApi.URL.EDIT_ADDRESS, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity httpClientEntity) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            finish();
                        }

                        @Override
                        public void onError(HttpClientEntity httpClientEntity) {
                            ToastUtil.showShort(httpClientEntity.getMessage());
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reads city_list.json from assets through FileUtil and maps it with Gson onto CityListInfo,
     * whose data list holds provinces, each with nested citys lists.
     */
    public CityListInfo getCityList() {
        String jsonStr = FileUtil.getFromAssets("city_list.json");
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, CityListInfo.class);
    }
}
