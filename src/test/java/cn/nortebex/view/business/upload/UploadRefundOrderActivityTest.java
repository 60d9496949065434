/*
 * Checks that a refund with two of its three photo slots filled reaches the server with both photo
 * urls. The test subscribes to RefundOrderSuccessEvent on the default EventBus in setUp and
 * unsubscribes in tearDown, so no test leaves a stale subscriber behind. Afterwards it reads the
 * recorded refund straight out of ShopServer's private fields by reflection.
 */
package cn.nortebex.view.business.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import cn.nortebex.R;
import cn.nortebex.event.RefundOrderSuccessEvent;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.support.ServerSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A refund with photos: each chosen photo goes up (UPLOAD), then APPLY_REFUND_GOODS with their urls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG files and decoding
public class UploadRefundOrderActivityTest {

    /**
     * Set by onEvent and polled by waitUntil in the test.
     */
    private boolean refunded;
    private String server;

    @Before
    public void setUp() {
        // Keeps the server address that useShopServer returns, for the prefix check on the photo
        // urls.
        server = ServerSupport.useShopServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 finds subscriber methods by the name onEvent and by their parameter type, so
     * renaming this method would stop the delivery.
     */
    public void onEvent(RefundOrderSuccessEvent event) {
        refunded = true;
    }

    @Test
    public void twoPhotosReachTheServerWithTheRefund() throws Exception {
        ServerSupport.login("13800138000", "123456");
        // A plain activity serves only as the caller, so startThisActivity builds the intent that
        // the refund screen is then built from.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UploadRefundOrderActivity.startThisActivity(page, "201807270002-1");
        UploadRefundOrderActivity activity = Robolectric.buildActivity(UploadRefundOrderActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.etDesc)).setText("商品破损");
        Photos.pick(activity, R.id.ivPhoto1, Color.RED);
        // Slots 1 and 3 are filled and slot 2 is left empty, so the two urls expected show that
        // the empty slot adds none.
        Photos.pick(activity, R.id.ivPhoto3, Color.GREEN);
        activity.findViewById(R.id.tvConfirm).performClick();
        // Waits for both the success event and the screen finishing, since either alone could come
        // first.
        ServerSupport.waitUntil(() -> refunded && activity.isFinishing());

        // The first recorded refund of the user; this test makes only one.
        JsonArray pics = refundsOf("13800138000").get(0).getAsJsonObject().getAsJsonArray("picList");
        assertEquals(2, pics.size());
        for (JsonElement url : pics) {
            // Each url must point at a file the server stored under /files/upload-, and the
            // failure message shows the url itself.
            assertTrue(url.getAsString(), url.getAsString().startsWith(server + "/files/upload-"));
        }
    }

    /** The refunds the stand-in recorded for a user (read from its state; it serves no list of them). */
    private static JsonArray refundsOf(String mobile) throws Exception {
        // Reads the private static sServer and its users array by name, so renaming either field
        // in ShopServer breaks this at run time and not at compile time.
        Field instance = ShopServer.class.getDeclaredField("sServer");
        Field users = ShopServer.class.getDeclaredField("users");
        instance.setAccessible(true);
        users.setAccessible(true);
        for (JsonElement user : (JsonArray) users.get(instance.get(null))) {
            if (((JsonObject) user).get("mobile").getAsString().equals(mobile)) {
                return ((JsonObject) user).getAsJsonArray("refunds");
            }
        }
        // Gives null when no user has that mobile, and the caller would then throw a
        // NullPointerException.
        return null;
    }
}
