/*
 * Reacts to a failed network result held in an HttpClientEntity. It may first show a toast chosen
 * by the result code, then runs the action tied to that code. Both steps read only getCode and
 * getMessage. Code 4 logs the user out and opens the login screen.
 */
package cn.nortebex.utils;

import android.content.Context;
import android.content.Intent;

import cn.nortebex.R;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.view.business.login.LoginActivity;
import cn.nortebex.view.business.main.MainActivity;

/**
 * 异常信息提示
 *
 */
public class ExceptionUtil {

	/**
	 * 入口
	 * @param context
	 * @param object
	 */
    public static void showDialog(Context context,HttpClientEntity object) {
        // Defaults to showing the toast.
        showDialog(context,object,true);
    }

    /**
     * The toast can be suppressed, but processCode still runs, so code 4 logs out even when
     * isShowException is false.
     */
    public static void showDialog(Context context,HttpClientEntity object, boolean isShowException) {
        if (isShowException) {
            processToast(context,object);
        }
        processCode(context,object);
    }

    private static void processToast(Context context,HttpClientEntity e) {
        switch (e.getCode()) {
            // Network failures get a fixed localized message instead of the server text.
            case 11001:
            {//请求超时、连接异常 等 网络错误
                String msg = context.getString(R.string.network_error_msg);
                showDialog(msg);
            }
            break;
            // Code 20005 shows no toast at all.
            case 20005:
            	break;
            default:
                showDialog(e.getMessage());
                break;
        }
    }

    private static void processCode(Context context,HttpClientEntity e) {
        switch (e.getCode()) {
            case 4:
            {
                // Clears stored user info first, then starts the home tab, and starts the login
                // screen last. The new-task flag lets login start from a non-Activity context.
                UserEntity.clearUserInfo();
                MainActivity.startThisActivity(context, MainActivity.TAB_HOME);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LoginActivity.startThisActivity(context, intent);
            }
                break;
        }
    }

    /**
     * Shows a short toast with the given text.
     */
    public static void showDialog(String msg){
        ToastUtil.showShort( msg);
    }
}
