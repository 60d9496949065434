/*
 * Checks the category tab of MainActivity. The left menu selects a category and the right list
 * shows its sub-categories. A sub-category opens SearchDetailActivity, which lists only goods in
 * that sub-category. A second test rebuilds the fragment's view and checks that the menu is loaded
 * once, not appended twice. setUp prepares the server, skips the guide and gives the application a
 * native library folder before any activity is built.
 */
package cn.nortebex.view.business.main.fragment.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.search.detail.SearchDetailActivity;
import cn.nortebex.view.business.search.detail.SearchDetailAdapter;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        // A device gives every app a native library folder (Fresco reads it).
        File libs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lib");
        // The folder is created before nativeLibraryDir points at it, so the path exists when it
        // is read.
        libs.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libs.getPath();
    }

    @Test
    public void theMenuChoosesTheRightListAndASubCategoryListsItsGoods() {
        // startThisActivity records an Intent for the category tab; rebuilding MainActivity from
        // it opens that tab directly.
        MainActivity.startThisActivity(RuntimeEnvironment.getApplication(), MainActivity.TAB_CATEGORY);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.lvMenu);
        ListView right = (ListView) main.findViewById(R.id.lvHome);
        // The right list fills after the category request, and waiting on its children also
        // ensures both lists are laid out.
        ServerSupport.waitUntil(() -> right.getChildCount() > 0);
        assertEquals(3, menu.getCount());
        assertEquals("食品", ((TextView) menu.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The first category starts selected, so the right list opens on its first sub-category,
        // 零食.
        assertEquals("零食", ((TextView) right.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // Clicks the second menu row the way the ListView would, with both position and id set to
        // 1.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // Running 50 ms of main-looper time carries out the posted selection and the refresh of
        // the right list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(menu.getChildAt(1).findViewById(R.id.tvName).isSelected());
        assertEquals(2, right.getCount());
        TextView first = (TextView) right.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("护肤", first.getText().toString());

        // Tapping the first sub-category of the second category starts SearchDetailActivity.
        right.getChildAt(0).performClick();
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SearchDetailAdapter adapter = (SearchDetailAdapter) ((PullToRefreshRecyclerView) results
                .findViewById(R.id.mPullToRecyclerView)).getRefreshableView().getAdapter();
        ServerSupport.waitUntil(() -> adapter.getItemCount() > 0);
        assertEquals(9, adapter.getItemCount());
        for (SearchDetailEntity goods : adapter.getDataList()) {
            // Integer division by ten gives 21 only for ids 210 to 219, so every listed goods item
            // belongs to that sub-category range.
            assertEquals(21, goods.getCategory_id() / 10);
        }
    }

    @Test
    public void aMenuMadeAgainListsEachCategoryOnce() {
        MainActivity.startThisActivity(RuntimeEnvironment.getApplication(), MainActivity.TAB_CATEGORY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ServerSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.lvMenu)).getCount() > 0);

        // the fragment's view is made again (as when it is detached and attached)
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment category = fm.findFragmentById(R.id.flContent);
        // Detaching and reattaching destroys and recreates the fragment's view, which runs its
        // view setup and menu load again.
        fm.beginTransaction().detach(category).commitNow();
        fm.beginTransaction().attach(category).commitNow();
        // The menu is looked up again because the earlier view was destroyed.
        ListView menu = (ListView) main.findViewById(R.id.lvMenu);
        ServerSupport.waitUntil(() -> menu.getCount() > 0);
        // Three, not six: the reload replaces the entries rather than adding to them.
        assertEquals(3, menu.getCount());
    }
}
