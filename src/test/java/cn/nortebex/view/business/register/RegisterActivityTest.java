/*
 * Registers a new user from the login screen. The test fills in the invite code, name and mobile,
 * sends the SMS code and follows its 60-second countdown, then opens the agreement page. It
 * submits once the agreement is ticked. A successful register finishes both the register and login
 * screens, starts MainActivity and leaves the new user's info in UserEntity.
 */
package cn.nortebex.view.business.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.login.LoginActivity;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.webview.WebViewActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void registerWithTheSmsCodeAfterAgreeingLogsTheNewUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Button send = (Button) register.findViewById(R.id.btSendCode);
        TextView agree = (TextView) register.findViewById(R.id.tvRegisterProtocol);
        ((EditText) register.findViewById(R.id.etInviteCode)).setText("NB0001");
        ((EditText) register.findViewById(R.id.etName)).setText("王五");
        ((EditText) register.findViewById(R.id.etMobile)).setText("13700137000");

        send.performClick();
        ServerSupport.waitUntil(() -> "60秒".contentEquals(send.getText()));
        assertFalse(send.isClickable());
        // idleFor moves the main looper's clock ahead 30 seconds and runs the timers that fall
        // due. That leaves about 30 of 60 seconds, and the regex accepts 30 to 39 in case of tick
        // rounding. The button stays locked meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.getText().toString().matches("3\\d秒"));
        assertFalse(send.isClickable());
        // Another 31 seconds makes 61 in all, past the 60-second countdown, so the label resets
        // and the button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());

        register.findViewById(R.id.tvRegisterProtocolUrl).performClick();
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link opens WebViewActivity with a url extra that names the registration
        // agreement.
        assertTrue(page.getStringExtra("url").contains("registration_agreement"));

        ((EditText) register.findViewById(R.id.etCode)).setText(ShopServer.smsCode("13700137000"));
        ((EditText) register.findViewById(R.id.etPassword)).setText("abc123");
        Button submit = (Button) register.findViewById(R.id.btRegister);
        submit.performClick();
        // Without the agreement ticked, submit is refused with a toast straight away. The expected
        // text ends in a space, and assertEquals must match it exactly.
        assertEquals("请先同意《示例商城用户协议》 ", toast());
        agree.performClick();
        // The ticked state of the agreement is the text view's selected flag, which the tap
        // toggles on.
        assertTrue(agree.isSelected());
        submit.performClick();
        ServerSupport.waitUntil(register::isFinishing);
        // The login screen beneath is finished too, and the registered user is logged in with the
        // name and mobile just entered.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王五", UserEntity.getInstance().getUserInfo().getName());
        assertEquals("13700137000", UserEntity.getInstance().getUserInfo().getMobile());
    }
}
