/*
 * Tests WebViewActivity through the shadow of its WebView: the loaded url with its token, the
 * title, page events, tel and mailto links, app events passed into the page, and the back and home
 * buttons. It also covers the JavaScript bridge that goes through onJsPrompt, the error screen and
 * the file chooser. Robolectric's WebView loads nothing, so the tests take the activity's
 * WebViewClient and WebChromeClient from the shadow and call them directly, then read the shadow's
 * last loaded url to see what the activity sent back into the page.
 */
package cn.nortebex.view.business.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.event.ChoseAddressEvent;
import cn.nortebex.event.RefundOrderSuccessEvent;
import cn.nortebex.net.NetApi;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.pay.pay.PayActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The login token made in setUp, compared with the url that pages load and with the answer
     * getAuthInfo gives.
     */
    private String token;

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        ServerSupport.login("13800138000", "123456");
        token = UserEntity.getInstance().getToken();
    }

    /** Opens a page as the app's screens do. */
    private WebViewActivity open(String title, String url) {
        // A plain activity plays the caller, so startThisActivity builds the intent exactly as the
        // app's screens do; the page is then built from that intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startThisActivity(from, title, url);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(Activity page) {
        // The WebView is the first child of the flWeb container.
        return (WebView) ((FrameLayout) page.findViewById(R.id.flWeb)).getChildAt(0);
    }

    @Test
    public void aPageOpensWithTheTokenAndHearsTheApp() throws Exception {
        WebViewActivity page = open("订单", NetApi.H5.ORDER_LIST);
        WebView web = webView(page);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page url is loaded with ?token= and the login token appended.
        assertEquals(NetApi.H5.ORDER_LIST + "?token=" + token, shadowOf(web).getLastLoadedUrl());
        TextView title = (TextView) page.findViewById(R.id.webViewTitleTextView);
        assertEquals("订单", title.getText().toString());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A title reported by the page replaces the title given at start.
        chrome.onReceivedTitle(web, "我的订单");
        assertEquals("我的订单", title.getText().toString());
        client.onPageFinished(web, NetApi.H5.ORDER_LIST);
        // When a page finishes, the activity calls init() in the page through a javascript: url.
        assertEquals("javascript:init()", shadowOf(web).getLastLoadedUrl());

        // tel: and mailto: leave the page for the dialer and the mail app; pages stay in the view
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        // Returning true means the WebView does not load the url itself; the activity starts a
        // dial intent carrying the same tel: uri instead.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@shop.example"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(page).getNextStartedActivity().getAction());
        // Returning false leaves ordinary pages for the WebView to load.
        assertFalse(client.shouldOverrideUrlLoading(web, NetApi.H5.DETAIL + "?id=1"));

        // App events posted on the default EventBus reach the page as javascript: calls on
        // window.nortebex; the address id 2 is passed through as the argument.
        EventBus.getDefault().post(new ChoseAddressEvent("2"));
        assertEquals("javascript:window.nortebex.onChooseAddress(2)", shadowOf(web).getLastLoadedUrl());
        EventBus.getDefault().post(new RefundOrderSuccessEvent());
        assertEquals("javascript:window.nortebex.receiveSaleCallback()", shadowOf(web).getLastLoadedUrl());

        // back goes back in the page's history, then leaves; home leaves at once
        shadowOf(web).pushEntryToHistory(NetApi.H5.ORDER_LIST);
        // With two history entries, the first back press goes back one page and the activity stays
        // open; after that there is nothing to go back to, so the second press finishes it.
        shadowOf(web).pushEntryToHistory(NetApi.H5.DETAIL);
        page.findViewById(R.id.webViewBackBtn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.webViewBackBtn).performClick();
        assertTrue(page.isFinishing());
        // A second page is opened to check home, because the first one is already finishing.
        WebViewActivity other = open("", NetApi.H5.FAQ);
        other.findViewById(R.id.webViewBackToHome).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aBridgeCallThroughThePromptReachesJSScope() throws Exception {
        WebViewActivity page = open("", NetApi.H5.ORDER_LIST);
        WebView web = webView(page);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // the page has loaded far enough: window.nortebex is injected
        chrome.onProgressChanged(web, 100);
        String injected = shadowOf(web).getLastLoadedUrl();
        assertTrue(injected.startsWith("javascript:") && injected.contains("window['nortebex']"));
        assertTrue(injected.contains("o['payment']"));

        // getAuthInfo answers a JSON string holding the token, and getHost answers NetApi.HOST_URL
        // unchanged.
        assertEquals("{\"token\":\"" + token + "\"}", prompt(chrome, web, "getAuthInfo"));
        assertEquals(NetApi.HOST_URL, prompt(chrome, web, "getHost"));

        prompt(chrome, web, "payment", "201807270001");
        // The payment call is handled by a post to the main looper, so the looper is run before
        // the PayActivity intent is read.
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("201807270001", pay.getStringExtra("orderNo"));
        // Starting payment also finishes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedLoadKeepsTheErrorScreenUntilRetried() {
        WebViewActivity page = open("", NetApi.H5.ORDER_LIST);
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View errorLayout = page.findViewById(R.id.errorLayout);
        // The error, the title and the finish arrive in the order a WebView gives them on a failed
        // load; the error screen must still show after the later onPageFinished.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", NetApi.H5.ORDER_LIST);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页无法打开");
        client.onPageFinished(web, NetApi.H5.ORDER_LIST);
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Retry reloads the page, and a finish with no error then brings the WebView back and
        // hides the error layout.
        page.findViewById(R.id.retryBtn).performClick();
        client.onPageFinished(web, NetApi.H5.ORDER_LIST);
        assertEquals(View.GONE, errorLayout.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aFileChosenForThePageReachesIt() {
        WebViewActivity page = open("", NetApi.H5.ORDER_LIST);
        WebView web = webView(page);
        // A one-slot array lets the lambda, which may only use effectively final locals, hand the
        // chosen uris back to the test.
        Uri[][] chosen = new Uri[1][];
        // true means the activity keeps the page's callback for the chooser's result; the params
        // are passed as null.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/external/images/media/1");
        // The chooser answers with a single data uri, which must reach the page's callback as a
        // one-element array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, chosen[0]);
    }

    /** What window.nortebex.method(args) sends through prompt(); gives its result. */
    private static String prompt(WebChromeClient chrome, WebView web, String method, Object... args) throws Exception {
        // Builds what the bridge script passes to prompt(): a JSON object with the method name and
        // an array of its arguments.
        JSONObject call = new JSONObject().put("method", method).put("args", new org.json.JSONArray(args));
        // The confirm listener is empty because the test reads the answer straight from
        // getStringResult.
        JsPromptResult result = new JsPromptResult(answered -> { });
        // true means the activity took the prompt as a bridge call and set the result; the answer
        // is JSON whose result field holds the return value.
        assertTrue(chrome.onJsPrompt(web, web.getUrl(), call.toString(), "", result));
        return new JSONObject(result.getStringResult()).getString("result");
    }
}
