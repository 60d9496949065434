/*
 * First step of password recovery: the user enters a mobile number, requests a code and submits
 * the code for checking. Clicks go to ForgetPasswordCheckCodePresenter, which calls back
 * queryVerifyCodeSuccess or verifyCheckCodeSuccess; the first starts a 60-second countdown on
 * tvVerify, the second opens SetNewPasswordActivity with the number and a reset token. The submit
 * button is enabled only while both fields hold non-blank text.
 */
package cn.nortebex.view.business.password.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.view.business.password.pwd.SetNewPasswordActivity;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.TextWatcherAdapter;

/**
 * 忘记密码的界面
 */

public class ForgetPasswordCheckCodeActivity extends SecondaryActivity implements View.OnClickListener, ForgetPasswordCheckCodeView {

    /**
     * Length of the resend countdown; START sets time to this, then 60 TICKs one second apart
     * bring it to 0.
     */
    public static final int COUNT_DOWN_SECOND = 60;
    private static final int TASK_COUNT_DOWN_TIME = 0x01;
    private static final int TASK_START_COUNT_DOWN_TIME = 0x02;

    private TextView tvVerify;
    private EditTextWithDel etMobile, etCheckCode;
    private Button btnCheck;
    private ForgetPasswordCheckCodePresenter mPresenter;

    private int time = COUNT_DOWN_SECOND;
    /**
     * Runs the resend countdown. START resets time, disables tvVerify and drops any TICK still
     * pending, and each TICK one second later counts down until 0 enables it again.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 60计时
                case TASK_COUNT_DOWN_TIME:
                    // Decrement before testing, so from 60 the label reads 59 after one second and
                    // the button returns on the 60th tick.
                    time--;
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        // No new TICK is scheduled at 0, which ends the countdown.
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
                // 开始计时
                case TASK_START_COUNT_DOWN_TIME:
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    // Dropping a pending TICK keeps two chains from running at once if a new code
                    // is requested mid-countdown, which would count down twice as fast.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Rechecks the submit button on every edit of either field.
     */
    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            checkConfirmBtnEnable();
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                default:
                    return;
            }
        }
    };

    /**
     * Opens the screen with no extras; the mobile number is typed here.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordCheckCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_check_code);
        setTitleView("忘记密码", null);
        findViews();
        // The presenter is created after findViews, so the views exist before any click can reach
        // it.
        mPresenter = new ForgetPasswordCheckCodePresenter(this);
    }

    private void findViews() {
        etMobile = (EditTextWithDel) findViewById(R.id.etMobile);
        etCheckCode = (EditTextWithDel) findViewById(R.id.etCheckCode);
        tvVerify = (TextView) findViewById(R.id.tvVerify);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        tvVerify.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        etMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);
        etMobile.setOnFocusChangeListener(focusChangeListener);
        etCheckCode.setOnFocusChangeListener(focusChangeListener);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /// View层 请求返回接口
    //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void queryVerifyCodeSuccess() {
        // Focus moves to the code field half a second after success, and the countdown starts
        // through the handler with no delay.
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    @Override
    public void verifyCheckCodeSuccess(String resetPwdToken) {
        // Passes the trimmed mobile field as it reads now, together with the token from the
        // presenter.
        SetNewPasswordActivity.startThisActivity(this, getMobile(), resetPwdToken);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvVerify:
                // Validation happens in the presenter, so an invalid number shows a dialog and
                // sends nothing.
                mPresenter.queryCheckCode(getMobile(), this);
                break;
            case R.id.btnCheck:
                mPresenter.verifyCheckCode(getMobile(), getCheckCode(), this);
                break;
            default:
                break;
        }
    }

    private void checkConfirmBtnEnable() {
        // Both values are trimmed before the check, so fields holding only spaces keep the button
        // disabled.
        btnCheck.setEnabled(!TextUtils.isEmpty(getMobile())
                && !TextUtils.isEmpty(getCheckCode()));
    }

    public String getMobile() {
        // Trimmed so leading or trailing spaces never reach validation or the request.
        return etMobile.getText().toString().trim();
    }

    public String getCheckCode() {
        return etCheckCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending countdown messages so no TICK runs on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRetryClick() {
    }
}
