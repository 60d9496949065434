/*
 * Shows the price of one order and lets the user pay for it by WeChat or Alipay. On creation it
 * loads the order detail through PayPresenter and shows the price. Two radio icons record the
 * chosen method as a Boolean tag on ivWechatPay. The pay button turns that choice into a channel
 * code and hands it, with the order number and payListener, to PayFactory. A successful payment
 * opens PaySuccessActivity and closes this screen; a failure shows a toast.
 */
package cn.nortebex.view.business.pay.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.OrderDetail;
import cn.nortebex.pay.PayFactory;
import cn.nortebex.pay.pay_business.AskPay;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.pay.pay.success.PaySuccessActivity;

public class PayActivity extends SecondaryActivity implements View.OnClickListener, PayView {
    /**
     * Internal method codes returned by getChoosePayType; onClick maps them to the channel codes
     * that PayFactory receives.
     */
    private static final int ALI_PAY_TYPE = 2;
    private static final int WECHAT_PAY_TYPE = 1;

    private ImageView   ivAliPay;
    private ImageView   ivWechatPay;
    private TextView    tvPayPrice;
    private Button      btnPay;
    private PayPresenter mPresenter;
    private OrderDetail  orderDetail;

    private String orderNo;

    /**
     * The switch has only a default branch, so every method shows the same toast and the msg
     * argument is not shown.
     */
    private AskPay.AskPayListener payListener = new AskPay.AskPayListener() {
        @Override
        public void paySuccess() {
            PaySuccessActivity.startThisActivity(PayActivity.this);
            finish();
        }

        @Override
        public void payFailure(String msg) {
            switch (getChoosePayType()) {
                default:
                    ToastUtil.showShort("支付异常，请重试");
                    break;
            }
        }
    };


    public static void startThisActivity(String orderNo, Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_forecaster);
        setTitleView("支付方式");
        initViews();

        // orderNo must be read before initData, since the detail request and the later pay call
        // both use it.
        orderNo = getIntent().getStringExtra("orderNo");
        mPresenter = new PayPresenter(this);

        // The content layout is shown first; initData then has the presenter switch to the loading
        // layout until the response arrives.
        showContentLayout();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderDetail(orderNo, this);
    }

    /**
     * Retry simply re-requests the order detail.
     */
    @Override
    protected void onRetryClick() {
        initData();
    }



    private void initViews() {
        ivAliPay = (ImageView) findViewById(R.id.ivAliPay);
        ivWechatPay = (ImageView) findViewById(R.id.ivWechatPay);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        btnPay = (Button) findViewById(R.id.btnPay);

        btnPay.setOnClickListener(this);
        ivAliPay.setOnClickListener(this);
        ivWechatPay.setOnClickListener(this);

        // Marks WeChat as the starting choice. getChoosePayType unboxes this tag, so it must be
        // set before any pay click.
        ivWechatPay.setTag(true);

        findViewById(R.id.llWechat).setOnClickListener(this);
        findViewById(R.id.llAliPay).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row and its icon share one handler, so tapping either selects WeChat and clears
            // the Alipay icon.
            case R.id.llWechat:
            case R.id.ivWechatPay:
                ivWechatPay.setImageResource(R.drawable.icon_radio_bar_select);
                ivAliPay.setImageResource(R.drawable.icon_radio_bar);
                ivWechatPay.setTag(true);
                break;
            case R.id.llAliPay:
            case R.id.ivAliPay:
                ivWechatPay.setImageResource(R.drawable.icon_radio_bar);
                ivAliPay.setImageResource(R.drawable.icon_radio_bar_select);
                ivWechatPay.setTag(false);
                break;
            case R.id.btnPay:
                // 5 is the starting value and also the WeChat code; only the Alipay choice changes
                // it to 6. For example, a false tag gives ALI_PAY_TYPE, which gives 6.
                int payChannel = 5;

                switch (getChoosePayType()) {
                    case WECHAT_PAY_TYPE:
                        payChannel = 5;
                        break;
                    case ALI_PAY_TYPE:
                        payChannel = 6;
                        break;
                }

                // Payment starts even if the order detail has not loaded; only orderNo and the
                // channel are needed.
                PayFactory.createPay(this, orderNo, payChannel, payListener).pay();

                break;
        }
    }

    public int getChoosePayType() {
        // A true tag gives WECHAT_PAY_TYPE (1) and a false tag gives ALI_PAY_TYPE (2).
        return (boolean) ivWechatPay.getTag() ? WECHAT_PAY_TYPE : ALI_PAY_TYPE;
    }


    @Override
    public void getOrderDetailSuccess(OrderDetail orderDetail) {
        // pay_price is converted with MoneyUtils.fenToYuan, then wrapped in the currency sign and
        // unit for display.
        tvPayPrice.setText("￥" + MoneyUtils.fenToYuan(orderDetail.getPay_price()) + "元");
        this.orderDetail = orderDetail;
    }

    @Override
    public void getOrderDetailFail() {

    }
}
