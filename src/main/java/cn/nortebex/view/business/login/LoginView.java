/*
 * Screen callbacks: LoginActivity implements them, and LoginPresenter calls loginSuccess.
 */
package cn.nortebex.view.business.login;

public interface LoginView {

    void loginSuccess();

    void notInitPwdDialog();

    void showNoAuditDialog(String msg);

}
