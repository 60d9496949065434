/*
 * Runs the app end to end under Robolectric and prints each screen it reaches. It first points the
 * app's HTTP address pref at a local ShopServer and gives the application a real native library
 * folder. It then follows the launcher intent: each pass builds the named activity with that
 * intent, lets posted work run and prints the visible images and texts. It then takes the next
 * intent that activity started. The guide screen starts nothing by itself, so the loop pages it to
 * the end and taps its button. The loop stops when a screen starts no further activity.
 */
package cn.nortebex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.view.business.guide.GuideActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README). Robolectric is the host: it creates App from the manifest; this
 * does the rest of the host's part and opens the launcher, then prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The shop's server: the stand-in on this machine, and the setting that points the app at it.
        PrefManager.setPrefString("pref_key_http_address", ShopServer.start());
        // A device gives every app a native library folder (Fresco reads it).
        File libs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lib");
        // mkdirs returns false when the folder already exists, and that result is ignored because
        // only the path is used.
        libs.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libs.getPath();

        // getLaunchIntentForPackage resolves the manifest's launcher activity; if it gives null,
        // the loop never runs and nothing is printed.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // Class.forName turns the intent's component name into a class, and asSubclass throws
            // ClassCastException if that class is not an Activity; setup() runs create, start and
            // resume and makes the activity visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // The sleep gives background calls started during setup time to answer, and idling the
            // main looper then runs their posted callbacks, so the printout shows loaded data.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // visited once; only the first intent a screen started is followed.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null && activity instanceof GuideActivity) {
                // The user pages to the guide's end and taps its button.
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
                // count - 1 is the last page, so a three-page guide jumps straight to index 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                Button next = (Button) activity.findViewById(R.id.btnNext);
                System.out.println("-- tap " + next.getText());
                next.performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth-first walk that returns at any view that is not VISIBLE, so a hidden or gone parent
     * hides its whole subtree. A Button prints its text because it is a TextView, and empty
     * TextViews and other leaf views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A width of 0 means the image has no laid-out size, so it is not reported.
        if (view instanceof ImageView && view.getWidth() > 0) {
            System.out.println("  [image]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
