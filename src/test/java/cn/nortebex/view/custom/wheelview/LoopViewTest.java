/*
 * Drives the wheel views of two dialogs with real touch events, under native graphics so that the
 * rows have a height. Each gesture is a series of MotionEvents sent through dispatchTouchEvent
 * with timestamps the test makes up. waitFor then sleeps and runs the main looper until the
 * wheel's listener has updated the shared AddressInfo. The last test only checks which item
 * default values put at each wheel's centre.
 */
package cn.nortebex.view.custom.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.nortebex.R;
import cn.nortebex.entity.CityListInfo;
import cn.nortebex.utils.FileUtil;
import cn.nortebex.view.custom.dialog.LateCitySelectDialog;
import cn.nortebex.view.custom.dialog.ReceiverOrderTimeSelectDialog;
import cn.nortebex.view.custom.wheelview.impl.CityWheelView;
import cn.nortebex.view.custom.wheelview.impl.ReceiveOrderTimeWheelView;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The address screen's city dialog: a fling, a drag and a tap on its wheels pick the province,
 * city and county. The order time dialog's wheels show the default time they are given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics give the rows their height
public class LoopViewTest {

    /**
     * Holds what the dialog's listener reports on confirm; it is an array so that the anonymous
     * listener can write into it.
     */
    private final CityWheelView.AddressInfo[] picked = new CityWheelView.AddressInfo[1];

    @Test
    public void flingDragAndTapSelectItems() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityListInfo cities = new Gson().fromJson(FileUtil.getFromAssets("city_list.json"), CityListInfo.class);
        LateCitySelectDialog selectDialog = new LateCitySelectDialog(cities, activity);
        selectDialog.setOnLateTimeSelectListener(new LateCitySelectDialog.OnLateTimeSelectListener() {
            @Override
            public void selectLateTime(CityWheelView.AddressInfo addressInfo) {
                picked[0] = addressInfo;
            }
        });
        Dialog dialog = selectDialog.getDialog();
        dialog.show();
        // Runs the layout and posted work of the shown dialog, so the wheels have sizes and items
        // before they are touched.
        shadowOf(Looper.getMainLooper()).idle();
        LoopView province = (LoopView) dialog.findViewById(R.id.lateDayLoopView);
        LoopView city = (LoopView) dialog.findViewById(R.id.hourLoopView);
        // The AddressInfo that the wheels update as they settle; each wait polls one of its
        // indices.
        CityWheelView.AddressInfo info = ((CityWheelView) dialog.findViewById(R.id.cityWheelView)).getAddressInfo();
        // h is one row's height in pixels, the line spacing multiplier times the text height, and
        // the gestures below are measured in it.
        int h = (int) (province.lineSpacingMultiplier * province.itemTextHeight);

        // A short fast fling up: a drag this long alone would snap to the second province, the
        // fling runs on to the last one.
        long t = SystemClock.uptimeMillis();
        // y falls 28 pixels over 48 ms, a short and fast move that the wheel treats as a fling.
        touch(province, t, MotionEvent.ACTION_DOWN, 90);
        touch(province, t + 16, MotionEvent.ACTION_MOVE, 80);
        touch(province, t + 32, MotionEvent.ACTION_MOVE, 70);
        touch(province, t + 48, MotionEvent.ACTION_UP, 62);
        waitFor(() -> info.getProvinceIndex() == 2);

        // A slow drag up by 1.3 items, then let go: snaps to the second city.
        t = SystemClock.uptimeMillis();
        touch(city, t, MotionEvent.ACTION_DOWN, 100);
        // The moves are spread over two seconds so the speed stays low and the wheel only snaps;
        // 1.3 rows rounds to one row, which is city index 1.
        touch(city, t + 100, MotionEvent.ACTION_MOVE, 100 - h);
        touch(city, t + 1000, MotionEvent.ACTION_MOVE, 100 - 1.3F * h);
        touch(city, t + 2000, MotionEvent.ACTION_UP, 100 - 1.3F * h);
        waitFor(() -> info.getCityIndex() == 1);

        // A tap on the row below the centre scrolls to that county.
        LoopView county = (LoopView) dialog.findViewById(R.id.minLoopView);
        // The county wheel's centre row lies at half its height, so adding h puts the tap one row
        // below it.
        float below = county.getHeight() / 2F + h;
        t = SystemClock.uptimeMillis();
        touch(county, t, MotionEvent.ACTION_DOWN, below);
        // Down and up 50 ms apart at the same point make a tap, not a drag.
        touch(county, t + 50, MotionEvent.ACTION_UP, below);
        waitFor(() -> info.getCountyIndex() == 1);

        // Confirm hands the current AddressInfo to the listener set above, which fills picked[0].
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("江苏省", picked[0].getProvinceName());
        assertEquals("苏州市", picked[0].getCityName());
        assertEquals("姑苏区", picked[0].getCountyName());
        assertEquals("320508", picked[0].getCountyCode());
    }

    @Test
    public void orderTimeWheelsShowTheDefaultTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new ReceiverOrderTimeSelectDialog(activity).getDialog();
        ((ReceiveOrderTimeWheelView) dialog.findViewById(R.id.TimeWheelView)).setDefaultTime(3, 10, 9);
        assertEquals("3月", centre(dialog, R.id.monthLoopView));
        assertEquals("10日", centre(dialog, R.id.dayLoopView));
        assertEquals("9时", centre(dialog, R.id.hourLoopView));
    }

    private static String centre(Dialog dialog, int id) {
        LoopView wheel = (LoopView) dialog.findViewById(id);
        // getSelectedItem gives the index of the centre row, which is then used to read that row's
        // label from the wheel's arrayList.
        return wheel.arrayList.get(LoopView.getSelectedItem(wheel));
    }

    private static void touch(LoopView view, long time, int action, float y) {
        // Down time and event time are both set to time, x stays fixed at 50 and the meta state is
        // 0, so only y and the timestamps differ between events.
        MotionEvent event = MotionEvent.obtain(time, time, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        // The event came from obtain's pool, so it is recycled once it has been dispatched.
        event.recycle();
    }

    /** Runs the wheels' handler messages until their listeners have reported. */
    private static void waitFor(BooleanSupplier reported) throws InterruptedException {
        // Polls up to 200 times, each time sleeping 10 ms and then running what is due on the main
        // looper, and stops as soon as the condition holds.
        for (int i = 0; i < 200 && !reported.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the listener has not reported within the 200 rounds.
        assertTrue(reported.getAsBoolean());
    }
}
