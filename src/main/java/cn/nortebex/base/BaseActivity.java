/*
 * Base activity that tints the status bar and keeps one static flag, shared by every subclass,
 * telling whether the app is in the foreground; onBackground and onForeGround hooks fire when the
 * flag changes.
 */
package cn.nortebex.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.nortebex.R;
import cn.nortebex.utils.Util;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    private static boolean isActive = true;//app是否处于前台的意思

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.title_red));
        }

    }

    public static boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onForeGround fires only on a change from background back to foreground, and not while
        // the keyguard is showing.
        if (!isActive) {
            if (Util.isAppOnForeground(this) && !Util.isKeyguard(this)) {
                isActive = true;
                onForeGround();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkAppBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkAppBackground();
    }

    //检查应用是否在后台
    private void checkAppBackground() {
        // Called from both onPause and onStop, so onBackground can run more than once per trip to
        // the background; it runs before the flag clears, so isActive() still reads true inside
        // it.
        if (!Util.isAppOnForeground(this) || Util.isKeyguard(this)) {
            onBackground();
            isActive = false;
        }
    }

    protected void onBackground() {

    }

    protected void onForeGround() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {
    }
}
