/*
 * Presenter that only hands the fragment's Context to BasePresenter.
 */
package cn.nortebex.view.business.webview;

import android.content.Context;

import cn.nortebex.view.common.BasePresenter;

public class WebViewPresenter extends BasePresenter
{
	public WebViewPresenter(Context mContext)
	{
		super(mContext);
	}
}
