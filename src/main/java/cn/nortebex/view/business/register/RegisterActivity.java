/*
 * Registration screen that collects invite code, mobile, SMS code, password and name, requests a
 * verification code, and submits the account. onCreate inflates the layout, and assignViews binds
 * the views and click handlers; onClick then routes by view id. A successful code request posts a
 * message to mHandler, which runs a 60-second countdown on the send button by rescheduling itself
 * once a second. onDestroy clears that queue. Registration needs the agreement toggle selected and
 * every field filled; it then saves the returned user, posts LoginFinishEvent and moves to the
 * home tab.
 */
package cn.nortebex.view.business.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseActivity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.event.LoginFinishEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.StringUtil;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.EditTextWithDel;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView        scrollView;

    private EditTextWithDel etInviteCode;

    /**
     * 手机号
     */
    private EditTextWithDel etMobile;

    /**
     * 发送验证码
     */
    private Button            btSendCode;

    /**
     * 手机验证码
     */
    private EditTextWithDel etCode;

    /**
     * 密码
     */
    private EditTextWithDel etPassword;

    private EditTextWithDel etName;

    /**
     * 注册
     */
    private Button            btRegister;

    /**
     * 注册协议
     */
    private TextView  tvRegisterProtocol;

    /**
     * Length of the lockout after a code is sent, in seconds. time counts down from it, one per
     * handler tick.
     */
    public static final int         COUNT_DOWN_SECOND = 60;
    /**
     * Seconds left in the current countdown. Only mHandler changes it, and it is reset to
     * COUNT_DOWN_SECOND each time a countdown starts.
     */
    private             int         time              = COUNT_DOWN_SECOND;
    /**
     * Checked and unchecked icons drawn to the left of the agreement text. onClick swaps them
     * whenever the toggle flips.
     */
    private Drawable    drawableSelect;
    private Drawable    drawableSelectNo;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        startThisActivity(context, intent);
    }

    /**
     * Starts whatever intent it is given, so a caller can supply one that already carries its own
     * extras or flags.
     */
    public static void startThisActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        assignViews();
        initData();
    }

    private void initData() {

    }

    private void assignViews() {
        drawableSelect = getResources().getDrawable(R.drawable.select);
        drawableSelectNo = getResources().getDrawable(R.drawable.select_no);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        etInviteCode = (EditTextWithDel) findViewById(R.id.etInviteCode);
        etMobile = (EditTextWithDel) findViewById(R.id.etMobile);
        btSendCode = (Button) findViewById(R.id.btSendCode);
        etCode = (EditTextWithDel) findViewById(R.id.etCode);
        etPassword = (EditTextWithDel) findViewById(R.id.etPassword);
        etName = (EditTextWithDel) findViewById(R.id.etName);
        btRegister = (Button) findViewById(R.id.btRegister);
        tvRegisterProtocol = (TextView) findViewById(R.id.tvRegisterProtocol);
        // The agreement starts unselected, so registration is refused until the text is tapped
        // once. The view's selected flag is the only record of consent.
        tvRegisterProtocol.setSelected(false);
        btSendCode.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        findViewById(R.id.tvRegisterProtocolUrl).setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch for the send-code branch. The register branch reads the field
        // again.
        String mobile = etMobile.getText().toString();
        switch (v.getId()) {
            case R.id.btSendCode:
                // 发送手机验证码
                if (!mobile.isEmpty()) {
                    // Only a non-empty mobile is sent. With an empty field the tap does nothing
                    // and shows no message.
                    NetClient client = ClientFactory.getInstance();
                    client.addParam("mobile", mobile);
                    client.send(NetApi.URL.SEND_REGISTER_CODE, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity httpClientEntity) {
                            // Even with a zero delay, the start goes through the handler queue, so
                            // the countdown begins in TASK_START_COUNT_DOWN_TIME rather than
                            // inside this callback.
                            mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
                        }

                        @Override
                        public void onError(HttpClientEntity httpClientEntity) {
                            ToastUtil.showShort(httpClientEntity.getMessage());
                        }
                    });
                }
                break;
            case R.id.tvRegisterProtocol:
                // Flips the selected state. The icon chosen below follows the new value.
                tvRegisterProtocol.setSelected(tvRegisterProtocol.isSelected() ? false : true);
                if (tvRegisterProtocol.isSelected()) {
                    tvRegisterProtocol.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
                } else {
                    tvRegisterProtocol.setCompoundDrawablesWithIntrinsicBounds(drawableSelectNo, null, null, null);
                }
                break;
            case R.id.tvRegisterProtocolUrl:
                WebViewActivity.startThisActivity(this, "", "https://cms.shop.example?client=3&type=registration_agreement");
                break;
            case R.id.btRegister:
                // Consent is checked before any field is read, so an unticked agreement shows this
                // prompt even when the fields are empty.
                if (!tvRegisterProtocol.isSelected()) {
                    ToastUtil.showShort("请先同意《示例商城用户协议》 ");
                    return;
                }
                // 注册
                String inviteCode = etInviteCode.getText().toString();
                mobile = etMobile.getText().toString();
                String code = etCode.getText().toString();
                String password = etPassword.getText().toString();
                String name = etName.getText().toString();
                // Any empty field stops the request with one generic message.
                if (StringUtil.isAnyEmpty(inviteCode, mobile, code, password, password, name)) {
                    ToastUtil.showShort("信息不能为空");
                    return;
                }
                NetClient client = ClientFactory.getInstance();
                client.addParam("mobile", mobile);
                client.addParam("inviteCode", inviteCode);
                client.addParam("name", name);
                client.addParam("verifyCode", code);
                // The password is sent as the MD5Utils.md5 result of the typed text, not as
                // entered.
                client.addParam("password", MD5Utils.md5(password));
                // The TypeToken makes the callback parse the response object as UserEntity, which
                // onSuccess then casts out of getObj.
                client.send(NetApi.URL.REGISTER, new HttpRequestCallBack(this, TypeToken.get(UserEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        // The user is saved before LoginFinishEvent is posted, so code that reads
                        // UserEntity on that event finds the new login. After that the home tab
                        // opens and this screen closes.
                        UserEntity.saveUserInfo((UserEntity) httpClientEntity.getObj());
                        EventBus.getDefault().post(new LoginFinishEvent());
                        MainActivity.startThisActivity(RegisterActivity.this, MainActivity.TAB_HOME);
                        RegisterActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
                break;
        }
    }


    /**
     * Message codes for mHandler: one for a one-second tick, and one for the start of a new
     * countdown.
     */
    private final static int TASK_COUNT_DOWN_TIME       = 0X01;
    private final static int TASK_START_COUNT_DOWN_TIME = 0X02;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_COUNT_DOWN_TIME:
                    // Each tick removes one second. Starting from 60, the 60th tick comes about 60
                    // seconds after the start, reaches 0, and restores the button instead of
                    // scheduling another tick.
                    time--;
                    if (time == 0) {
                        btSendCode.setTextColor(getResources().getColor(R.color.white_c));
                        btSendCode.setText("发送验证码");
                        btSendCode.setClickable(true);
                    } else {
                        btSendCode.setText(time + "秒");
                        // Schedules the next tick. This chain of delayed messages is the whole
                        // timer, so it stops only on reaching 0 or when its messages are removed.
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
                case TASK_START_COUNT_DOWN_TIME:
                    // A new countdown always restarts from COUNT_DOWN_SECOND, even if one is still
                    // running.
                    time = COUNT_DOWN_SECOND;
                    // 发送手机验证码成功，开始倒计时
                    btSendCode.setText(time + "秒");
                    // Turning off clicks keeps another code request from being sent while the
                    // countdown runs.
                    btSendCode.setClickable(false);
                    // Pending ticks are dropped first, so two chains never run at once and the
                    // count never drops twice per second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no tick touches the button
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
