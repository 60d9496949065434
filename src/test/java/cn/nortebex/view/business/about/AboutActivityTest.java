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
        ServerSupport.login("13800138000", "123456");
    }

    @Test
    public void aboutShowsTheVersionAndLogsOutAfterTheConfirmDialog() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.llAboutMe).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("版本号V1.0.1", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        about.findViewById(R.id.btLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录", ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        confirm.findViewById(R.id.tvDialogNegative).performClick();
        assertNotNull(UserEntity.getInstance());

        about.findViewById(R.id.btLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        ServerSupport.waitUntil(() -> UserEntity.getInstance() == null);
        assertEquals("", PrefManager.getPrefString("userInfo"));
        Intent main = shadowOf(about).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("tab", -1));
    }
}
