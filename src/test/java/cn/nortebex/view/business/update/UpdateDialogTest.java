/*
 * Checks the update prompt against the server's version record. A newer version shows a dialog
 * whose button downloads the package and starts the installer, while an equal version shows
 * nothing. Both tests build MainActivity and poll with ServerSupport.waitUntil, because the
 * version check and the download finish away from the test thread.
 */
package cn.nortebex.view.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.utils.FileUtil;
import cn.nortebex.utils.Util;
import cn.nortebex.view.business.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
    }

    /**
     * Searches every dialog Robolectric recorded for one that is showing and holds the btUpdate
     * button; gives null when there is none.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btUpdate) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionShowsTheDialogWhoseButtonDownloadsAndInstalls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerSupport.waitUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("发现新版本   V1.0.2", ((TextView) dialog.findViewById(R.id.tvUpdateTitle)).getText().toString());

        dialog.findViewById(R.id.btUpdate).performClick();
        // The install intent is started only after the download, so this waits for an intent to be
        // recorded and only peeks at it, leaving it for the next line to take.
        ServerSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is read from the path of the intent's data uri, which must point at the
        // downloaded package.
        byte[] apk = FileUtil.readFileByte(install.getData().getPath());
        // A zip archive, such as an APK, begins with the bytes P and K, so this shows the download
        // is a non-empty archive.
        assertTrue(apk.length > 0 && apk[0] == 'P' && apk[1] == 'K');
    }

    @Test
    public void noNewerVersionShowsNothing() {
        // Sets the server's versionCode equal to the installed app's, so the server has no newer
        // version to offer.
        ShopServer.setVersionCodeForTest(Util.getAppVersionCode(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing happens that could be waited for, so the test lets two seconds of wall time pass
        // before checking that no dialog came up.
        long end = System.currentTimeMillis() + 2000;
        ServerSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(null, updateDialog());
    }
}
