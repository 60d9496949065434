/*
 * Tests the search results screen reached from the search screen. It covers keyword matches,
 * sorting by sales both ways, a price and free-postage filter, paging by pull-up and pull-down, a
 * tab tapped while a page loads, the empty and error states with retry, and opening a goods row.
 * search stores the results activity and its adapter in fields the helpers read, so it must run
 * first in each test. waitForList treats the loading layout going away as the end of a load.
 */
package cn.nortebex.view.business.search.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.nortebex.R;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.search.SearchActivity;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {

    private SearchDetailActivity results;
    private SearchDetailAdapter adapter;

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    /** Types the keyword on the search screen, taps search and opens the results it starts. */
    private void search(String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
        search.findViewById(R.id.tvSearch).performClick();
        results = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The adapter is read once. Later loads are seen through getDataList on this same adapter.
        adapter = (SearchDetailAdapter) list().getAdapter();
        waitForList();
    }

    private RecyclerView list() {
        return ((PullToRefreshRecyclerView) results.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
    }

    /** The results screen's own views (the base screen has state layouts of the same ids). */
    private View view(int id) {
        return results.findViewById(R.id.rootView).findViewById(id);
    }

    private void waitForList() {
        // A load that ends in the no-data or error layout also counts as done, since only the
        // loading layout is watched.
        ServerSupport.waitUntil(() -> view(R.id.loadingLayout).getVisibility() != View.VISIBLE);
    }

    private void tap(int id) {
        view(id).performClick();
        waitForList();
    }

    private List<SearchDetailEntity> rows() {
        // The list is returned as the adapter holds it. One test compares it by reference to
        // detect that a new list replaced it.
        return adapter.getDataList();
    }

    @Test
    public void keywordSearchListsMatchesSortedBothWaysAndFilteredByPrice() {
        search("零食");
        // 11 goods match the keyword, and each one carries it in its keywords.
        assertEquals(11, adapter.getItemCount());
        for (SearchDetailEntity goods : rows()) {
            assertTrue(goods.getKeywords().contains("零食"));
        }

        // The first tap on llTab2 sorts by sales ascending and the second reverses the order. Each
        // reload keeps all 11 rows.
        tap(R.id.llTab2);
        assertTrue(results.findViewById(R.id.tvTab2).isSelected());
        assertEquals(11, adapter.getItemCount());
        for (int i = 1; i < rows().size(); i++) {
            assertTrue(rows().get(i - 1).getSale_number() <= rows().get(i).getSale_number());
        }
        tap(R.id.llTab2);
        assertEquals(11, adapter.getItemCount());
        for (int i = 1; i < rows().size(); i++) {
            assertTrue(rows().get(i - 1).getSale_number() >= rows().get(i).getSale_number());
        }

        // the filter: 40 - 60 yuan, then free postage too
        tap(R.id.llTab3);
        // The filter panel is a popup, found as the app's latest popup window. The same panel is
        // used again when the tab reopens it.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) panel.findViewById(R.id.etSmall)).setText("40");
        ((EditText) panel.findViewById(R.id.etTall)).setText("60");
        panel.findViewById(R.id.tvConfirm).performClick();
        waitForList();
        assertEquals(4, adapter.getItemCount());
        for (SearchDetailEntity goods : rows()) {
            // Prices are held in cents, so the 40 and 60 yuan bounds become 4000 and 6000.
            assertTrue(goods.getPrice() >= 4000 && goods.getPrice() <= 6000);
        }
        tap(R.id.llTab3);
        // The bounds typed earlier stay in the panel, so adding free postage narrows the 4 results
        // to 1.
        panel.findViewById(R.id.tvFlag).performClick();
        panel.findViewById(R.id.tvConfirm).performClick();
        waitForList();
        assertEquals(1, adapter.getItemCount());
        assertEquals("北海道牛奶饼干", rows().get(0).getName());
    }

    @Test
    public void pullUpAddsTheNextPageAndPullDownStartsAgain() {
        search("");
        // An empty keyword lists everything, and one page holds 20 rows.
        assertEquals(20, adapter.getItemCount());
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) results.findViewById(R.id.mPullToRecyclerView);
        // Scrolling to the last row and idling 50 ms lets the layout settle, so the pull sees the
        // list at its end. Dragging up from 400 to 100 then starts the pull-up load.
        list().scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        drag(pull, 400, 100);
        ServerSupport.waitUntil(() -> adapter.getItemCount() == 40);
        // Ids run from 1 upward, so the second page is appended as ids 21 to 40.
        assertEquals(21, rows().get(20).getId());
        assertEquals(40, rows().get(39).getId());

        list().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // At the top, dragging down from 100 to 400 refreshes and replaces the list with page 1,
        // which is 20 rows again.
        drag(pull, 100, 400);
        ServerSupport.waitUntil(() -> adapter.getItemCount() == 20);
    }

    @Test
    public void aTabTappedWhileMoreLoadsShowsOnlyItsFirstPage() throws InterruptedException {
        search("");
        List<SearchDetailEntity> before = rows();
        results.onPullUpToRefresh(null);
        // the next page's answer waits in the main looper, then the tab asks for page 1 again
        Thread.sleep(500);
        tap(R.id.tvTab1);
        // A new list object means the tab's answer replaced the data. With 20 rows starting at id
        // 1, the held page-2 answer was not appended.
        ServerSupport.waitUntil(() -> rows() != before);
        assertEquals(20, adapter.getItemCount());
        assertEquals(1, rows().get(0).getId());
    }

    @Test
    public void noMatchShowsNoDataAndAnErrorRetries() {
        search("没有这种商品");
        assertEquals(View.VISIBLE, view(R.id.noDataLayout).getVisibility());

        // With no active network the app sees no connection, so retrying from no-data lands in the
        // error layout. Restoring the saved info lets retry load again, which ends in no data.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.NoDataBtn);
        assertEquals(View.VISIBLE, view(R.id.errorLayout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(R.id.retryBtn);
        assertEquals(View.VISIBLE, view(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void aGoodsRowOpensItsDetailPageWithTheToken() {
        ServerSupport.login("13800138000", "123456");
        search("抹茶");
        assertEquals(1, adapter.getItemCount());
        // Idling lets the RecyclerView lay out its row, so getChildAt(0) exists to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list().getChildAt(0).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.flWeb)).getChildAt(0);
        // The page URL ends with goods id 1 and the logged-in token, which is why this test logs
        // in first.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Goods/detail?id=1&token=" + UserEntity.getInstance().getToken()));
    }

    /** A finger drag over the view, events 16 ms apart. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The drag runs along the view's vertical centre line.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves step evenly. From 400 to 100, move i sits at 400 − 30 × i, that is 370,
            // 340 and so on to 100, at 16 × i ms. The up event comes at 176 ms, 16 ms after the
            // last move at 160.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
