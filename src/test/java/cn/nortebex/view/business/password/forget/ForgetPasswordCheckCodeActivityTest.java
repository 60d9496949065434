/*
 * Walks the forgotten-password flow from the login screen. It requests an SMS code, checks it,
 * enters the new password twice, then logs in again, where the old password is refused and the new
 * one accepted. open asserts that the last screen started from an activity has the expected class,
 * then builds it with that intent, so every hop of the flow is checked. ShopServer.smsCode
 * supplies the code issued for a mobile number.
 */
package cn.nortebex.view.business.password.forget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.login.LoginActivity;
import cn.nortebex.view.business.password.pwd.SetNewPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordCheckCodeActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    /**
     * getNextStartedActivity removes the recorded intent from the queue, so each started screen
     * can be read only once per source activity.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetThePasswordWithTheSmsCodeThenLogInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        ForgetPasswordCheckCodeActivity forget = open(login, ForgetPasswordCheckCodeActivity.class);
        TextView verify = (TextView) forget.findViewById(R.id.tvVerify);
        type(forget, R.id.etMobile, "13800138000");
        verify.performClick();
        // The label reaching 60秒 shows the code request succeeded. While the countdown runs, the
        // verify view is not clickable.
        ServerSupport.waitUntil(() -> "60秒".contentEquals(verify.getText()));
        assertFalse(verify.isClickable());

        type(forget, R.id.etCheckCode, ShopServer.smsCode("13800138000"));
        assertTrue(forget.findViewById(R.id.btnCheck).isEnabled());
        forget.findViewById(R.id.btnCheck).performClick();
        // peek leaves the intent in the queue for open to take on the next line.
        ServerSupport.waitUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetNewPasswordActivity reset = open(forget, SetNewPasswordActivity.class);

        type(reset, R.id.etPwd, "654321");
        type(reset, R.id.etNewPwd, "654320");
        reset.findViewById(R.id.btnConfirm).performClick();
        // The mismatch toast is checked straight away, without waiting on any request.
        assertEquals("两次密码不一致", toast());
        type(reset, R.id.etNewPwd, "654321");
        reset.findViewById(R.id.btnConfirm).performClick();
        ServerSupport.waitUntil(reset::isFinishing);
        LoginActivity again = open(reset, LoginActivity.class);

        type(again, R.id.etPhone, "13800138000");
        type(again, R.id.etPassword, "123456");
        again.findViewById(R.id.tvConfirm).performClick();
        // The toast may not exist yet while the login request runs, hence the null check before
        // reading its text. UserEntity stays null because no login succeeded.
        ServerSupport.waitUntil(() -> ShadowToast.getLatestToast() != null && "密码错误".equals(toast()));
        assertNull(UserEntity.getInstance());
        type(again, R.id.etPassword, "654321");
        again.findViewById(R.id.tvConfirm).performClick();
        // The login screen finishing marks a successful login, after which UserEntity holds the
        // account's info.
        ServerSupport.waitUntil(again::isFinishing);
        assertEquals("13800138000", UserEntity.getInstance().getUserInfo().getMobile());
    }
}
