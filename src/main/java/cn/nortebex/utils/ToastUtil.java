/*
 * Shows short text messages in a toast whose centered, padded text view is built once and then
 * reused. Every overload ends in show(String, int), which creates the single shared toast from the
 * application context on first use and afterwards only swaps its text and duration.
 */
package cn.nortebex.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.nortebex.R;
import cn.nortebex.base.App;

/**
 * Toast显示工具类，可定制化Toast的布局、字体、文字颜色等
 */
public class ToastUtil {

	/**
	 * Shared by all calls and null until the first show, so the next call rebuilds the toast.
	 */
	private static Toast sToast = null;

	/**
	 * 显示ToastView
	 * 
	 * @param msg
	 *            显示文字内容
	 * @param duration
	 *            显示时间，Toast.LENGTH_LONG 显示时间长；Toast.LENGTH_SHORT 显示时间短
	 *
	 */
	public static Toast show(String msg, int duration) {
		try {
			if (sToast == null) {
				sToast = new Toast(App.getContext());
				TextView textView = new TextView(App.getContext());

				textView.setBackgroundResource(R.drawable.bg_toast);
				// getDimension already returns pixels, so the pixel unit keeps the size from being
				// scaled a second time.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getContext().getResources().getDimension(R.dimen.second_text));
				textView.setTextColor(App.getContext().getResources().getColor(R.color.color_white));
				textView.setGravity(Gravity.CENTER);
				int padding = Util.dipToPx(App.getContext(), 20);
				textView.setPadding(padding, padding, padding, padding);

				sToast.setView(textView);
				sToast.setGravity(Gravity.CENTER, 0, 0);
			}
			((TextView) sToast.getView()).setText(msg);
			sToast.setDuration(duration);
			sToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			// After any exception the caller gets null back, and the next call starts again from a
			// freshly built toast.
			sToast = null;
		}

		return sToast;
	}

	/**
	 * 显示ToastView
	 * 
	 * @param msgId
	 *            显示文字内容
	 * @param duration
	 *            显示时间，Toast.LENGTH_LONG 显示时间长；Toast.LENGTH_SHORT 显示时间短
	 *
	 */
	public static Toast show(int msgId, int duration) {
		return show(App.getContext().getString(msgId), duration);
	}

	/** 显示时间长的Toast */
	public static Toast showLong(String msg) {
		return show(msg, Toast.LENGTH_LONG);
	}

	/** 显示时间短的Toast */
	public static Toast showShort(String msg) {
		return show(msg, Toast.LENGTH_SHORT);
	}

	/** 显示时间长的Toast */
	public static Toast showLong(int msg) {
		return show(msg, Toast.LENGTH_LONG);
	}

	/** 显示时间短的Toast */
	public static Toast showShort(int msg) {
		return show(msg, Toast.LENGTH_SHORT);
	}

}
