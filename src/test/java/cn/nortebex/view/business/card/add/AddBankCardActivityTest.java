/*
 * Drives the add-bank-card flow end to end under Robolectric against the shop server chosen in
 * setUp. The seeded card is first unbound through the same NetClient the app uses. The test then
 * walks AddBankCardActivity, SelectBankListActivity, the SMS countdown, the password dialog and
 * finally BankCardActivity, building each screen from the Intent the previous one recorded. Server
 * replies are awaited with ServerSupport.waitUntil, while idling the main looper runs posted work
 * and moves the countdown clock.
 */
package cn.nortebex.view.business.card.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.view.business.card.BankCardActivity;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Binding a card: bank list with its search, SMS code with its countdown, BIND_BANK_CARD_1, the
 * password dialog, BIND_BANK_CARD_2; the bank-card screen then shows the new card.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @Before
    public void setUp() {
        // Selects the shop server before each test; every network call below depends on it.
        ServerSupport.useShopServer();
    }

    @Test
    public void aChosenBankAndTheSmsCodeBindTheCardAfterThePassword() {
        // the user with ID and transaction password, with the seeded card unbound first
        ServerSupport.login("13900139000", "123456");
        // A one-element array lets the anonymous callback set a flag that the waitUntil lambda
        // reads, because a plain local boolean cannot be assigned from inside the callback.
        boolean[] unbound = {false};
        NetClient client = ClientFactory.getInstance();
        // The unbind is authorised by the transaction password, sent as its MD5 hash; the same
        // 654321 is typed into the password dialog later.
        client.addParam("business_password", MD5Utils.md5("654321"));
        client.send(NetApi.URL.UNBIND_CARD, new HttpRequestCallBack<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(HttpClientEntity<Object> entity) {
                unbound[0] = true;
            }

            // An error leaves unbound false, so a failed unbind never satisfies the wait below.
            @Override
            public void onError(HttpClientEntity<Object> entity) {
            }
        });
        // Waits for the unbind before the add screen is built, so the bind later does not meet a
        // card that is still bound.
        ServerSupport.waitUntil(() -> unbound[0]);

        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        add.findViewById(R.id.tvSelectBank).performClick();
        // Robolectric does not launch activities on its own, so the Intent recorded by the click
        // is taken from the shadow and used to build the bank list.
        SelectBankListActivity banks = Robolectric.buildActivity(SelectBankListActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) banks.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        // The bank list loads asynchronously; five is the unfiltered count the server returns.
        ServerSupport.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        ((EditText) banks.findViewById(R.id.etSearch)).setText("招商");
        // The search filters at once, so no wait is needed for the count to drop to one.
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out the filtered row before getChildAt(0) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        assertTrue(banks.isFinishing());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.tvSelectBank)).getText().toString());

        ((EditText) add.findViewById(R.id.etDescName)).setText("深圳南山支行");
        ((EditText) add.findViewById(R.id.etBankNo)).setText("6225880112345678");
        ((EditText) add.findViewById(R.id.etBankNoConfirm)).setText("6225880112345678");
        TextView tvVerify = (TextView) add.findViewById(R.id.tvVerify);
        tvVerify.performClick();
        // The countdown text appears only after the SMS request succeeds, so it is awaited rather
        // than asserted.
        ServerSupport.waitUntil(() -> "60秒".equals(tvVerify.getText().toString()));
        assertFalse(tvVerify.isClickable());
        // Moving the looper clock forward one second ticks 60秒 to 59秒, which shows the countdown
        // steps once per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", tvVerify.getText().toString());
        ((EditText) add.findViewById(R.id.etCode)).setText(ShopServer.smsCode("13900139000"));
        add.findViewById(R.id.btnConfirm).performClick();

        ServerSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etPwd) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etPwd)).setText("654321");
        password.findViewById(R.id.tvConfirm).performClick();
        // The add screen finishing is the sign that BIND_BANK_CARD_2 succeeded.
        ServerSupport.waitUntil(() -> add.isFinishing());

        BankCardActivity bankCard = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        TextView tvBankName = (TextView) bankCard.findViewById(R.id.tvBankName);
        ServerSupport.waitUntil(() -> tvBankName.isShown() && tvBankName.getText().length() > 0);
        assertEquals("招商银行", tvBankName.getText().toString());
        // Of 6225880112345678 only the last four digits, 5678, are shown, after three masked
        // groups.
        assertEquals("**** **** **** 5678", ((TextView) bankCard.findViewById(R.id.tvBankCode)).getText().toString());
    }
}
