/*
 * Settings screen that sends taps on its rows to other screens and, for the clear-cache row, runs
 * a confirm dialog, then a timed progress dialog and a success toast. onCreate inflates the
 * layout, wires every row to the single onClick, and prepares the progress dialog that the confirm
 * handler later shows. The isClear flag and the Handler belong to each instance, so a newly
 * created SettingActivity starts again with the longer first-run delay.
 */
package cn.nortebex.view.business.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.about.AboutActivity;
import cn.nortebex.view.business.card.BankCardActivity;
import cn.nortebex.view.business.feedback.FeedBackActivity;
import cn.nortebex.view.business.password.transaction.SetTransactionPwdActivity;
import cn.nortebex.view.custom.ProgressDialogView;
import cn.nortebex.view.custom.dialog.CustomDialog;

import java.util.Random;

/**
 * 设置界面
 */
public class SettingActivity extends SecondaryActivity implements View.OnClickListener {
    private LinearLayout llBankCard;
    private LinearLayout llPwd;
    private LinearLayout llAboutMe;
    private LinearLayout llClear;
    private LinearLayout llFeedBack;
    private ProgressDialogView progressDialogView;
    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * that thread's looper, and the delayed dismiss runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set on the first confirmed clear and never reset within this instance; it decides whether
     * the delay is random or zero.
     */
    private boolean isClear = false;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("设置");
        setContentView(R.layout.activity_setting);
        assignViews();
        // Built once here and reused by each clear, so show and dismiss act on the same dialog.
        progressDialogView = new ProgressDialogView(this);
        progressDialogView.setMessage("缓存清除中");
    }

    private void assignViews() {
        llBankCard = (LinearLayout) findViewById(R.id.llBankCard);
        llPwd = (LinearLayout) findViewById(R.id.llPwd);
        llAboutMe = (LinearLayout) findViewById(R.id.llAboutMe);
        llClear = (LinearLayout) findViewById(R.id.llClear);
        llFeedBack = (LinearLayout) findViewById(R.id.llFeedBack);
        llBankCard.setOnClickListener(this);
        llPwd.setOnClickListener(this);
        llAboutMe.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPwd:
                SetTransactionPwdActivity.startThisActivity(this);
                break;
            case R.id.llBankCard:
                BankCardActivity.startThisActivity(this);
                break;
            case R.id.llAboutMe:
                AboutActivity.startThisActivity(this);
                break;
            case R.id.llFeedBack:
                FeedBackActivity.startThisActivity(this);
                break;
            // Confirming starts the progress sequence; cancelling only closes the prompt.
            case R.id.llClear:
                CustomDialog.showDialog(this, "提示", "确定清除缓存吗", "确认", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 仅第一次清除时显示随机时长的进度，之后立即完成
                                int s = 0;
                                if (!isClear) {
                                    // nextInt(5000) gives 0 to 4999 and the modulo folds it to 0
                                    // to 2100, so the delay is 2900 to 5000 ms; a draw of 3000
                                    // gives 3000 % 2101 = 899, then 3799 ms.
                                    s = (new Random()).nextInt(5000) % 2101 + 2900;
                                    isClear = true;
                                }
                                dialog.dismiss();
                                progressDialogView.show();
                                // Even with a delay of 0 the runnable is queued and runs on a
                                // later turn of the looper, after show has been called.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort("缓存清除成功");
                                        // Guarded so the dismiss is skipped when the dialog is no
                                        // longer showing by the time the delay ends.
                                        if (progressDialogView.isShowing())
                                            progressDialogView.dismiss();
                                    }
                                }, s);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }
}
