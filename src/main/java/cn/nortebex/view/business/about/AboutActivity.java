/*
 * Shows the app version and a logout button. Confirming the logout in a dialog sends a logout
 * request. On success it clears the stored user info and opens the home tab of the main screen; on
 * error it only shows the server's message.
 */
package cn.nortebex.view.business.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.utils.Util;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.custom.dialog.CustomDialog;

public class AboutActivity extends SecondaryActivity {

    private Button btLogout;
    private TextView tvVersion;

    /**
     * Static launcher, so callers need only a context; no extras are put in the intent.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context,AboutActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("关于我们");
        setContentView(R.layout.activity_about_me);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        btLogout = (Button) findViewById(R.id.btLogout);
        // The version name is appended right after the label with no separator, e.g. a version
        // name of 1.0 shows as 版本号1.0.
        tvVersion.setText("版本号"+ Util.getAppVersionName(this));
        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showDialog(AboutActivity.this, "提示", "是否退出登录", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetClient netClient = ClientFactory.getInstance();
                        // The callback runs when the response comes back, so the user info is
                        // cleared only after the server reports success, not when the dialog
                        // closes.
                        netClient.send(NetApi.URL.LOGOUT, new HttpRequestCallBack(AboutActivity.this,true) {
                            @Override
                            public void onSuccess(HttpClientEntity httpClientEntity) {
                                UserEntity.clearUserInfo();
                                MainActivity.startThisActivity(AboutActivity.this,MainActivity.TAB_HOME);
                            }

                            @Override
                            public void onError(HttpClientEntity httpClientEntity) {
                                // On failure the stored user info is left as it is and the
                                // server's message is shown.
                                ToastUtil.showShort(httpClientEntity.getMessage());
                            }
                        });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the response.
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Left empty, so a retry does nothing on this screen.
     */
    @Override
    protected void onRetryClick() {

    }
}
