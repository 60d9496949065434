/*
 * Lets a user set a transaction password by typing it twice. Validation and the network call
 * happen inline in onClick rather than in a presenter. Focus changes recolour the underline
 * beneath each field, and text changes keep the confirm button enabled only while both fields have
 * content. A successful request posts RefreshBankCardEvent on the default EventBus and closes the
 * screen; an error toasts the server's message.
 */
package cn.nortebex.view.business.password.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshBankCardEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.TextWatcherAdapter;

import de.greenrobot.event.EventBus;

public class SetTransactionPwdActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etPwd;
    private EditTextWithDel etNewPwd;
    private Button btnConfirm;

    /**
     * This listener uses pwdLine and newPwdLine, which are declared below but assigned in
     * findViews before either field can gain focus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int focusColor = R.color.red;
            switch (v.getId()) {
                case R.id.etPwd:
                    // The focused field's underline turns red, and losing focus restores
                    // color_main_line; each field only changes its own line.
                    pwdLine.setBackgroundResource(hasFocus ? focusColor : R.color.color_main_line);
                    break;
                case R.id.etNewPwd:
                    newPwdLine.setBackgroundResource(hasFocus ? focusColor : R.color
                            .color_main_line);

                    break;
            }
        }
    };

    private View pwdLine;
    private View newPwdLine;

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    /**
     * No extras are needed, because the request sends only the new password.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SetTransactionPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_transaction_password);
        setTitleView("设置密码", null);
        findViews();
    }

    private void findViews() {
        etPwd = (EditTextWithDel) findViewById(R.id.etPwd);
        etNewPwd = (EditTextWithDel) findViewById(R.id.etNewPwd);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        // The underline views are looked up here, before the focus listener is attached, so they
        // are set by the time any focus event arrives.
        pwdLine = findViewById(R.id.pwdLine);
        newPwdLine = findViewById(R.id.newPwdLine);

        etPwd.addTextChangedListener(textWatcherAdapter);
        etNewPwd.addTextChangedListener(textWatcherAdapter);

        findViewById(R.id.btnConfirm).setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        etPwd.setOnFocusChangeListener(focusChangeListener);
        etNewPwd.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                String pwd = getPwd();
                String pwdConfirm = getPwdConfirm();
                // The emptiness check repeats the button rule as a guard. A mismatch such as
                // "1234" against "1243" shows a toast and sends nothing.
                if (pwd.isEmpty() || pwdConfirm.isEmpty() || !pwd.equals(pwdConfirm)) {
                    ToastUtil.showShort("密码异常，请检查");
                } else {
                    NetClient netClient = ClientFactory.getInstance();
                    // Only the MD5 hash of the password is sent, under the key businessPassword;
                    // the confirmation entry is never transmitted.
                    netClient.addParam("businessPassword", MD5Utils.md5(pwd));
                    netClient.send(NetApi.URL.SET_BUSINESS_PWD, new HttpRequestCallBack(mContext, true) {
                        @Override
                        public void onSuccess(HttpClientEntity httpClientEntity) {
                            // The event is posted before finish so that any subscribers refresh
                            // their bank-card data while this screen closes.
                            EventBus.getDefault().post(new RefreshBankCardEvent());
                            finish();
                        }

                        @Override
                        public void onError(HttpClientEntity httpClientEntity) {
                            // Failures surface the server's message as a toast and leave the
                            // screen open, so the user can retry.
                            ToastUtil.showShort(httpClientEntity.getMessage());
                        }
                    });
                }
                break;
        }
    }

    /**
     * The button is enabled only while both fields are non-empty. Equality is checked on click.
     */
    private void checkConfirmBtnEnable() {
        btnConfirm.setEnabled(!TextUtils.isEmpty(getPwd()) && !TextUtils.isEmpty(getPwdConfirm()));
    }

    @Override
    protected void onRetryClick() {

    }

    public String getPwd() {
        return etPwd.getText().toString();
    }

    public String getPwdConfirm() {
        return etNewPwd.getText().toString();
    }

}
