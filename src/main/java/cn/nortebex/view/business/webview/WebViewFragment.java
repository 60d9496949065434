/*
 * Shows a WebView with its own title bar and switches between loading, error and content layouts
 * as page callbacks arrive. A WebViewClient routes tel: and mailto: links to other apps, updates
 * the title and cookies when a page finishes, and fires an appReady event and an init() call into
 * the page. A chrome client exposes JSScope to scripts under the name "nortebex", keeps the title
 * and back button in step, and opens a system file picker whose result returns through
 * onActivityResult. EventBus events call back into page scripts, and the WebView's timers follow
 * the fragment's pause, resume and hide state until onDestroy releases it.
 */
package cn.nortebex.view.business.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseFragment;
import cn.nortebex.event.ChoseAddressEvent;
import cn.nortebex.event.RefundOrderSuccessEvent;
import cn.nortebex.utils.JSScope;
import cn.nortebex.utils.LogUtil;
import cn.nortebex.view.custom.MarqueeTextView;
import cn.nortebex.view.custom.MyWebView;
import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class WebViewFragment extends BaseFragment implements WebViewView,
		View.OnClickListener
{
	/**
	 * Built in code rather than the layout and set to null by free(), which is why several methods
	 * check for null.
	 */
	private MyWebView webView;
	private TextView webViewBackBtn, webViewBackToHome;
	private MarqueeTextView webViewTitleTextView; // 标题
	private RelativeLayout titleLayout;
	private View loadingLayout, errorLayout, rootView;
	private TextView errorTextView, tvMore;
	private AnimationDrawable loadingAnim;
	private WebViewPresenter mPresenter;
	protected String title = "";
	protected String url = null;
	/**
	 * Set by onReceivedError and cleared only by retry, so later title and page-finished callbacks
	 * cannot swap the error layout back to content.
	 */
	private boolean isErrorView = false;
	private String orderNo;
	/**
	 * When true, the back button is hidden while the WebView has no history.
	 */
	private boolean isFragment = false;

	@Override
	public View initView (LayoutInflater inflater, Bundle savedInstanceState)
	{
		rootView = View.inflate(getActivity(), R.layout.fragment_webview, null);
		// Registered here and unregistered in onDestroy; the onEvent handlers rely on webView, so
		// they must not run after free().
		EventBus.getDefault().register(this);
		assignViews();
		initData();
		mPresenter = new WebViewPresenter(mContext);
		return rootView;
	}

	// 退款成功事件
	public void onEvent (RefundOrderSuccessEvent event)
	{
		// 退款成功之后调用
		webView.loadUrl("javascript:window.nortebex.receiveSaleCallback()");
	}

	// 更换地址时的操作
	public void onEvent (ChoseAddressEvent event)
	{
		// The address id goes straight into the script text, e.g. id 12 runs
		// window.nortebex.onChooseAddress(12).
		webView.loadUrl("javascript:window.nortebex.onChooseAddress("
				+ event.addressId + ")");
	}

	private void assignViews ()
	{
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleLayout);
		webViewBackBtn = (TextView) rootView.findViewById(R.id.webViewBackBtn);
		webViewBackToHome = (TextView) rootView
				.findViewById(R.id.webViewBackToHome);
		webViewTitleTextView = (MarqueeTextView) rootView
				.findViewById(R.id.webViewTitleTextView);
		FrameLayout flWeb = (FrameLayout) rootView
				.findViewById(R.id.flWeb);

		webView = new MyWebView(getActivity());
		// Index 0 puts the WebView beneath the other children of flWeb, so loading and error views
		// drawn later in flWeb can sit on top of it.
		flWeb.addView(webView, 0);

		errorLayout = rootView.findViewById(R.id.errorLayout);
		loadingLayout = rootView.findViewById(R.id.loadingLayout);
		ImageView loadingImageView = (ImageView) rootView
				.findViewById(R.id.loadingImageView);
		loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();

		tvMore = (TextView) rootView.findViewById(R.id.tvMore);
		errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
		rootView.findViewById(R.id.retryBtn).setOnClickListener(this);
		rootView.findViewById(R.id.webViewBackBtn).setOnClickListener(this);
		rootView.findViewById(R.id.webViewBackToHome).setOnClickListener(this);

		tvMore.setOnClickListener(this);
	}

	protected void initData ()
	{
		// 通过反射把应用级WindowManager设置到WebView的配置回调上
		WindowManager windowManager = (WindowManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);
		// Puts the application-level WindowManager on the WebView's static config callback;
		// onDestroy passes null here to clear it again.
		setConfigCallback(windowManager);

		webView.setWebViewClient(new DDBWebViewClient());
		// InjectedChromeClient receives the name "nortebex" and the JSScope class, which page
		// scripts use as their bridge.
		CustomChromeClient customChromeClient = new CustomChromeClient("nortebex",
				JSScope.class);
		webView.setWebChromeClient(customChromeClient);
	}

	/*
	 * 打开文件选取器
	 */
	@SuppressLint("NewApi")
	protected void openFileInput (ValueCallback<Uri> fileUploadCallbackFirst,
			ValueCallback<Uri[]> fileUploadCallbackSecond)
	{
		// Any chooser still waiting gets null first, so an earlier request from the page is always
		// answered before being replaced.
		if (mFileUploadCallbackFirst != null) {
			mFileUploadCallbackFirst.onReceiveValue(null);
		}
		mFileUploadCallbackFirst = fileUploadCallbackFirst;

		if (mFileUploadCallbackSecond != null) {
			mFileUploadCallbackSecond.onReceiveValue(null);
		}
		mFileUploadCallbackSecond = fileUploadCallbackSecond;

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(mUploadableFileTypes);

		// The chooser result comes back to onActivityResult with mRequestCodeFilePicker.
		if (this != null) {
			startActivityForResult(Intent.createChooser(i, "选择"),
					mRequestCodeFilePicker);
		}
	}

	/**
	 * 是否是fragment
	 */
	public void isFragment ()
	{
		isFragment = true;
		webViewBackToHome.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 */
	public void setDefaultTitle (String title)
	{
		webViewTitleTextView.setText(title);
	}

	public void loadUrl (String url)
	{
		webView.loadUrl(url);
	}

	public void reload ()
	{
		webView.reload();
	}

	public void setConfigCallback (WindowManager windowManager)
	{
		try {
			// Walks private fields: WebView.mWebViewCore, then its mBrowserFrame, then the static
			// sConfigCallback; if any field is missing, the exception is swallowed and nothing
			// changes.
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);

			// No callback object yet means there is nothing to update.
			if (null == configCallback) {
				return;
			}

			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Exception e) {
		}
	}

	/**
	 * 判断是否是url事件 处理url事件
	 * 
	 * @param url
	 * @return true 表示该url事件被消费, false 表示该url事件未被处理
	 */
	public boolean performUrlEvent (String url)
	{
		// tel: opens the dialer and mailto: the send-to screen; both return true so the WebView
		// skips them. Every other URL returns false and loads in the WebView. A mailto: link with
		// no app to handle it only logs the exception and still counts as handled.
		Uri uri = Uri.parse(url);
		boolean dealUrlScheme = true;
		if (url.startsWith("tel:")) {
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		} else if (MailTo.isMailTo(url)) {
			try {
				startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (URLUtil.isNetworkUrl(url)) {
			String useNativePage = uri.getQueryParameter("use_native_page");
			dealUrlScheme = !TextUtils.isEmpty(useNativePage)
					&& "false".equals(useNativePage) ? false : false;
		} else {
			dealUrlScheme = false;
		}

		return dealUrlScheme;
	}

	/**
	 * 显示内容布局
	 */
	public void showContentLayout ()
	{
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
		}
		errorLayout.setVisibility(View.GONE);
		loadingAnim.stop();
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示加载页面内容布局
	 */
	public void showLoadingLayout ()
	{
		loadingLayout.setVisibility(View.VISIBLE);
		// The animation starts in a posted runnable so it runs on a later UI pass, after the
		// layout has become visible.
		loadingLayout.post(new Runnable() {
			@Override
			public void run ()
			{
				loadingAnim.start();
			}
		});
		errorLayout.setVisibility(View.GONE);

		if (webView != null) {
			webView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示错误布局
	 */
	public void showErrorLayout ()
	{
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);

		if (webView != null) {
			webView.setVisibility(View.GONE);
		}

		loadingAnim.stop();
	}

	@Override
	public void onClick (View v)
	{
		switch (v.getId()) {
			case R.id.retryBtn:
			case R.id.NoDataBtn:
				// The flag is cleared before reload so that the next onPageFinished or
				// onReceivedTitle shows the content.
				isErrorView = false;
				showLoadingLayout();
				webView.reload();
				break;
			case R.id.webViewBackBtn:
				// When the page has no history, this falls back to the activity's back handling,
				// which for WebViewActivity finishes the screen.
				if (!onBackPressed()) {
					getActivity().onBackPressed();
				}
				break;
			case R.id.webViewBackToHome:
				getActivity().finish();
				break;
			default:
		}
	}

	/**
	 * 返回
	 */
	public boolean onBackPressed ()
	{
		boolean handled = false;

		// Returns true only if a history step was taken, and callers close the screen on false.
		if (webView.canGoBack()) {
			webView.goBack();
			handled = true;
		}
		return handled;
	}

	public class DDBWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, String url)
		{
			// A detached fragment cannot start other apps, so the WebView loads the URL itself.
			if (getActivity() == null) {
				return false;
			}

			boolean result = performUrlEvent(url);

			if (result) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onPageFinished (WebView view, String url)
		{
			super.onPageFinished(view, url);

			String webViewTitle = view.getTitle();
			// The page's own title replaces the default title set from the intent.
			if (!TextUtils.isEmpty(webViewTitle)) {
				webViewTitleTextView.setText(webViewTitle);
			}

			LogUtil.show("onPageFinished-URL=" + url);
			// Writes the WebView's cookies to storage after each page.
			CookieSyncManager.getInstance().sync();
			if (!isErrorView) {
				showContentLayout();
			}

			// 加载完后，通知页面
			view.loadUrl("javascript: document.dispatchEvent(new Event('appReady', {'bubbles':false, 'cancelable':false}))");
			view.loadUrl("javascript:init()");
		}

		@Override
		public void onPageStarted (WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			LogUtil.show("onPageStarted-URL=" + url);
		}

		@Override
		public void onReceivedError (WebView view, int errorCode,
				String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtil.show("test", "onReceivedError");
			// Set before the error layout shows, so a later onPageFinished leaves the error
			// visible.
			isErrorView = true;
			showErrorLayout();
		}

		@Override
		public void onReceivedSslError (WebView view, SslErrorHandler handler,
				SslError error)
		{
			// 证书校验失败时取消加载
			handler.cancel();
			LogUtil.show("test", "onReceivedSslError");
		}
	}

	public class CustomChromeClient extends InjectedChromeClient
	{
		public CustomChromeClient (String injectedName, Class injectedCls)
		{
			super(injectedName, injectedCls);
		}

		@Override
		public void onConsoleMessage (String message, int lineNumber,
				String sourceID)
		{
			LogUtil.show("web console" + message);
			super.onConsoleMessage(message, lineNumber, sourceID);
		}

		@Override
		public boolean onConsoleMessage (ConsoleMessage consoleMessage)
		{
			LogUtil.show("web console" + consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onJsAlert (WebView view, String url, String message,
				JsResult result)
		{
			// Returning false leaves the alert to the WebView's default handling.
			return false;
		}

		@Override
		public void onReceivedTitle (WebView view, String title)
		{
			LogUtil.show("onReceivedTitle-URL=" + title);
			setDefaultTitle(title);
			if (!isErrorView) {
				showContentLayout();
				// The back button is hidden only in fragment mode on the first page; otherwise it
				// always shows.
				if (isFragment && !webView.canGoBack()) {
					webViewBackBtn.setVisibility(View.GONE);
				} else {
					webViewBackBtn.setVisibility(View.VISIBLE);
				}
			} else {
				showErrorLayout();
			}
		}

		public void openFileChooser (ValueCallback<Uri> uploadMsg)
		{
			// These overloads chain to the three-argument form, which ignores acceptType and
			// capture and always asks for any file type.
			openFileChooser(uploadMsg, null);
		}

		public void openFileChooser (ValueCallback<Uri> uploadMsg,
				String acceptType)
		{
			openFileChooser(uploadMsg, acceptType, null);
		}

		@Override
		public void openFileChooser (ValueCallback<Uri> uploadMsg,
				String acceptType, String capture)
		{
			openFileInput(uploadMsg, null);
		}

		@Override
		public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
		{
			openFileInput(null, filePathCallback);
			// Returning true means this client now owns filePathCallback, and onActivityResult
			// must answer it exactly once.
			return true;
		}
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == mRequestCodeFilePicker) {
			// A cancelled pick or missing data gives null, which still releases the waiting page
			// callback.
			Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
			// The single-Uri callback is checked first; openFileInput fills only one of the two
			// per request.
			if (mFileUploadCallbackFirst != null) {
				mFileUploadCallbackFirst.onReceiveValue(uri);
				mFileUploadCallbackFirst = null;
			} else if (mFileUploadCallbackSecond != null) {
				// The array form gets a one-element array, e.g. a picked content URI u becomes
				// {u}.
				mFileUploadCallbackSecond.onReceiveValue(uri == null ? null : new Uri[] { uri });
				mFileUploadCallbackSecond = null;
			}
		}
	}

	@Override
	public void onHiddenChanged (boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Hiding a fragment does not trigger the lifecycle, so pause and resume are called by hand
		// to stop the page's work while it is hidden.
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// WebView.onPause and onResume exist only from Honeycomb on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
		try {
			// resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
			webView.resumeTimers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause ()
	{
		super.onPause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
		try {
			webView.pauseTimers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		// Loading must stop before free() destroys the WebView and sets it to null; clearing the
		// config callback last drops the stored WindowManager.
		webView.stopLoading();
		EventBus.getDefault().unregister(this);
		free();
		setConfigCallback(null);
	}

	public void free ()
	{
		if (webView != null) {
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	protected ValueCallback<Uri> mFileUploadCallbackFirst;
	protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
	protected String mUploadableFileTypes = "*/*";
	/**
	 * Request code 2 identifies the file picker result in onActivityResult.
	 */
	protected int mRequestCodeFilePicker = REQUEST_CODE_FILE_PICKER;
	private static final int REQUEST_CODE_FILE_PICKER = 2;
}
