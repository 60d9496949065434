/*
 * Builds the reset-password request. It fills the shared NetClient from ClientFactory with the
 * mobile number, password and reset token, then sends it to RESET_PASSWORD, with the result
 * delivered to the caller's callback.
 */
package cn.nortebex.view.business.password.pwd;

import android.content.Context;

import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.view.common.BaseModel;

public class SetNewPasswordModel extends BaseModel {

    public SetNewPasswordModel(Context context) {
        super(context);
    }

    /**
     * The password is sent exactly as given; SetNewPasswordPresenter passes an MD5 hash, never the
     * typed text. The parameter keys are the names the endpoint receives.
     */
    public void setNewPassword(String mobile, String password, String resetPwdToken,
            HttpRequestCallBack netRequestListener) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.addParam("password", password);
        netClient.addParam("resetPwdToken", resetPwdToken);
        netClient.send(NetApi.URL.RESET_PASSWORD, netRequestListener);
    }
}
