package cn.nortebex.view.custom;

import android.content.Context;
import android.webkit.WebView;

/**
 * 页面用的 WebView，由代码创建
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }
}
