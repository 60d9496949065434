/*
 * Lets a user choose a new password by typing it twice, using a mobile number and reset token that
 * arrive in the launching Intent. Each text change in either field re-runs the confirm-button
 * check. A click on the button hands both entries, the mobile number and the token to
 * SetNewPasswordPresenter, which compares them, hashes the password and sends it. On success the
 * presenter calls back resetSuccess, which opens LoginActivity and closes this screen.
 */
package cn.nortebex.view.business.password.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.view.business.login.LoginActivity;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.TextWatcherAdapter;

public class SetNewPasswordActivity extends SecondaryActivity implements View.OnClickListener, SetNewPasswordView {

    /**
     * Intent extra keys: startThisActivity writes them and onCreate reads them back, so both sides
     * must use these same constants.
     */
    public static final String MOBILE = "MOBILE";
    public static final String RESET_PWD_TOKEN = "RESET_PWD_TOKEN";
    private EditTextWithDel etPwd;
    private EditTextWithDel etNewPwd;
    private Button         btnConfirm;

    private String mobile;
    private String resetPwdToken;

    /**
     * The switch has no cases, so focus changes on the two fields have no effect on this screen.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
            }
        }
    };

    /**
     * A single watcher is shared by both fields, so typing in either one re-evaluates the button
     * state.
     */
    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    private SetNewPasswordPresenter mPresenter;

    /**
     * Either value may be null; onCreate then stores null and passes it on to the presenter
     * unchanged.
     */
    public static void startThisActivity(Context context, String mobile,
                                         String resetPwdToken) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(RESET_PWD_TOKEN, resetPwdToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);

        // getStringExtra returns null when the extra is absent, for example when the screen is
        // started without startThisActivity.
        mobile = getIntent().getStringExtra(MOBILE);
        resetPwdToken = getIntent().getStringExtra(RESET_PWD_TOKEN);

        setTitleView("设置密码", null);
        findViews();

        mPresenter = new SetNewPasswordPresenter(this);
    }

    private void findViews() {
        etPwd = (EditTextWithDel) findViewById(R.id.etPwd);
        etNewPwd = (EditTextWithDel) findViewById(R.id.etNewPwd);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        // No initial check runs here, so the button keeps its layout-defined enabled state until
        // the first text change.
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
                // Both raw entries go to the presenter, which compares them exactly and shows a
                // toast without sending anything when they differ.
                mPresenter.setNewPassword(mobile, getPwd(), getPwdConfirm(), resetPwdToken, this);
                break;
        }
    }

    /**
     * The button is enabled only when both fields are non-empty; "abc" and "" disables it, while
     * "abc" and "abd" enables it, because equality is left to the presenter.
     */
    private void checkConfirmBtnEnable() {
        btnConfirm.setEnabled(!TextUtils.isEmpty(getPwd()) && !TextUtils.isEmpty(getPwdConfirm()));
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void resetSuccess() {
        // The screen finishes after starting login, so pressing Back from the login screen does
        // not return to the reset form.
        LoginActivity.startThisActivity(this);
        finish();
    }

    public String getPwd() {
        return etPwd.getText().toString();
    }

    public String getPwdConfirm() {
        return etNewPwd.getText().toString();
    }

}
