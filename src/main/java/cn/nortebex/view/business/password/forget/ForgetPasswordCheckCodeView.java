/*
 * Results the forgot-password presenter reports back to its screen after each successful request.
 */
package cn.nortebex.view.business.password.forget;

/**
 * 忘记密码接口回调
 */

public interface ForgetPasswordCheckCodeView {
    void queryVerifyCodeSuccess();

    void verifyCheckCodeSuccess(String resetPwdToken);
}
