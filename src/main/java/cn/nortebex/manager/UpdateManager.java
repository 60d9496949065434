/*
 * Downloads a new release's package and opens the system installer. downloadApk fetches
 * mVersionEntity's url through the client from ClientFactory.getInstance(). The success callback
 * copies the result to a fixed file under App.DOWNLOAD_APP_PATH, and installApk opens that file
 * with an ACTION_VIEW intent. The activity given to the constructor hosts both the download
 * callback and the installer launch, so it must still be alive when the download ends.
 */
package cn.nortebex.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import cn.nortebex.base.App;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.VersionEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.DownloadCallBack;
import cn.nortebex.utils.FileUtil;

import java.io.File;

/**
 * 下载新版本安装包并交给系统安装
 */
public class UpdateManager {

    /**
     * A fixed name, so every download ends up at the same path.
     */
    private static final String APK_NAME = "update.apk";

    private Activity mActivity;
    private VersionEntity mVersionEntity;

    public UpdateManager(Activity activity, VersionEntity versionEntity) {
        mActivity = activity;
        mVersionEntity = versionEntity;
    }

    /**
     * 下载到 App.DOWNLOAD_APP_PATH，完成后打开安装界面
     */
    public void downloadApk() {
        NetClient netClient = ClientFactory.getInstance();
        netClient.download(mVersionEntity.getUrl(), new DownloadCallBack(mActivity, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity, File file) {
                // 网络层不能指定保存位置，下载完的文件复制到下载目录
                File apk = new File(App.DOWNLOAD_APP_PATH, APK_NAME);
                FileUtil.saveFile(apk.getAbsolutePath(), FileUtil.readFileByte(file.getAbsolutePath()));
                installApk(apk);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // 出错提示由 DownloadCallBack 显示
            }
        });
    }

    private void installApk(File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起 StrictMode 不许把 file:// 交给别的应用，换成不检查这项的策略
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what makes the system route this file URI to its
        // installer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }
}
