/*
 * The upload tests share pick to fill a photo slot. It taps the slot, checks that the image
 * selector was started for a result, writes a 64 by 48 JPEG of one colour and feeds its path back
 * as the selector's answer. It then waits until the slot shows a bitmap of that width.
 */
package cn.nortebex.view.business.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.nortebex.support.ServerSupport;

import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.shadows.ShadowActivity;

/**
 * Chooses a photo as a user does: a tap on the photo slot opens the image selector, whose answer
 * (request code 66, "outputList") names a real JPEG written to the app's cache dir.
 */
class Photos {

    static void pick(Activity activity, int slotId, int color) throws IOException {
        ImageView slot = (ImageView) activity.findViewById(slotId);
        slot.performClick();
        // Takes the intent started for a result and consumes it, so every pick must follow its own
        // tap.
        ShadowActivity.IntentForResult selector = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());

        // The slot id is part of the file name, so two slots picked in one test write different
        // files.
        File file = new File(activity.getCacheDir(), "photo" + slotId + ".jpg");
        // The width of 64 is what the wait below looks for, to tell the decoded photo from the
        // placeholder.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent data = new Intent().putExtra("outputList", new ArrayList<>(Collections.singletonList(file.getPath())));
        // Delivers the answer as the selector would, matched to the request by its original
        // intent.
        shadowOf(activity).receiveResult(selector.intent, Activity.RESULT_OK, data);
        // shown once decoded (until then the loading placeholder)
        ServerSupport.waitUntil(() -> slot.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) slot.getDrawable()).getBitmap().getWidth() == 64);
    }
}
