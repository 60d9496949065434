/*
 * Converts between Bitmaps and Base64 text and frees Bitmap memory. Encoding first compresses to
 * low-quality JPEG, so a round trip through base64ToBitmap gives a lossy copy, not the original
 * pixels.
 */
package cn.nortebex.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64图片与bitmap转换
 *
 */
public class Base64Util {
    /**
     * 回收bitmap
     *
     * @param bitmap
     */
    public static void gcBitmap(Bitmap bitmap){
        // Skips null and already recycled bitmaps; after this call the bitmap must not be drawn or
        // read again.
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
            System.gc();
        }
    }

    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap) {
        String reslut = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // JPEG quality 30 of 100 keeps the text short at the cost of detail, and the JPEG
                // format drops any alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
                // afterwards.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // The DEFAULT flag inserts line breaks into the output. A null bitmap leaves the
                // result null.
                reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return reslut;
    }

    public static Bitmap base64ToBitmap(String base64String) {
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);

        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
