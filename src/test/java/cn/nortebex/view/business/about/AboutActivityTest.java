/*
 * Drives the about screen from settings against ShopServer. The screen shows the version, logout
 * goes through a confirm dialog, and the main screen opened after logout first shows no user and
 * then the next user's profile. setUp resets the server, sets isFirstOpen1 to false and logs a
 * seeded user in.
 */
package cn.nortebex.view.business.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.setting.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        ServerSupport.login("13800138000", "123456");
    }

    @Test
    public void aboutShowsTheVersionAndLogsOutAfterTheConfirmDialog() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The about screen is built from the intent the settings row started, so the path from
        // settings is covered too.
        setting.findViewById(R.id.llAboutMe).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("版本号V1.0.1", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        about.findViewById(R.id.btLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录", ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        confirm.findViewById(R.id.tvDialogNegative).performClick();
        // The negative button must leave the user logged in.
        assertNotNull(UserEntity.getInstance());

        about.findViewById(R.id.btLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        // Logout completes asynchronously after the positive button, so the test waits for the
        // cached user to clear.
        ServerSupport.waitUntil(() -> UserEntity.getInstance() == null);
        // The saved userInfo pref is emptied as well, not just the in-memory instance.
        assertEquals("", PrefManager.getPrefString("userInfo"));
        Intent main = shadowOf(about).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The -1 default only shows if the extra is missing; 0 selects the first tab.
        assertEquals(0, main.getIntExtra("tab", -1));

        // CLEAR_TOP without SINGLE_TOP: the open main screen closes and a new one shows no user
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // A new MainActivity built from that intent shows the labels with empty values, because no
        // user is logged in.
        assertEquals(Arrays.asList("未登录", "职称等级：", "邀请码："), myTab(main));

        ServerSupport.login("13900139000", "123456");
        // The same intent built after a second login shows that user's name, level and invite
        // code, so the tab reads whoever is current when it is created.
        assertEquals(Arrays.asList("李四", "职称等级：金牌会员", "邀请码：NB0002"), myTab(main));
    }

    /**
     * Builds a new MainActivity from the intent, switches to the My tab and reads the name, level
     * and invite code. executePendingTransactions is needed because the tab click only queues the
     * fragment change, and without it the views would not exist yet.
     */
    private static List<String> myTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.tvTabMy).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tvName, R.id.tvTai, R.id.tvCode}) {
            texts.add(((TextView) main.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
