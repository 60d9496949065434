package cn.nortebex.support;

import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.stub.ShopServer;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Tests that talk to the shop's server: the stand-in (ShopServer) on 127.0.0.1, and a wait for
 * xUtils, which runs the call on its own thread and posts the callback to the main looper.
 */
public class ServerSupport {

    /**
     * Starts the stand-in once per JVM, gives it its seed state again and points the app at it
     * (pref pref_key_http_address). Call in each test's setup, before NetApi is first read.
     */
    public static String useShopServer() {
        String address = ShopServer.start();
        ShopServer.reset();
        PrefManager.setPrefString("pref_key_http_address", address);
        return address;
    }

    /**
     * Idles the main looper until the condition holds; fails after 10 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
