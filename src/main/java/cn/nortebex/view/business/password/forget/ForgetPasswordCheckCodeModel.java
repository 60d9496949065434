/*
 * Builds the two network requests of the forgot-password code step: one asks for a code to be sent
 * to a mobile number, the other checks a code for that number. Each adds its parameters to a
 * client from ClientFactory and hands the response to the caller's callback without handling it.
 */
package cn.nortebex.view.business.password.forget;

import android.content.Context;

import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.view.common.BaseModel;

/**
 * 忘记密码界面--获取验证码/验证 验证码
 */

public class ForgetPasswordCheckCodeModel extends BaseModel {

    public ForgetPasswordCheckCodeModel(Context context) {
        super(context);
    }

    /**
     * 请求获取验证码
     */
    public void queryCheckCode(String mobile, HttpRequestCallBack netRequestListener) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.send(NetApi.URL.SEND_FIND_PWD_CODE, netRequestListener);
    }

    public void verifyCheckCode(String mobile, String checkCode, HttpRequestCallBack netRequestListener) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.addParam("verifyCode", checkCode);
        netClient.send(NetApi.URL.VALID_FIND_PWD_CODE, netRequestListener);
    }
}
