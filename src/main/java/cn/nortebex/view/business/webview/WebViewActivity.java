/*
 * Hosts the web page screen: it takes a title and URL from the launching intent, closes at once
 * with a toast when the URL is empty, and otherwise hands both to the fragment declared in its
 * layout. Before loading, it adds the current user's token as a query parameter unless the URL
 * already has one. Back presses go to the fragment's page history first, and the activity finishes
 * only when there is no history left.
 */
package cn.nortebex.view.business.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.nortebex.R;
import cn.nortebex.base.BaseActivity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.utils.ToastUtil;

public class WebViewActivity extends BaseActivity
{
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";

	private WebViewFragment webviewFragment;
	protected String url = null;
	protected String title = "";

	/**
	 * Does nothing for a null or empty URL, so no screen opens at all rather than one that closes
	 * straight away.
	 */
	public static void startThisActivity (Activity activity, String title, String url)
	{
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra(KEY_TITLE, title);
			intent.putExtra(KEY_URL, url);
			activity.startActivity(intent);
		}
	}

	/**
	 * Same as the Activity overload but callable from any Context; a non-Activity context such as
	 * the application context may need a new-task flag, which this does not add.
	 */
	public static void startThisActivity (Context activity, String title, String url)
	{
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra(KEY_TITLE, title);
			intent.putExtra(KEY_URL, url);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		// Order matters: the fragment lookup needs the inflated layout, and initData needs both
		// the fragment and the URL read from the intent.
		assignViews();
		getIntentData();
		if (TextUtils.isEmpty(url)) {
			finish();
			ToastUtil.showShort("url地址不能为空");
		} else {
			initData();
		}
	}

	private void initData ()
	{
		webviewFragment.setDefaultTitle(title);
		Uri uri = Uri.parse(url);
		// append the user token if the url does not contain one
		if (uri.getQueryParameter("token") == null) {
			// With no UserEntity instance, an empty token value is still appended, so the
			// parameter is always present after this branch.
			String token = (UserEntity.getInstance() == null) ? "" : UserEntity.getInstance().getToken();
			uri = uri.buildUpon().appendQueryParameter("token", token).build();
		}
		webviewFragment.loadUrl(uri.toString());
	}

	private void getIntentData ()
	{
		Intent intent = getIntent();
		url = intent.getStringExtra(KEY_URL);
		title = intent.getStringExtra(KEY_TITLE);
	}

	private void assignViews ()
	{
		// The fragment comes from the layout by the tag "webviewFragment" and is not created here.
		webviewFragment = (WebViewFragment) getSupportFragmentManager()
				.findFragmentByTag("webviewFragment");
	}

	@Override
	public void onBackPressed ()
	{
		if (!webviewFragment.onBackPressed()) {
			finish();
		}
	}

}
