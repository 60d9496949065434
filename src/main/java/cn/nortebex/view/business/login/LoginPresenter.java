/*
 * Validates login input and runs the login through LoginModel. queryLogin stops with a short toast
 * when the mobile is empty or fails VerifyUtil.isMobileNumber. Otherwise it sends the MD5 of the
 * password. On success it stores the returned UserEntity and calls loginSuccess on the view, while
 * errors toast the server message.
 */
package cn.nortebex.view.business.login;

import android.content.Context;
import android.text.TextUtils;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.utils.VerifyUtil;
import cn.nortebex.view.common.BasePresenter;

import com.google.gson.reflect.TypeToken;

public class LoginPresenter extends BasePresenter {

    private LoginModel mModel;

    public LoginPresenter(Context context) {
        super(context);
        mModel=new LoginModel(context);
    }

    public void queryLogin(String mobile, String password, final LoginView mView){
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号码");
            return;
        }
        if (!VerifyUtil.isMobileNumber(mobile)) {
            ToastUtil.showShort("手机号格式错误，请重新输入！");
            return;
        }
        // The TypeToken makes the callback parse the response as UserEntity, which is why
        // onSuccess can cast getObj().
        mModel.login(mobile, MD5Utils.md5(password), new HttpRequestCallBack(mContext, TypeToken.get(UserEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                UserEntity user= (UserEntity) entity.getObj();
                UserEntity.saveUserInfo(user);
                mView.loginSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

}
