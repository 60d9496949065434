/*
 * Shows the user's shopping cart, tracks which rows are selected and their quantities, and passes
 * the chosen rows to a web checkout page. initData fetches the cart from NetApi.URL.CAR_LIST. On
 * success it builds a fresh ShoppingCartAdapter, which calls back into this fragment through
 * CheckInterface and ModifyCountInterface. Those callbacks and the select-all box change the
 * shared shoppingCartBeanList, and statistics then recomputes the count and price labels from the
 * chosen rows. Quantity changes and deletes go to the server first and reach the list only in
 * their success callbacks.
 */
package cn.nortebex.view.business.main.fragment.shoppingcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseFragment;
import cn.nortebex.entity.CarListEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.car.CarEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.webview.WebViewActivity;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarFragment extends BaseFragment implements View.OnClickListener,
        ShoppingCartAdapter.CheckInterface,
        ShoppingCartAdapter.ModifyCountInterface {
    private static final String TAG = "ShoppingCartActivity";
    Button btnBack;
    CheckBox ckAll;
    TextView tvShowPrice;
    TextView tvSettlement;
    TextView btnEdit;
    ListView list_shopping_cart;
    /**
     * False in normal mode and true in edit mode. The header button toggles it and initData resets
     * it to false.
     */
    private boolean flag = false;//结算和编辑切换的标致
    private boolean mSelect;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Each successful cart fetch replaces this list. Every callback indexes it by the adapter's
     * row position, so it must stay the same list the adapter was given.
     */
    private List<CarEntity> shoppingCartBeanList = new ArrayList<>();
    /**
     * statistics rebuilds this from zero on each change rather than adjusting it step by step.
     */
    private double totalPrice = 0.00;//购买的商品总价
    /**
     * Counts chosen rows, not units: two chosen rows with quantities 3 and 1 give 2.
     */
    private int totalCount = 0;//购买的商品总数量
    private CarListEntity carListEntity;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_shopping_cart_activity, null);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Sets up the image loader with its default configuration each time the view is created,
        // before the adapter can load row images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        btnBack = (Button) rootView.findViewById(R.id.btn_back);
        ckAll = (CheckBox) rootView.findViewById(R.id.ck_all);
        tvShowPrice = (TextView) rootView.findViewById(R.id.tv_show_price);
        tvSettlement = (TextView) rootView.findViewById(R.id.tv_settlement);
        btnEdit = (TextView) rootView.findViewById(R.id.bt_header_right);
        list_shopping_cart = (ListView) rootView.findViewById(R.id.list_shopping_cart);
        btnEdit.setOnClickListener(this);
        ckAll.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so that edits made elsewhere appear. Any selection made before
        // leaving is replaced by the fetched rows.
        initData();
    }

    protected void initData() {
        if (UserEntity.getInstance() != null) {
            // Resets to no selection and normal mode before the request. statistics is not called
            // after the fetch, so these labels stay until the first selection change.
            ckAll.setChecked(false);
            tvShowPrice.setText("￥0.0");
            tvSettlement.setText("结算");
            btnEdit.setText("编辑");
            flag = false;
            //网络请求数据
            NetClient netClient = ClientFactory.getInstance();
            netClient.send(NetApi.URL.CAR_LIST, new HttpRequestCallBack(getActivity(), TypeToken.get(CarListEntity.class), true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    carListEntity = (CarListEntity) httpClientEntity.getObj();
                    shoppingCartBeanList = carListEntity.getList();
                    // A new adapter is built per fetch, so shoppingCartAdapter is null until the
                    // first success. That is why the click handlers check it.
                    shoppingCartAdapter = new ShoppingCartAdapter(getActivity());
                    /**设置购物车产品数量 -，+的接口回调*/
                    shoppingCartAdapter.setCheckInterface(ShoppingCarFragment.this);
                    shoppingCartAdapter.setModifyCountInterface(ShoppingCarFragment.this);
                    list_shopping_cart.setAdapter(shoppingCartAdapter);
                    // The adapter gets the same list object the callbacks change, so
                    // notifyDataSetChanged alone is enough to redraw their edits.
                    shoppingCartAdapter.setShoppingCartBeanList(shoppingCartBeanList);

                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {
                    ToastUtil.showShort(httpClientEntity.getMessage());
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_all://全选checkbox
                if (shoppingCartAdapter != null) {
                    if (shoppingCartBeanList.size() != 0) {
                        // A CheckBox toggles its own state before onClick runs, so isChecked here
                        // is the new state, and every row copies it.
                        if (ckAll.isChecked()) {
                            for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                                shoppingCartBeanList.get(i).setChoosed(true);
                            }
                            shoppingCartAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                                shoppingCartBeanList.get(i).setChoosed(false);
                            }
                            shoppingCartAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs even for an empty list, which sets both labels to zero totals.
                    statistics();
                }
                break;
            case R.id.tv_settlement://结算
                lementOnder();

                break;
            case R.id.bt_header_right://编辑
                if (shoppingCartAdapter != null) {
                    // In edit mode the header reads "完成" and isShow gets false. Leaving edit mode
                    // passes true.
                    flag = !flag;
                    if (flag) {
                        btnEdit.setText("完成");
                        shoppingCartAdapter.isShow(false);
                    } else {
                        btnEdit.setText("编辑");
                        shoppingCartAdapter.isShow(true);
                    }
                }
                break;
        }
    }

    /**
     * 结算去创建订单
     */
    private void lementOnder() {
        String cartIds = "";
        // Joins the ids of chosen rows, each followed by a comma. Chosen ids 3 and 7 give "3,7,".
        for (CarEntity bean : shoppingCartBeanList) {
            boolean choosed = bean.isChoosed();
            if (choosed) {
                cartIds += bean.getId() + ",";
            }
        }
        if (!cartIds.isEmpty()) {
            // Strips the trailing comma: "3,7," becomes "3,7", and the URL ends in
            // token=T&cartIds=3,7&type=1.
            cartIds = cartIds.substring(0, cartIds.length() - 1);
            String paramsUrl = "cartIds=" + cartIds + "&type=1";
            String s = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
            WebViewActivity.startThisActivity(getActivity(), "", "https://cms.shop.example/Order/checkOut?token=" + s + "&" + paramsUrl);
        } else {
            // With no chosen row, no page opens and only a prompt appears.
            ToastUtil.showShort("请选择商品");
        }
    }

    /**
     * 单选框按钮
     *
     * @param position           组元素位置
     * @param isChecked          组元素选中与否
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // position is the adapter row index and must be valid for shoppingCartBeanList.
        shoppingCartBeanList.get(position).setChoosed(isChecked);//改变状态
        // ckAll is checked only when every row is chosen, so unchecking any one row clears it.
        if (isAllCheck())
            ckAll.setChecked(true);//全选
        else
            ckAll.setChecked(false);//反选
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 遍历list集合
     *
     * @return 是否全部选中
     */
    private boolean isAllCheck() {
        // Returns true for an empty list, since no row fails the test.
        for (CarEntity group : shoppingCartBeanList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * 统计操作
     * 1.先清空全局计数器<br>
     * 2.遍历所有的孩子,已经被checked的才进行统计
     */
    public void statistics() {
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
            CarEntity shoppingCartBean = shoppingCartBeanList.get(i);
            if (shoppingCartBean.isChoosed()) {
                totalCount++;
                // min_price goes through MoneyUtils.fenToYuan, is parsed back to a double, and
                // counts once per unit. A converted price of 12.5 with number 2 adds 25.0.
                Double spec_price = Double.parseDouble("" + MoneyUtils.fenToYuan("" + shoppingCartBean.getGoods().getMin_price()));
                int number = shoppingCartBean.getNumber();
                totalPrice += (spec_price) * number;
            }
        }
        // The total uses Double's default string form, so 25.0 shows as "合计:25.0" with no fixed
        // decimal places.
        tvShowPrice.setText("合计:" + totalPrice);
        tvSettlement.setText("结算(" + totalCount + ")");
    }

    /**
     * 增加操作
     *
     * @param position          元素位置
     * @param showCountView     用于展示变化后的数量
     * @param isChecked         子元素选中与否
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);
        int currentCount = shoppingCartBean.getNumber();
        // Only the request carries the new count. The row keeps its old number until the server
        // accepts, so a failed request leaves the list and labels unchanged.
        currentCount++;
        NetClient netClient = ClientFactory.getInstance();
        // Parameters are added to the client before send, and send carries them with this request.
        netClient.addParam("cartId", "" + shoppingCartBean.getId());
        netClient.addParam("number", "" + currentCount);
        final int finalCurrentCount = currentCount;
        netClient.send(NetApi.URL.MODIFY_GOODS_NUMBER, new HttpRequestCallBack(getActivity(), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // showCountView must be the row's TextView. It is set directly so the new count
                // shows at once, and then the adapter and totals are refreshed.
                shoppingCartBean.setNumber(finalCurrentCount);
                ((TextView) showCountView).setText(finalCurrentCount + "");
                shoppingCartAdapter.notifyDataSetChanged();
                statistics();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });

    }

    /**
     * 删减操作
     *
     * @param position          元素位置
     * @param showCountView     用于展示变化后的数量
     * @param isChecked         子元素选中与否
     */
    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);
        int currentCount = shoppingCartBean.getNumber();
        // A quantity of 1 is the floor here: decreasing returns without a request. From 3 it sends
        // 2.
        if (currentCount == 1) {
            return;
        }
        currentCount--;
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("cartId", "" + shoppingCartBean.getId());
        netClient.addParam("number", "" + currentCount);
        final int finalCurrentCount = currentCount;
        // As in doIncrease, the list, the count view and the totals change only in the success
        // callback.
        netClient.send(NetApi.URL.MODIFY_GOODS_NUMBER, new HttpRequestCallBack(getActivity(), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                shoppingCartBean.setNumber(finalCurrentCount);
                ((TextView) showCountView).setText(finalCurrentCount + "");
                shoppingCartAdapter.notifyDataSetChanged();
                statistics();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });

    }

    /**
     * 删除操作
     *
     * @param position 元素组位置
     */
    @Override
    public void childDelete(int position) {
        // The row is removed locally only after the server confirms the delete. The row found at
        // call time is removed, wherever it sits in the list by then.
        final CarEntity shoppingCartBean = shoppingCartBeanList.get(position);
        NetClient netClient = ClientFactory.getInstance();
        // Only this one row's id is sent under "ids".
        netClient.addParam("ids", "" + shoppingCartBean.getId());
        netClient.send(NetApi.URL.DEL_CAR_GOODS, new HttpRequestCallBack(getActivity(), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // ckAll is not re-evaluated after the removal. statistics refreshes only the count
                // and price labels.
                shoppingCartBeanList.remove(shoppingCartBean);
                shoppingCartAdapter.notifyDataSetChanged();
                statistics();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });

    }
}
