/*
 * Checks the two password entries before anything is sent. When they match, it MD5-hashes the
 * password and asks SetNewPasswordModel to post it with the mobile number and token. A successful
 * response is reported to the screen through SetNewPasswordView.resetSuccess; a mismatch only
 * shows a toast.
 */
package cn.nortebex.view.business.password.pwd;

import android.content.Context;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.common.BasePresenter;
import cn.nortebex.view.common.CommonPresenter;

public class SetNewPasswordPresenter extends BasePresenter {
    private final SetNewPasswordModel mModel;
    private final CommonPresenter mCommonPresenter;

    public SetNewPasswordPresenter(Context mContext) {
        super(mContext);
        mModel = new SetNewPasswordModel(mContext);
        mCommonPresenter = new CommonPresenter(mContext);
    }

    /**
     * pwd must be non-null because equals is called on it; the activity always passes EditText
     * text, so it is at worst empty. The comparison is exact and case-sensitive, so "abc" and "abc
     * " count as different.
     */
    public void setNewPassword(String mobile, String pwd, String pwdConfirm, String resetPwdToken,
            final SetNewPasswordView mView) {
        if (!pwd.equals(pwdConfirm)) {
            ToastUtil.showShort("两次密码不一致");
        } else {
            // Only the hash of pwd is sent; pwdConfirm is used solely for the comparison above.
            mModel.setNewPassword(mobile, MD5Utils.md5(pwd), resetPwdToken, new
                    HttpRequestCallBack(mContext, true) {
                        @Override
                        public void onSuccess(HttpClientEntity httpClientEntity) {
                            // mView is final so the anonymous callback can call back into the
                            // screen once the request succeeds.
                            mView.resetSuccess();

                        }

                        @Override
                        public void onError(HttpClientEntity httpClientEntity) {

                        }
                    });
        }
    }
}
