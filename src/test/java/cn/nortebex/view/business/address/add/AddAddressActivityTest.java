/*
 * Covers adding and then editing an address against ShopServer. The form is filled and a region is
 * picked from the wheel dialog by touch; after saving, the new row shows up in the list and is
 * edited in place. A second test checks the refusal of an empty consignee. The list screen stays
 * alive throughout, so each save shows up as a reload in its adapter.
 */
package cn.nortebex.view.business.address.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.AddressEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.address.ChoseAddressActivity;
import cn.nortebex.view.business.address.ChoseAddressAdapter;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;
import cn.nortebex.view.custom.wheelview.LoopView;
import cn.nortebex.view.custom.wheelview.impl.CityWheelView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the region wheels need real font metrics
public class AddAddressActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    @Test
    public void addAnAddressWithARegionFromTheDialogThenEditIt() {
        ServerSupport.login("13800138000", "123456");
        ChoseAddressActivity list = Robolectric.buildActivity(ChoseAddressActivity.class).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        // The two seed rows must load first, so that a later count of 3 proves the new row
        // arrived.
        ServerSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.btAddAddress).performClick();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(add, R.id.etHuman, "王五");
        type(add, R.id.etMobile, "13700137000");
        type(add, R.id.etAddress, "文二路8号");
        add.findViewById(R.id.tvSelectCity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // info is kept to read which province the wheel ends up selecting.
        CityWheelView.AddressInfo info = ((CityWheelView) dialog.findViewById(R.id.cityWheelView)).getAddressInfo();
        // A tap on the row below the centre of the province wheel (five rows show) picks the
        // second province.
        LoopView province = (LoopView) dialog.findViewById(R.id.lateDayLoopView);
        // The wheel has a height only after layout, and a tap at zero height would land nowhere
        // useful.
        ServerSupport.waitUntil(() -> province.getHeight() > 0);
        // With five rows showing, each row takes 20% of the height and the centre row spans 40 to
        // 60%, so 70% is the middle of the row below it; a 500 px wheel is tapped at y 350, one
        // row down, which is index 1.
        float below = province.getHeight() * 0.7F;
        long t = SystemClock.uptimeMillis();
        touch(province, t, MotionEvent.ACTION_DOWN, below);
        // Down and up share the same y 50 ms apart, so there is no drag distance, only a tap.
        touch(province, t + 50, MotionEvent.ACTION_UP, below);
        // The selection is waited for rather than read at once, because the wheel may update only
        // after more looper work.
        ServerSupport.waitUntil(() -> info.getProvinceIndex() == 1);
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The field shows province, city and district joined by spaces.
        assertEquals("浙江省 杭州市 上城区", ((TextView) add.findViewById(R.id.tvSelectCity)).getText().toString());

        add.findViewById(R.id.btSave).performClick();
        // Saving needs the server's answer, and the screen finishes only once that answer comes.
        ServerSupport.waitUntil(add::isFinishing);
        assertEquals("添加成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ServerSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        AddressEntity added = addresses(rows).get(2);
        // The stored area id is the chosen district's, which shows the dialog's choice reached the
        // server.
        assertEquals("330102", added.getArea_id());
        assertEquals("王五", added.getConsignee());

        // Layout gives position 2 a view holder, so the edit tap can find its button.
        layOut(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvEdit).performClick();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Opened for editing, the form is filled from the saved row, region text included.
        assertEquals("浙江省 杭州市 上城区", ((TextView) edit.findViewById(R.id.tvSelectCity)).getText().toString());
        type(edit, R.id.etAddress, "文二路10号");
        edit.findViewById(R.id.btSave).performClick();
        ServerSupport.waitUntil(edit::isFinishing);
        ServerSupport.waitUntil(() -> "文二路10号".equals(addresses(rows).get(2).getAddress()));
        // The same id and consignee after saving show the edit updated the existing row instead of
        // adding one.
        assertEquals(added.getId(), addresses(rows).get(2).getId());
        assertEquals("王五", addresses(rows).get(2).getConsignee());
    }

    @Test
    public void anEmptyConsigneeIsRefusedWithAToast() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        add.findViewById(R.id.tvSelectCity).performClick();
        // The dialog is confirmed without touching the wheels, so the region is set and only the
        // consignee is left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        type(add, R.id.etMobile, "13700137000");
        type(add, R.id.etAddress, "文二路8号");
        add.findViewById(R.id.btSave).performClick();
        // The toast is checked with no wait, so the refusal happens on the click itself, with no
        // server round trip.
        assertEquals("信息不能为空", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(add.isFinishing());
    }

    /**
     * Text is set directly, so no key events or input method are involved.
     */
    private static void type(AddAddressActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static List<AddressEntity> addresses(RecyclerView rows) {
        return ((ChoseAddressAdapter) rows.getAdapter()).getDataList();
    }

    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
    }

    private static void touch(LoopView view, long time, int action, float y) {
        // Builds the event at a fixed x of 50 with no meta state; recycle returns it to the pool
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(time, time, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
