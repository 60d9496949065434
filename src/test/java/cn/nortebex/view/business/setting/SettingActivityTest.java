/*
 * Drives the main screen's my tab and the settings screen under Robolectric. It checks that each
 * row starts the screen it should, and that clearing the cache runs through a confirm dialog, a
 * progress dialog and a toast. Robolectric launches nothing by itself, so each started activity is
 * built by the test from the intent taken off the caller's shadow.
 */
package cn.nortebex.view.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.about.AboutActivity;
import cn.nortebex.view.business.card.BankCardActivity;
import cn.nortebex.view.business.feedback.FeedBackActivity;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.password.transaction.SetTransactionPwdActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // Points the app at the shop server before any activity is built; the preference write
        // that follows is in place before MainActivity starts.
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
    }

    /**
     * Takes the next intent the activity recorded and gives its target class name. Each call
     * consumes one intent, so calls must follow the clicks in the same order. With no intent
     * pending, getNextStartedActivity gives null and this throws a NullPointerException.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabOpensFeedbackAndSettingsWhoseRowsOpenTheirScreensAndClearTheCache() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvTabMy).performClick();
        // Commits the tab switch at once; without it the fragment tagged mainTab3 would not be
        // found yet.
        main.getSupportFragmentManager().executePendingTransactions();
        // mainTab3 is the fragment the my tab shows; its llServer row opens feedback and its
        // tvRight button opens settings.
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("mainTab3");
        my.getView().findViewById(R.id.llServer).performClick();
        // The feedback screen is built from the started intent so that its title can be read as
        // the real launch would show it.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tvTitle)).getText().toString());
        my.getView().findViewById(R.id.tvRight).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Each row click is checked at once with started, which pops that click's intent, so a
        // click whose intent is never taken would throw the later checks off by one.
        setting.findViewById(R.id.llFeedBack).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(setting));
        setting.findViewById(R.id.llPwd).performClick();
        assertEquals(SetTransactionPwdActivity.class.getName(), started(setting));
        setting.findViewById(R.id.llBankCard).performClick();
        assertEquals(BankCardActivity.class.getName(), started(setting));
        setting.findViewById(R.id.llAboutMe).performClick();
        assertEquals(AboutActivity.class.getName(), started(setting));

        setting.findViewById(R.id.llClear).performClick();
        // After the clear row is tapped, the confirm dialog is the latest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗", ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        confirm.findViewById(R.id.tvDialogPositive).performClick();
        assertFalse(confirm.isShowing());
        // After confirming, the latest dialog is a different one, the progress dialog, which must
        // be showing at first.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Moves the main looper's clock on by five seconds, so the delayed work that hides the
        // progress dialog and posts the toast runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(progress.isShowing());
        // The toast's view is a TextView that holds the success message.
        assertEquals("缓存清除成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
