/*
 * Checks how MainActivity routes a launch and switches tabs. With isFirstOpen1 unset, it finishes
 * at once and starts GuideActivity, whose last page leads back to MainActivity on the home
 * fragment. With the flag false, it stays open on the home tab. Tab fragments are found through
 * the support FragmentManager by tags such as mainTab0 and mainTab3.
 */
package cn.nortebex.view.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.guide.GuideActivity;
import cn.nortebex.view.business.main.fragment.home.HomeFragment;
import cn.nortebex.view.business.main.fragment.my.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    /**
     * Builds the launcher Intent from the package manager, so MainActivity starts as a home-screen
     * launch would start it.
     */
    private Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheHomeTab() {
        // isFirstOpen1 is not set in this test, so this counts as a first start.
        MainActivity first = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        assertTrue(first.isFinishing());
        Intent guideIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        View next = guide.findViewById(R.id.btnNext);
        assertEquals(3, pager.getAdapter().getCount());
        // The next button stays hidden until the last page.
        assertFalse(next.getVisibility() == View.VISIBLE);
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertTrue(guide.isFinishing());

        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertFalse(main.isFinishing());
        // The activity started by the guide opens on the home fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof HomeFragment);
    }

    @Test
    public void laterStartOpensMainDirectlyAndATabShowsItsFragment() {
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.tvTabHome).isSelected());

        main.findViewById(R.id.tvTabMy).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.findViewById(R.id.tvTabMy).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mainTab3") instanceof MyFragment);
        // The home fragment stays added under mainTab0 but is no longer visible.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("mainTab0").isVisible());

        // The call passes the application context rather than an activity, so the Intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        MainActivity.startThisActivity(RuntimeEnvironment.getApplication(), MainActivity.TAB_CART);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
