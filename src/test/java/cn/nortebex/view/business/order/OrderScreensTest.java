/*
 * Smoke-tests that three order screens start under Robolectric and show their expected titles;
 * title runs each activity through its full setup lifecycle and reads the text of its tvTitle
 * view.
 */
package cn.nortebex.view.business.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.view.business.order.confirm.ConfirmOrderActivity;
import cn.nortebex.view.business.order.detail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * The cast to TextView means a screen whose layout lacks tvTitle fails here with a null
     * pointer rather than with an assertion.
     */
    private static String title(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theOrderScreensOpen() {
        assertEquals("我的订单", title(MyOrderListActivity.class));
        assertEquals("确认订单", title(ConfirmOrderActivity.class));
        assertEquals("订单详情", title(OrderDetailActivity.class));
    }
}
