/*
 * Callback through which the presenter tells the password screen that the reset succeeded.
 */
package cn.nortebex.view.business.password.pwd;

public interface SetNewPasswordView {
    void resetSuccess();
}
