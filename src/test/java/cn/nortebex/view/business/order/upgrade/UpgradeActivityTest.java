/*
 * Drives the upgrade goods screen against the shop server stub. A web page's JS bridge opens the
 * screen, goods are added and removed in the grid and in the chosen-goods sheet, and check-out
 * opens a web page whose URL carries the chosen ids and counts. setUp logs in first, so UserEntity
 * holds the token that URL is built from. Grid rows and sheet rows reuse the same view ids, so the
 * helper all walks the view tree to reach every row's button of one id.
 */
package cn.nortebex.view.business.order.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.utils.JSScope;
import cn.nortebex.view.business.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        ServerSupport.login("13800138000", "123456");
    }

    /** The views with this id under root, in layout order (one per row of the grid or sheet). */
    private static List<View> all(View root, int id) {
        // The node itself is checked before its children, so results come in pre-order layout
        // order. A match is still searched inside, so any nested matches follow it.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void chooseGoodsSeeTheTotalAndCheckOutWithTheirIdsAndCounts() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(web);
        web.setContentView(webView);
        // The bridge starts the shop screen from the plain activity. Idling the main looper runs
        // anything queued on it, so the started intent can be read next.
        JSScope.upgrade(webView);
        ShadowLooper.idleMainLooper();
        UpgradeActivity shop = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        View grid = shop.findViewById(R.id.mGridView);
        // Seven add buttons means the goods list has filled the grid. The visible banner shows the
        // second load is done too, so no click lands on a half-built screen.
        ServerSupport.waitUntil(() -> all(grid, R.id.ivAdd).size() == 7
                && shop.findViewById(R.id.ivBanner).getVisibility() == View.VISIBLE);
        // Scoping the lookup to llBottom returns the bottom bar's total rather than another view
        // with the same id.
        TextView total = (TextView) shop.findViewById(R.id.llBottom).findViewById(R.id.tvPrice);

        // nothing chosen: check-out is refused
        shop.findViewById(R.id.btConfirm).performClick();
        assertEquals("请选择商品", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(shop).getNextStartedActivity());

        // 美国开心果 (79.00) ×3, then one less; 法国水果茶 (56.00) ×1
        all(grid, R.id.ivAdd).get(0).performClick();
        all(grid, R.id.ivAdd).get(0).performClick();
        all(grid, R.id.ivAdd).get(0).performClick();
        all(grid, R.id.ivSub).get(0).performClick();
        all(grid, R.id.ivAdd).get(1).performClick();
        assertEquals("2", ((TextView) all(grid, R.id.tvShowNum).get(0)).getText().toString());
        assertEquals("￥214.00", total.getText().toString());

        // the chosen-goods sheet lists both; one less there shows in the grid too
        shop.findViewById(R.id.llBottom).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.llBottomView).getVisibility());
        ListView sheet = (ListView) shop.findViewById(R.id.llSelect);
        // The sheet's ListView builds its rows on layout, so the looper is idled before its
        // buttons are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, all(sheet, R.id.ivSub).size());
        // One add and one subtract in the sheet cancel out. The grid still showing 2 and the total
        // still ￥214.00 proves that sheet and grid share the same counts.
        all(sheet, R.id.ivAdd).get(0).performClick();
        all(sheet, R.id.ivSub).get(0).performClick();
        assertEquals("2", ((TextView) all(grid, R.id.tvShowNum).get(0)).getText().toString());
        assertEquals("￥214.00", total.getText().toString());
        shop.findViewById(R.id.dialogBg).performClick();
        assertEquals(View.GONE, shop.findViewById(R.id.llBottomView).getVisibility());

        shop.findViewById(R.id.btConfirm).performClick();
        Intent checkOut = shadowOf(shop).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), checkOut.getComponent().getClassName());
        // goodsIds and numbers are parallel comma lists in grid order: id 6 with count 2, then id
        // 12 with count 1.
        assertEquals("https://cms.shop.example/Order/checkOut?token=" + UserEntity.getInstance().getToken()
                + "&goodsIds=6,12&numbers=2,1&type=2", checkOut.getStringExtra(WebViewActivity.KEY_URL));

        // clear empties both the sheet and the grid
        shop.findViewById(R.id.llBottom).performClick();
        shop.findViewById(R.id.tvClear).performClick();
        ShadowLooper.idleMainLooper();
        // After clearing, the total reads ￥0 with no decimals, unlike the ￥214.00 form used while
        // goods are chosen.
        assertEquals("￥0", total.getText().toString());
        assertEquals(0, all(sheet, R.id.ivSub).size());
        assertEquals(View.GONE, all(grid, R.id.tvShowNum).get(0).getVisibility());
    }
}
