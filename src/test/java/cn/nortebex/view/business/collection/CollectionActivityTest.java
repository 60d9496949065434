/*
 * Exercises CollectionActivity's favourites list: paging on pull-up, opening a goods page,
 * deleting an entry, and the error and no-data layouts. Paging is triggered by a synthetic finger
 * drag built from MotionEvents, because the list is a pull-to-refresh ListView that reacts to
 * touches, not to a method call. Each server reply is awaited through ServerSupport.waitUntil.
 */
package cn.nortebex.view.business.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.search.SearchDetailEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.webview.WebViewActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    @Test
    public void pullUpForThePageAfterTwentyThenDeleteOneAndOpenAGoodsPage() {
        ServerSupport.login("13800138000", "123456");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.mPullToListView);
        ListView list = pull.getRefreshableView();
        // The first page holds twenty items, so one pull-up must bring the remaining two.
        ServerSupport.waitUntil(() -> list.getCount() == 20);

        // Scrolling to the last row and idling puts the list at its bottom edge, so the drag
        // counts as pull-up rather than pull-down.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // From y=300 to y=100 the finger moves upward.
        drag(pull, 300, 100);
        ServerSupport.waitUntil(() -> list.getCount() == 22);

        list.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last row of the second page is goods 22.
        assertEquals("22", ((SearchDetailEntity) list.getItemAtPosition(21)).getGoods_id() + "");
        last.findViewById(R.id.llView).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The goods page URL carries the goods id and the logged-in user's token.
        assertEquals("https://cms.mallsite.example/Goods/detail?id=22&token=" + UserEntity.getInstance().getToken(),
                page.getStringExtra(WebViewActivity.KEY_URL));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // Deleting reloads the first page, which now starts with goods 5 and is full at twenty
        // again.
        ServerSupport.waitUntil(() -> list.getCount() == 20
                && ((SearchDetailEntity) list.getItemAtPosition(0)).getGoods_id() == 5);
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndRetryWithNoFavouritesTheNoDataLayout() {
        // No login in this test, so the first load fails and the error layout shows the server's
        // expired-login message.
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View error = activity.findViewById(R.id.errorLayout);
        ServerSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", ((TextView) activity.findViewById(R.id.errorTextView)).getText().toString());

        // After logging in as the second user, the retry succeeds with an empty list.
        ServerSupport.login("13900139000", "123456");
        activity.findViewById(R.id.retryBtn).performClick();
        ServerSupport.waitUntil(() -> activity.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        assertTrue(error.getVisibility() != View.VISIBLE);
    }

    /** A finger drag on the pull-to-refresh list, one move every 16 ms. */
    private static void drag(View view, float fromY, float toY) {
        // All events share one down time; each MOVE comes 16 ms after the last, and UP at 176 ms
        // comes one step after the tenth move at 160 ms.
        long t = SystemClock.uptimeMillis();
        dispatch(view, t, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            // Step i of 10 places y at fromY + (toY - fromY) * i / 10; from 300 to 100 that gives
            // 280, 260 and so on down to 100.
            dispatch(view, t + 16 * i, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        dispatch(view, t + 176, MotionEvent.ACTION_UP, toY);
    }

    private static void dispatch(View view, long time, int action, float y) {
        // x stays at 100 and metaState at 0; only y varies.
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain takes events from a pool, so each is recycled after dispatch.
        event.recycle();
    }
}
