/*
 * Checks what App's startup leaves behind under Robolectric: the static context, the photo and
 * cacheData cache folders, a download path that matches the cache helper, and working prefs. It
 * also checks an initialised ImageLoader and a CrashHandler installed as the default
 * uncaught-exception handler, which the test then drives to write a report.
 */
package cn.nortebex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.utils.CrashHandler;
import cn.nortebex.utils.UiUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpFoldersPrefsImagesAndCrashLog() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getContext());

        assertTrue(UiUtil.getDiskCacheDir("photo").isDirectory());
        assertTrue(UiUtil.getDiskCacheDir("cacheData").isDirectory());
        // The constant and the resolved download folder must agree, so code that uses either one
        // reaches the same place.
        assertEquals(UiUtil.getDiskCacheDir("download").getAbsolutePath(), App.DOWNLOAD_APP_PATH);

        PrefManager.setPrefString("k", "v");
        assertEquals("v", PrefManager.getPrefString("k"));
        assertTrue(ImageLoader.getInstance().isInited());

        // The crash handler writes a report into the log folder before handing on.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // The default handler is cleared before a second CrashHandler is built, so that handler is
        // not created while the installed one is still the default.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new CrashHandler(app, UiUtil.getDiskCacheDir("log").getAbsolutePath())
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = UiUtil.getDiskCacheDir("log").listFiles();
        // Exactly one file is expected: the log folder must hold no earlier report, and one
        // uncaught exception writes one file.
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("boom"));
    }
}
