/*
 * Non-cancelable loading dialog with one text line, defaulting to "加载中..." until setMessage
 * replaces it; its window is four fifths of the screen width and its decor background is made
 * fully transparent.
 */
package cn.nortebex.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nortebex.R;

public class ProgressDialogView extends Dialog {

    private TextView tvLoading;

    public ProgressDialogView(Context context) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        tvLoading.setText("加载中...");
        // The context must be an Activity, because its window supplies the screen metrics; any
        // other Context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        // On a 1080 px wide screen this gives 864 px.
        getWindow().setLayout(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    public void setMessage(String msg) {
        tvLoading.setText(msg);
    }
}
