/*
 * Login screen: it fills the phone field with the last number that logged in, enables the confirm
 * button only while both fields hold non-blank text, and hands the trimmed values to
 * LoginPresenter on confirm. The presenter reports back through the LoginView methods. On success
 * the number is saved, MainActivity opens on its home tab and this screen closes. The screen also
 * closes whenever a LoginFinishEvent is posted on the default EventBus, which it joins in onCreate
 * and leaves in onDestroy.
 */
package cn.nortebex.view.business.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseActivity;
import cn.nortebex.base.Global;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.event.LoginFinishEvent;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.password.forget.ForgetPasswordCheckCodeActivity;
import cn.nortebex.view.business.register.RegisterActivity;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.NotChineseLanguageWithDelEditText;
import cn.nortebex.view.custom.TextWatcherAdapter;
import cn.nortebex.view.custom.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements LoginView,View.OnClickListener{


    private ScrollView scrollView;

    private ImageView ivShowPwd;
    private TextView tvConfirm;

    private EditTextWithDel etPhone;
    private ImageView ivMobile;
    private ImageView ivPassword;
    private TextView tvRegister;
    private TextView tvForgetPwd;
    private View viewMobileLine;
    private View viewPasswordLine;
    
    private NotChineseLanguageWithDelEditText etPassword;

    private LoginPresenter mPresenter;

    /**
     * Builds the explicit intent and goes through the two-argument overload, which only calls
     * startActivity on the given context.
     */
    public static void startThisActivity(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        LoginActivity.startThisActivity(context, it);
    }

    public static void startThisActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Registered here and unregistered in onDestroy, so onEvent can close the screen for the
        // whole life of the activity.
        EventBus.getDefault().register(this);

        findViews();

        mPresenter=new LoginPresenter(this);

        // Must follow findViews: the views and the text watcher already exist, so filling the
        // phone field here runs checkConfirmBtnEnable and lights the mobile icon at once.
        initData();

    }

    private void initData(){
        // Gives an empty string when no login has succeeded yet; loginSuccess writes this key.
        etPhone.setText(PrefManager.getPrefString(Global.PREF_KEY_LAST_LOGIN_NUMBER,""));
    }

    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ivShowPwd = (ImageView) findViewById(R.id.ivShowPwd);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        etPhone = (EditTextWithDel) findViewById(R.id.etPhone);
        ivMobile = (ImageView) findViewById(R.id.ivMobile);
        ivPassword = (ImageView) findViewById(R.id.ivPassword);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        viewMobileLine = findViewById(R.id.viewMobileLine);
        viewPasswordLine = findViewById(R.id.viewPasswordLine);
        etPassword = (NotChineseLanguageWithDelEditText) findViewById(R.id.etPassword);

        ivShowPwd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);

        // Asks the scroll view's parent not to intercept touch events that start inside it.
        scrollView.requestDisallowInterceptTouchEvent(true);

        initEditText();
    }

    private void initEditText() {
        // One shared watcher serves both fields, so an edit in either one re-evaluates both icons
        // and the confirm button.
        etPhone.addTextChangedListener(textWatcherAdapter);
        etPassword.addTextChangedListener(textWatcherAdapter);

        etPhone.setMyOnTouch(onTouchListener);
        etPassword.setMyOnTouch(onTouchListener);

        etPhone.setOnFocusChangeListener(focusChangeListener);
        etPassword.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Turns a field's underline red while it has focus and back to the main line color when focus
     * leaves; the view id picks which underline changes.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int redColor=R.color.red;
            switch (v.getId()) {
                case R.id.etPhone:
                    viewMobileLine.setBackgroundResource(hasFocus ? redColor : R.color.color_main_line);
                    break;
                case R.id.etPassword:
                    viewPasswordLine.setBackgroundResource(hasFocus ? redColor : R.color.color_main_line);
                    break;
            }
        }
    };

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Posts the scroll 300 ms after the touch, so it runs after the touch has been
            // handled. ScrollView clamps scrollTo to its content, so y = height lands at the
            // lowest position.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollView.getHeight());
                }
            }, 300);
            // Returning false tells the caller the touch is not consumed, leaving the field's
            // normal touch handling in place.
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForgetPwd:
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.ivShowPwd:
                // Toggles between shown and hidden text by comparing against the shared singleton
                // instances. If the field uses neither method, nothing changes except the cursor.
                if (etPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.icon_password_disable);
                } else if (etPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.icon_password_enable);
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.tvConfirm:
                // Validation and the network call live in the presenter; this activity is passed
                // in as the LoginView that receives the result.
                mPresenter.queryLogin(getPhoneText(),getPasswordText(),this);
                break;
            case R.id.tvRegister:
                RegisterActivity.startThisActivity(this);
                break;
        }
    }

    /**
     * Recomputed on every text change. Example: a filled phone and a blank password give a bright
     * mobile icon, the plain password icon and a disabled confirm button. Text of only spaces
     * counts as blank because of the trim.
     */
    private void checkConfirmBtnEnable() {
        String phoneStr = getPhoneText();
        String passwordStr = getPasswordText();
        ivMobile.setImageResource(TextUtils.isEmpty(phoneStr) ? R.drawable.icon_mobile : R.drawable.icon_mobile_bright);
        ivPassword.setImageResource(TextUtils.isEmpty(passwordStr) ? R.drawable.icon_password : R.drawable.icon_password__bright);
        tvConfirm.setEnabled(!TextUtils.isEmpty(passwordStr) && !TextUtils.isEmpty(phoneStr));
    }

    /**
     * Trimmed, so the same value is checked, sent and saved as the last login number.
     */
    public String getPhoneText() {
        return etPhone.getText().toString().trim();
    }

    public String getPasswordText() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void notInitPwdDialog() {
        CustomDialog.showOneButtonDialog(this, "提示", "您的密码为初始密码，请修改！", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resetPassword();
            }
        });
    }

    @Override
    public void showNoAuditDialog(String msg) {

    }

    public void resetPassword() {
        finish();
    }

    @Override
    public void loginSuccess() {
        // Saved before leaving so that initData can prefill the field next time.
        PrefManager.setPrefString(Global.PREF_KEY_LAST_LOGIN_NUMBER, getPhoneText());
        MainActivity.startThisActivity(LoginActivity.this, MainActivity.TAB_HOME);
        // Closes login so that going back from the main screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Greenrobot EventBus finds this subscriber by its onEvent name; any posted LoginFinishEvent
     * finishes this activity.
     */
    public void onEvent(LoginFinishEvent BackAppEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
