/*
 * Reaches LoginActivity the way a logged-out user does, from MainActivity's my tab through the
 * address screen. It then checks phone validation, a successful login that returns to
 * MainActivity, and that a new login screen is prefilled with the phone. Each screen is built from
 * the Intent the previous one recorded.
 */
package cn.nortebex.view.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.address.ChoseAddressActivity;
import cn.nortebex.view.business.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    /**
     * Returns the latest toast's text, assuming its view is a TextView; it throws if no toast has
     * been shown yet.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void loginScreenChecksThePhoneLogsInAndRemembersThePhone() {
        // Logged out, the my tab's addresses get code 4 from the server, which opens the login screen.
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        // With isFirstOpen1 false, MainActivity stays open instead of sending the user to the
        // guide.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tvTabMy).performClick();
        // A tab switch is committed as a pending transaction; running it makes the my fragment
        // findable by its tag.
        home.getSupportFragmentManager().executePendingTransactions();
        home.getSupportFragmentManager().findFragmentByTag("mainTab3").getView().findViewById(R.id.llAddress).performClick();
        Activity addresses = Robolectric.buildActivity(ChoseAddressActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The login screen starts only after the address request returns, so the test waits until
        // an Intent has been recorded before it takes one.
        ServerSupport.waitUntil(() -> shadowOf(addresses).peekNextStartedActivity() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(addresses).getNextStartedActivity()).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.etPhone);
        EditText password = (EditText) login.findViewById(R.id.etPassword);
        TextView confirm = (TextView) login.findViewById(R.id.tvConfirm);
        // A first login has no remembered phone.
        assertEquals("", phone.getText().toString());

        // An empty phone keeps the button off; the presenter's own check refuses it too.
        password.setText("123456");
        assertFalse(confirm.isEnabled());
        confirm.performClick();
        assertEquals("请输入手机号码", toast());

        // Ten digits enable the button but fail the presenter's format check.
        phone.setText("1380013800");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("手机号格式错误，请重新输入！", toast());

        phone.setText("13800138000");
        confirm.performClick();
        // A successful login finishes the screen and starts MainActivity.
        ServerSupport.waitUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13800138000", UserEntity.getInstance().getUserInfo().getMobile());

        // A new login screen is prefilled with the phone from the last login.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800138000", ((EditText) next.findViewById(R.id.etPhone)).getText().toString());
    }
}
