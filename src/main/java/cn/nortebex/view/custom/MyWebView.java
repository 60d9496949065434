/*
 * Having only a code constructor, it cannot be inflated from a layout; JavaScript is on from
 * construction.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.webkit.WebView;

/**
 * 页面用的 WebView，由代码创建；开启 JavaScript（页面通过 window.nortebex 调用 App）
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
