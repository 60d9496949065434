/*
 * Walks the cart tab: ticking rows, changing counts, checking out, deleting in edit mode, and
 * reloading on resume to read back the server's state. The list field is assigned inside the test
 * and read by the row, waitForRows and tap helpers, so it must be set before any of them runs. The
 * ActivityController is kept so the activity can later be paused and resumed.
 */
package cn.nortebex.view.business.main.fragment.shoppingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.ProgressDialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarFragmentTest {

    /**
     * Assigned once MainActivity is built; the helpers read it.
     */
    private ListView list;

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        ServerSupport.login("13800138000", "123456");
    }

    /**
     * getChildAt indexes laid-out rows, so position matches the adapter position only while the
     * list is scrolled to the top.
     */
    private TextView row(int position, int id) {
        return (TextView) list.getChildAt(position).findViewById(id);
    }

    /**
     * Requires both the adapter count and the laid-out children to equal rows, so row() can be
     * used right after the wait.
     */
    private void waitForRows(int rows) {
        // the cart loads on create and again on resume: wait for both (each shows its progress dialog)
        ServerSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialogView && d.isShowing()));
    }

    /**
     * Clicks a plus or minus control and waits until the row's count shows the expected value,
     * because the change goes through the server.
     */
    private void tap(int position, int id, String count) {
        row(position, id).performClick();
        ServerSupport.waitUntil(() -> row(position, R.id.tv_num).getText().toString().equals(count));
    }

    @Test
    public void tickingCountingDeletingAndCheckingOut() {
        MainActivity.startThisActivity(RuntimeEnvironment.getApplication(), MainActivity.TAB_CART);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        list = (ListView) main.findViewById(R.id.list_shopping_cart);
        TextView total = (TextView) main.findViewById(R.id.tv_show_price);
        TextView settlement = (TextView) main.findViewById(R.id.tv_settlement);
        waitForRows(3);

        // 抹茶饼干 39.00 × 2 + 面霜 198.00 × 1
        row(0, R.id.ck_chose).performClick();
        row(1, R.id.ck_chose).performClick();
        // 39.00 × 2 + 198.00 × 1 = 276.0, printed as a double with one decimal.
        assertEquals("合计:276.0", total.getText().toString());
        assertEquals("结算(2)", settlement.getText().toString());

        // The cream goes to 2 and the biscuits to 1: 39.0 × 1 + 198.0 × 2 = 435.0.
        tap(1, R.id.tv_add, "2");
        tap(0, R.id.tv_sub, "1");
        assertEquals("合计:435.0", total.getText().toString());

        settlement.performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        // The order page URL ends with the ticked cart ids in row order, followed by type 1.
        assertTrue(order.getStringExtra(WebViewActivity.KEY_URL).endsWith("&cartIds=1,2&type=1"));

        // The header's right button turns on edit mode, which shows each row's delete control.
        main.findViewById(R.id.bt_header_right).performClick();
        ServerSupport.waitUntil(() -> row(2, R.id.tv_delete).getVisibility() == View.VISIBLE);
        row(2, R.id.tv_delete).performClick();
        // After the third row is deleted, two rows remain.
        waitForRows(2);

        // 回到前台重新读购物车：数量与删除都在服务端
        ListAdapter before = list.getAdapter();
        // Pausing and resuming triggers a fresh cart load; a new adapter instance is the sign that
        // it has arrived.
        controller.pause().resume();
        ServerSupport.waitUntil(() -> list.getAdapter() != before);
        waitForRows(2);
        // The counts changed earlier survive the reload, so they were saved on the server.
        assertEquals("1", row(0, R.id.tv_num).getText().toString());
        assertEquals("2", row(1, R.id.tv_num).getText().toString());

        // After the reload nothing is ticked, so checkout is refused with a toast.
        settlement.performClick();
        assertEquals("请选择商品", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
