/*
 * Sends the login request: it takes a client from ClientFactory, adds the mobile and password
 * parameters and sends them to the login URL, with results going to the given callback.
 */
package cn.nortebex.view.business.login;

import android.content.Context;

import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.view.common.BaseModel;

public class LoginModel extends BaseModel {

    public LoginModel(Context context) {
        super(context);
    }

    public void login(String mobile, String password, HttpRequestCallBack netRequestListener) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.addParam("password",password);
        netClient.send(NetApi.URL.LOGIN, netRequestListener);
    }

}
