/*
 * Sets the transaction password from the settings screen and checks three effects. A mismatch is
 * refused with a toast; a match finishes the screen and posts one RefreshBankCardEvent; and the
 * server then reports the password as set. Listener registers on the default EventBus to count
 * those events. The last check sends GET_BANK_ALL_STATUS straight through the shared client and
 * waits for its callback.
 */
package cn.nortebex.view.business.password.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.BankAllStatusEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshBankCardEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.setting.SettingActivity;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetTransactionPwdActivityTest {

    /** Stands for the bank card screen, which reloads on this event. */
    public static class Listener {
        /**
         * Public, as are the class and onEvent, because the bus finds and calls onEvent by
         * reflection. It counts only the events posted while registered.
         */
        public int refreshes;

        public void onEvent(RefreshBankCardEvent event) {
            refreshes++;
        }
    }

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        ServerSupport.login("13800138000", "123456");
    }

    @Test
    public void settingsSetTheTransactionPasswordOnTheServerAndTellTheBankCardScreen() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.llPwd).performClick();
        SetTransactionPwdActivity pwd = Robolectric.buildActivity(SetTransactionPwdActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        EditText first = (EditText) pwd.findViewById(R.id.etPwd);
        EditText second = (EditText) pwd.findViewById(R.id.etNewPwd);
        first.setText("112233");
        // With only the first field filled, the confirm button is disabled.
        assertFalse(pwd.findViewById(R.id.btnConfirm).isEnabled());
        second.setText("112234");
        pwd.findViewById(R.id.btnConfirm).performClick();
        assertEquals("密码异常，请检查", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        second.setText("112233");
        pwd.findViewById(R.id.btnConfirm).performClick();
        ServerSupport.waitUntil(pwd::isFinishing);
        // Exactly one event must arrive, so a duplicate post would fail the test. Unregistering
        // afterwards keeps this listener off the shared default bus for later tests.
        assertEquals(1, listener.refreshes);
        EventBus.getDefault().unregister(listener);

        // The one-element array lets the anonymous callback hand its result back to the test.
        // onError leaves it null, so a failed request never satisfies the wait.
        final BankAllStatusEntity[] status = new BankAllStatusEntity[1];
        ClientFactory.getInstance().send(NetApi.URL.GET_BANK_ALL_STATUS, new HttpRequestCallBack<BankAllStatusEntity>(
                setting, TypeToken.get(BankAllStatusEntity.class)) {
            @Override
            public void onSuccess(HttpClientEntity<BankAllStatusEntity> entity) {
                status[0] = entity.getObj();
            }

            @Override
            public void onError(HttpClientEntity<BankAllStatusEntity> entity) {
            }
        });
        ServerSupport.waitUntil(() -> status[0] != null);
        // The server's status for this account must now show the business password as set.
        assertEquals(1, status[0].getIsSetBusinessPassword());
    }
}
