/*
 * Adapts the raw download events into two abstract results, onSuccess with a HttpClientEntity and
 * the file, and onError with a HttpClientEntity, with an optional progress dialog. One
 * HttpClientEntity is reused for every event and carries the URL and a message into whichever
 * result fires. Failures reported through onStarted or onError(HttpException) also go through
 * ExceptionUtil.showDialog, with isShowException passed along.
 */
package cn.nortebex.net.callback;

import android.content.Context;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.net.base.BaseDownloadCallback;
import cn.nortebex.net.ex.HttpException;
import cn.nortebex.net.http.RequestParams;
import cn.nortebex.net.utils.HttpUtils;
import cn.nortebex.utils.ExceptionUtil;
import cn.nortebex.utils.Util;
import cn.nortebex.view.custom.ProgressDialogView;

import java.io.File;

public abstract class DownloadCallBack implements BaseDownloadCallback {
    private HttpClientEntity httpClientEntity=new HttpClientEntity();
    /**
     * 是否显示dialog(这个可自定义)
     */
    private ProgressDialogView progressDialogView;
    private boolean isShowDialog;
    /**
     * 当前请求的网址
     */
    private String requestURL;

    /**
     * 是否显示警告框
     */
    private boolean isShowException = true;

    private RequestParams requestParams;
    private Context context;
    /**
     * No progress dialog by default.
     */
    public DownloadCallBack(Context context){
        this(context,false);

    }
    public DownloadCallBack(Context context,boolean isShowDialog){
        this.context=context;
        this.isShowDialog=isShowDialog;
        // The dialog exists only when requested, which is why dismissProgressDialog checks for
        // null.
        if(isShowDialog) {
            progressDialogView = new ProgressDialogView(context);
        }
    }
    @Override
    public void setRequestParams(RequestParams requestParams) {
        this.requestURL=requestParams.getRequestUrl();
        this.requestParams=requestParams;
    }

    public DownloadCallBack setIsShowException(boolean isShowException) {
        this.isShowException = isShowException;
        return this;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        // A missing network is only reported here as an error; this method does nothing to halt
        // the download.
        if (Util.isNetworkConnected(context)) {
            if(isShowDialog){
                dismissProgressDialog();
                progressDialogView.show();
            }

        } else {
            httpClientEntity.setMessage("无网络");
            ExceptionDispose();
        }
    }

    @Override
    public void onCancelled() {
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(File file) {
        dismissProgressDialog();
        httpClientEntity.setUrl(requestURL);
        // A null file becomes an error, but it calls the abstract onError directly and skips
        // ExceptionUtil.showDialog, unlike the other failure paths.
        if (file != null) {
            httpClientEntity.setMessage("文件下载成功");
            onSuccess(httpClientEntity,file);
        } else {
            httpClientEntity.setMessage("下载文件异常");
            onError(httpClientEntity);
        }
    }

    public abstract void onSuccess(HttpClientEntity httpClientEntity,File file);
    public abstract void onError(HttpClientEntity httpClientEntity);

    @Override
    public void onError(HttpException error) {
        if (error != null) {
            printLog(requestParams, error.toString());
        }
        // The message comes from HttpUtils.getErrorMsg even when error is null; only the log call
        // is skipped for null.
        httpClientEntity.setMessage(HttpUtils.getErrorMsg(context, error));
        dismissProgressDialog();
        ExceptionDispose();
    }



    /**
     * 输出返回值结果
     */
    private void printLog(RequestParams requestParams, String resultMsg) {
    }

    @Override
    public void onFinished() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialogView != null) {
            progressDialogView.dismiss();
        }
    }

    /**
     * Passes isShowException to ExceptionUtil.showDialog first, then hands the shared entity to
     * the subclass's onError.
     */
    private void ExceptionDispose() {
        ExceptionUtil.showDialog(context,httpClientEntity,isShowException);
        //异常做出错处理
        onError(httpClientEntity);
    }
}
