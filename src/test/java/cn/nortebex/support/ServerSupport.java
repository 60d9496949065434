/*
 * Shared helpers for Robolectric tests that use the local ShopServer. useShopServer resets server
 * and app state and must run first, so that later requests reach that server. login drives the
 * real login presenter and then blocks through waitUntil, which pumps the main looper while xUtils
 * answers on its own thread.
 */
package cn.nortebex.support;

import android.app.Activity;

import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.stub.ShopServer;
import cn.nortebex.view.business.login.LoginPresenter;
import cn.nortebex.view.business.login.LoginView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Tests that talk to the shop's server: the stand-in (ShopServer) on 127.0.0.1, and a wait for
 * xUtils, which runs the call on its own thread and posts the callback to the main looper.
 */
public class ServerSupport {

    /**
     * Starts the stand-in once per JVM, gives it its seed state again and points the app at it
     * (pref pref_key_http_address). Call in each test's setup, before NetApi is first read.
     * The reset drops every token, so the user an earlier test left cached in UserEntity goes too.
     */
    public static String useShopServer() {
        String address = ShopServer.start();
        ShopServer.reset();
        UserEntity.clearUserInfo();
        // The pref is written on every call, because Robolectric gives each test a fresh
        // application and fresh preferences.
        PrefManager.setPrefString("pref_key_http_address", address);
        return address;
    }

    /**
     * Logs a user in through the app's own LoginPresenter (LOGIN on the stand-in) and waits until
     * the user is saved (a user kept from an earlier test is dropped first).
     */
    public static void login(String mobile, String password) {
        // a user of an earlier test or login stays cached in UserEntity; the wait below needs it gone
        UserEntity.clearUserInfo();
        // A plain Activity is built only to give the presenter one, and the LoginView callbacks
        // are empty because success is detected solely by the wait below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginPresenter(activity).queryLogin(mobile, password, new LoginView() {
            @Override
            public void loginSuccess() {
            }

            @Override
            public void notInitPwdDialog() {
            }

            @Override
            public void showNoAuditDialog(String msg) {
            }
        });
        // Clearing the user above means a non-null instance here can only come from this login's
        // answer.
        waitUntil(() -> UserEntity.getInstance() != null);
    }

    /**
     * Idles the main looper until the condition holds; fails after 10 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, so the 10 seconds include the time spent running posted
        // callbacks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            // Idling runs whatever xUtils has posted so far, and the 10 ms sleep gives its worker
            // thread time to post more without a busy spin.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure that carries the cause.
                throw new AssertionError(e);
            }
        }
    }
}
