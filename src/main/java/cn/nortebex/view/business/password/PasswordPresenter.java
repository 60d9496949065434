/*
 * Shared input checks for the password screens; each shows a dialog with the reason and returns
 * false when input is rejected.
 */
package cn.nortebex.view.business.password;

import android.content.Context;
import android.text.TextUtils;

import cn.nortebex.utils.ExceptionUtil;
import cn.nortebex.utils.VerifyUtil;
import cn.nortebex.view.common.BasePresenter;

/**
 * 密码Presenter
 */

public class PasswordPresenter extends BasePresenter {

    public PasswordPresenter(Context context) {
        super(context);
    }

    public boolean checkMobile(String mobile){
        boolean isCheck = false;
        // A null or empty number is reported before the format check runs, so the user sees one
        // message at a time.
        if (TextUtils.isEmpty(mobile)) {
            ExceptionUtil.showDialog("请输入手机号码");
        } else if (!VerifyUtil.isMobileNumber(mobile)) {
            ExceptionUtil.showDialog("请输入正确的手机号码");
        } else {
            isCheck = true;
        }
        return isCheck;
    }
    public boolean checkVerifyCode(String verifyCode){
        // Only emptiness is checked: null or a zero-length code fails, any other text passes.
        boolean isCheck = true;
        if (TextUtils.isEmpty(verifyCode)) {
            isCheck = false;
            ExceptionUtil.showDialog("请输入验证码");
        }
        return isCheck;
    }
}
