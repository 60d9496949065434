/*
 * Tests the pay screen opened from a web page through JSScope.payment for one fixed order. It
 * covers the WeChat and Alipay channels, a failed server check after the SDK reports paid, and the
 * path to the success screen. openPayFromWebPage is the shared start: the web activity finishes
 * once it hands over, and the screen loads the order's price. WeChat answers arrive by building
 * WXPayEntryActivity from the intent the pay screen started, after dialogShowing sees the confirm
 * dialog.
 */
package cn.nortebex.view.business.pay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.pay.wxapi.WXPayEntryActivity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.utils.JSScope;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.pay.pay.success.PaySuccessActivity;
import cn.nortebex.view.business.webview.WebViewActivity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * This is the one order every test pays. openPayFromWebPage expects it priced at ￥126.00, and
     * TEST_PAY marks it paid.
     */
    private static final String ORDER_NO = "201807270001";

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        ServerSupport.login("13800138000", "123456");
    }

    /** The web page asks to pay (JSScope.payment); the pay screen shows the order's price. */
    private PayActivity openPayFromWebPage() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(web);
        web.setContentView(webView);
        JSScope.payment(webView, ORDER_NO);
        ShadowLooper.idleMainLooper();
        // The web activity finishes after starting the pay screen, so its started intent is ready
        // to read.
        assertTrue(web.isFinishing());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        TextView price = (TextView) pay.findViewById(R.id.tvPayPrice);
        // The price comes from a request, so the text stays empty until it loads.
        ServerSupport.waitUntil(() -> price.getText().length() > 0);
        assertEquals("￥126.00元", price.getText().toString());
        return pay;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requiring tvDialogPositive picks out the pay confirm dialog rather than any other dialog
        // that happens to be the latest.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvDialogPositive) != null;
    }

    @Test
    public void eachChannelAnswersUnpaidAndTheOrderStaysUnpaid() {
        PayActivity pay = openPayFromWebPage();

        // WeChat (chosen at start): its answer comes back through the entry activity
        pay.findViewById(R.id.btnPay).performClick();
        ServerSupport.waitUntil(PayActivityTest::dialogShowing);
        Intent answer = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The toast count taken before the entry activity runs lets the wait tell the new toast
        // from earlier ones with the same text.
        int shown = ShadowToast.shownToastCount();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        ServerSupport.waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("支付异常，请重试", toastText());
        // The answer also closes the confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Alipay: the SDK answers on its own thread
        pay.findViewById(R.id.llAliPay).performClick();
        int before = ShadowToast.shownToastCount();
        pay.findViewById(R.id.btnPay).performClick();
        ServerSupport.waitUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals("支付异常，请重试", toastText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No success screen is started and the pay screen stays open, so the order can still be
        // paid.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aFailedServerCheckAfterTheSdkSaysPaidIsReportedAsAFailure() {
        PayActivity pay = openPayFromWebPage();
        // setPaidForTest makes the WeChat answer report success. The finally block resets it so
        // that later tests see an unpaid answer again.
        WXAPIFactory.setPaidForTest(true);
        try {
            pay.findViewById(R.id.btnPay).performClick();
            ServerSupport.waitUntil(PayActivityTest::dialogShowing);
            Intent answer = shadowOf(pay).getNextStartedActivity();
            // the order is not the other user's, so the server's check (DETAIL) fails
            ServerSupport.login("13900139000", "123456");
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
            ServerSupport.waitUntil(() -> ShadowToast.getLatestToast() != null && "支付异常，请重试".equals(toastText()));
            assertFalse(pay.isFinishing());
        } finally {
            WXAPIFactory.setPaidForTest(false);
        }
    }

    @Test
    public void afterThePaymentLandsTheDialogCheckOpensTheSuccessScreen() {
        PayActivity pay = openPayFromWebPage();
        pay.findViewById(R.id.btnPay).performClick();
        ServerSupport.waitUntil(PayActivityTest::dialogShowing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否已经完成支付", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        // This drains the WeChat intent, so the next started activity read later is the success
        // screen.
        shadowOf(pay).getNextStartedActivity();

        // the test's own call marks the order paid on the server
        final boolean[] paid = {false};
        NetClient client = ClientFactory.getInstance();
        // TEST_PAY with this order number marks it paid on the server before the dialog's check
        // runs.
        client.addParam("orderNo", ORDER_NO);
        client.send(NetApi.URL.TEST_PAY, new HttpRequestCallBack<Object>(pay) {
            @Override
            public void onSuccess(HttpClientEntity<Object> entity) {
                paid[0] = true;
            }

            @Override
            public void onError(HttpClientEntity<Object> entity) {
            }
        });
        ServerSupport.waitUntil(() -> paid[0]);

        // Confirming in the dialog checks the order again. Now that it is paid, the pay screen
        // finishes and starts PaySuccessActivity.
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        ServerSupport.waitUntil(pay::isFinishing);
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());

        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        // btOrder starts two screens in order, the order-list web page first and then
        // MainActivity, and the intents are read back in that order.
        done.findViewById(R.id.btOrder).performClick();
        Intent orders = shadowOf(done).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getStringExtra(WebViewActivity.KEY_URL).contains("/Order/orderList?token="));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // btConfirm starts MainActivity and finishes the success screen.
        done.findViewById(R.id.btConfirm).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(done.isFinishing());
    }
}
