package cn.nortebex;

import cn.nortebex.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric is the host; it creates App from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        App app = (App) RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getPackageName() + ", downloads in " + App.DOWNLOAD_APP_PATH);
    }
}
