/*
 * Static methods, each given the WebView it serves, that let web content read app values and drive
 * native screens. The getters run directly on the calling thread and return the environment name,
 * host, token or a JSON auth string. The navigation methods post their work to the WebView's
 * thread and start a target screen. Most of them then finish the hosting Activity, so that
 * WebView's Context must be an Activity. login repeats the logout flow of ExceptionUtil's code 4.
 */
package cn.nortebex.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.nortebex.base.Global;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.net.NetApi;
import cn.nortebex.view.business.address.ChoseAddressActivity;
import cn.nortebex.view.business.card.BankCardActivity;
import cn.nortebex.view.business.login.LoginActivity;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.order.upgrade.UpgradeActivity;
import cn.nortebex.view.business.pay.pay.PayActivity;
import cn.nortebex.view.business.upload.UploadRefundOrderActivity;

/**
 *
 * WebView 与h5交互的接口
 *
 */
public class JSScope {
    /**
     * 获取web地址环境
     * @return
     */
    public static String getEnv(WebView webView) {
    	// Reads the saved address key; a missing or empty value falls back to "release".
    	String configSuffix = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
    	if(TextUtils.isEmpty(configSuffix)){
    		configSuffix="release";
    	}
    	return configSuffix;
    }

    /**
     * 清楚webView的缓存数据
     * @param webView
     */
    public static void clearCache(WebView webView,int type) {
        // Type 1 also deletes disk cache files; any other value clears only the in-memory cache.
        webView.clearCache(type==1);
    }

    /**
     * 登录回调至App
     * @param webView
     */
    public static void login(final WebView webView) {
        // post queues the Runnable on the WebView's UI thread, so the activity starts and finish
        // calls run there whatever thread calls this method.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Clears user info, shows the home tab, then opens login with the new-task flag.
                UserEntity.clearUserInfo();
                MainActivity.startThisActivity(webView.getContext(), MainActivity.TAB_HOME);
                Intent intent = new Intent(webView.getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LoginActivity.startThisActivity(webView.getContext(), intent);
            }
        });
    }

    /**
     * 返回至应用
     * @param webView
     */
    public static void goBack(final WebView webView) {
        // The cast requires the WebView's Context to be an Activity; only that Activity is closed.
        webView.post(new Runnable() {
            @Override
            public void run() {
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 返回至购物袋
     * @param webView
     */
    public static void openCart(final WebView webView) {
        // Opens the cart tab before finishing the current page's Activity.
        webView.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.startThisActivity(webView.getContext(), MainActivity.TAB_CART);
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 返回至首页
     * @param webView
     */
    public static void goIndex(final WebView webView) {
        // Same pattern as openCart, with the home tab.
        webView.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.startThisActivity(webView.getContext(), MainActivity.TAB_HOME);
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 个人中心
     * @param webView
     */
    public static void myCenter(final WebView webView) {
        // Same pattern as openCart, with the my tab.
        webView.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.startThisActivity(webView.getContext(), MainActivity.TAB_MY);
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 填写物流
     * @param webView
     */
    public static void receiveSale(final WebView webView, final String orderSubNo) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Passes orderSubNo unchanged; the page's Activity is closed after the upload
                // screen starts.
                UploadRefundOrderActivity.startThisActivity(webView.getContext(), orderSubNo);
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 选择地址
     * @param webView
     */
    public static void chooseAddress(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Unlike most navigation methods, this does not finish the current Activity.
                ChoseAddressActivity.startThisActivity(webView.getContext());
            }
        });
    }

    /**
     * 升级购物账户
     * @param webView
     */
    public static void upgrade(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // This also leaves the current Activity open.
                UpgradeActivity.startThisActivity(webView.getContext());
            }
        });
    }

    /**
     * 去支付
     * @param webView
     * @param orderNo
     */
    public static void payment(final WebView webView, final String orderNo) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The order number goes to the pay screen as is; the web page's Activity is then
                // finished.
                PayActivity.startThisActivity(orderNo, webView.getContext());
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 绑定银行卡
     * @param webView
     */
    public static void bindBankCard(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Starts bank card binding, then finishes the current Activity.
                BankCardActivity.startThisActivity(webView.getContext());
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    /**
     * 获取用户token
     * @param webView
     * @return
     */
    public static String getToken(WebView webView) {
        // Read synchronously on the calling thread; the webView argument is not used.
        return UserEntity.getInstance().getToken();
    }

    /**
     * 获取服务器地址
     * @param webView
     * @return
     */
    public static String getHost(WebView webView) {
        // Returns the static host constant.
        return NetApi.HOST_URL;
    }

    /**
     * 获取认证信息
     * @param webView
     * @return
     */
    public static String getAuthInfo(WebView webView) {
        // Builds the JSON by string concatenation without escaping; a null token becomes
        // {"token":"null"}.
        return "{\"token\":\"" + UserEntity.getInstance().getToken() + "\"}";
    }


}
