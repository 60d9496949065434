/*
 * Asks the server for the latest version and opens UpdateDialog when the reply calls for an
 * update. The class is a lazily created singleton, and both public methods delegate to
 * requestUpdate, differing only in two flags: requestUpdateData passes true for both and
 * requestUpdateDataSilence passes false for both. Each request takes a fresh NetClient, sends the
 * installed version code as "versionCode" to NetApi.URL.VERSION_CHECK and parses the reply as
 * VersionEntity. A null body or an updateType of 0 shows nothing, and failures are ignored.
 */
package cn.nortebex.manager;

import android.app.Activity;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.VersionEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.Util;
import cn.nortebex.view.business.update.UpdateDialog;

import com.google.gson.reflect.TypeToken;

public class UpdateHelper {

    private static UpdateHelper instance = null;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized UpdateHelper getInstance(){
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public void requestUpdateData(final Activity activity) {
        requestUpdate(activity,true,true);
    }

    public void requestUpdateDataSilence(final Activity activity) {
        requestUpdate(activity,false,false);
    }
    private void requestUpdate(final Activity activity,boolean isShowDialog,boolean isShowException){
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("versionCode",Util.getAppVersionCode(activity) + "");
        netClient.send(NetApi.URL.VERSION_CHECK, new HttpRequestCallBack<VersionEntity>(activity, TypeToken.get(VersionEntity.class), isShowDialog) {
            @Override
            public void onSuccess(HttpClientEntity<VersionEntity> httpClientEntity) {
                VersionEntity versionEntity = httpClientEntity.getObj();
                // updateType 0 means no update is available
                if (versionEntity != null && versionEntity.getUpdateType() != 0) {
                    UpdateDialog updateDialog = new UpdateDialog(activity, versionEntity);
                    updateDialog.showDialog();
                }
            }

            @Override
            public void onError(HttpClientEntity<VersionEntity> httpClientEntity) {

            }
        }.setIsShowException(isShowException));
    }
}
