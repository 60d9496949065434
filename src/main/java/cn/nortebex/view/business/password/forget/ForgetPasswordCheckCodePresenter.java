/*
 * Validates forgot-password input locally, then calls ForgetPasswordCheckCodeModel and turns its
 * responses into ForgetPasswordCheckCodeView callbacks. Validation reuses PasswordPresenter, whose
 * dialogs explain any rejection; no request is sent when a check fails.
 */
package cn.nortebex.view.business.password.forget;

import android.content.Context;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.ExceptionUtil;
import cn.nortebex.utils.JsonAnalysis;
import cn.nortebex.view.business.password.PasswordPresenter;
import cn.nortebex.view.common.BasePresenter;

import com.google.gson.reflect.TypeToken;

/**
 * 忘记密码Presenter层
 */

public class ForgetPasswordCheckCodePresenter extends BasePresenter {

    private final PasswordPresenter passwordPresenter;
    private final ForgetPasswordCheckCodeModel mModel;

    public ForgetPasswordCheckCodePresenter(Context context) {
        super(context);
        mModel = new ForgetPasswordCheckCodeModel(context);
        passwordPresenter = new PasswordPresenter(context);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /////Model层接口调用
    /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 请求验证码
     */
    public void queryCheckCode(String mobile, final ForgetPasswordCheckCodeView mView) {
        if (passwordPresenter.checkMobile(mobile)) {
            // setIsShowException(false) is set on this callback, and onError shows the server
            // message in a dialog itself.
            mModel.queryCheckCode(mobile, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    // The view starts its countdown only here, after the server accepts the
                    // request.
                    mView.queryVerifyCodeSuccess();
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {
                    ExceptionUtil.showDialog(httpClientEntity.getMessage());
                }
            }.setIsShowException(false));
        }
    }

    /**
     * 验证验证码
     */
    public void verifyCheckCode(String mobile, String checkCode, final ForgetPasswordCheckCodeView mView) {
        // The && short-circuits, so a bad number shows only the mobile dialog and the code is not
        // checked until the number passes.
        if (passwordPresenter.checkMobile(mobile) && passwordPresenter.checkVerifyCode(checkCode)) {
            mModel.verifyCheckCode(mobile, checkCode, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    // The reset token is read from the resetPwdToken key of the response data as a
                    // String and passed on to the view.
                    String resetPwdToken = (String) JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(),
                            TypeToken.get(String.class).getType(), "resetPwdToken");
                    mView.verifyCheckCodeSuccess(resetPwdToken);
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {

                }
            });
        }
    }
}
