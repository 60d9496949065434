/*
 * Calls LoginPresenter.queryLogin directly with a recording LoginView. It checks that a good login
 * saves the user and token, both in UserEntity and in preferences, and that a wrong password shows
 * the server's message without reporting success. The loggedIn flag is the only state shared
 * between the view callbacks and the waits.
 */
package cn.nortebex.view.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.support.ServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login through LoginPresenter → LoginModel → HttpClient → xUtils → the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /**
     * Set by loginSuccess and read by the waitUntil lambdas.
     */
    private final boolean[] loggedIn = new boolean[1];

    private final LoginView view = new LoginView() {
        @Override
        public void loginSuccess() {
            loggedIn[0] = true;
        }

        @Override
        public void notInitPwdDialog() {
        }

        @Override
        public void showNoAuditDialog(String msg) {
        }
    };

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    @Test
    public void loginSavesUserAndTokenAndWrongPasswordShowsTheServersMessage() {
        // A bare Activity is enough as the presenter's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPresenter presenter = new LoginPresenter(activity);

        presenter.queryLogin("13800138000", "123456", view);
        ServerSupport.waitUntil(() -> loggedIn[0]);
        UserEntity user = UserEntity.getInstance();
        assertEquals("13800138000", user.getUserInfo().getMobile());
        assertEquals("NB0001", user.getUserInfo().getInvite_code());
        assertFalse(user.getToken().isEmpty());
        // The token also appears in the stored userInfo preference, so the login persists beyond
        // memory.
        assertTrue(PrefManager.getPrefString("userInfo").contains(user.getToken()));

        // Reset so the second call can show that it does not report success.
        loggedIn[0] = false;
        presenter.queryLogin("13800138000", "wrong", view);
        // The server's rejection appears as a toast with its own text.
        ServerSupport.waitUntil(() -> ShadowToast.getLatestToast() != null
                && "密码错误".equals(toastText(ShadowToast.getLatestToast())));
        assertFalse(loggedIn[0]);
    }

    private static String toastText(Toast toast) {
        return ((TextView) toast.getView()).getText().toString();
    }
}
