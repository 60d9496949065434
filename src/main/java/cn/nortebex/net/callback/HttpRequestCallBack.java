/*
 * Turns a raw response string into an HttpClientEntity<T> and routes it to one of two abstract
 * methods, onSuccess or onError, optionally showing a progress dialog during the request. The JSON
 * is parsed into the entity, its timestamp is pushed into TimeUtil, and when its code is 0 the
 * part under key is parsed with the TypeToken into obj. Every failure (no network, empty or
 * unparseable body, nonzero code, transport error or an exception thrown while handling) goes
 * through ExceptionDispose, which calls ExceptionUtil.showDialog and then onError.
 */
package cn.nortebex.net.callback;

import android.content.Context;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.Timestamp;
import cn.nortebex.net.base.BaseNetCallback;
import cn.nortebex.net.ex.HttpException;
import cn.nortebex.net.http.RequestParams;
import cn.nortebex.net.utils.HttpUtils;
import cn.nortebex.utils.ExceptionUtil;
import cn.nortebex.utils.JsonAnalysis;
import cn.nortebex.utils.StringUtil;
import cn.nortebex.utils.TimeUtil;
import cn.nortebex.utils.Util;
import cn.nortebex.view.custom.ProgressDialogView;

import com.google.gson.reflect.TypeToken;

import java.util.Date;

/**
 * 说明 ：网络请求回调
 * <p/>
 */
public abstract class HttpRequestCallBack<T> implements BaseNetCallback {
    /**
     * Success is judged by the code field inside the response JSON, not by the HTTP status.
     */
    private static final int SUCCESS_CODE = 0;

    /**
     * json类别
     */
    private TypeToken type;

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
     * Replaced by the parsed entity in onSuccess, so errors reported afterwards carry that
     * response's fields.
     */
    private HttpClientEntity<T> httpClientEntity=new HttpClientEntity<T>();
    /**
     * 解析数据所在的json key
     */
    private String key;

    /**
     * 是否显示警告框
     */
    private boolean isShowException = true;

    /**
     * Without a TypeToken both type and key stay null, so onSuccess never fills obj.
     */
    public HttpRequestCallBack(Context context) {
        this(context, false);
    }

    public HttpRequestCallBack(Context context, boolean isShowDialog) {
        this(context, null, isShowDialog);
    }

    /**
     * With a TypeToken, the payload key defaults to "data".
     */
    public HttpRequestCallBack(Context context, TypeToken type) {
        this(context, type, "data", false);
    }

    public HttpRequestCallBack(Context context, TypeToken type, boolean isShowDialog) {
        this(context, type, "data", isShowDialog);
    }

    public HttpRequestCallBack(Context context, TypeToken type, String key, boolean isShowDialog) {
        this.key = key;
        this.type = type;
        this.context = context;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            progressDialogView = new ProgressDialogView(context);
        }
    }

    public HttpRequestCallBack setIsShowException(boolean isShowException) {
        this.isShowException = isShowException;
        return this;
    }


    private Context context;

    private RequestParams requestParams;
    @Override
    public void setRequestParams(RequestParams requestParams) {
        this.requestParams=requestParams;
        this.requestURL = requestParams.getRequestUrl();
    }

    @Override
    public void onStart() {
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
    public void onSuccess(String result) {
        // The try also encloses the subclass's onSuccess, so an exception thrown there is reported
        // as "数据异常" through onError.
        try {
            dismissProgressDialog();
            printLog(requestParams, result);
            httpClientEntity.setUrl(requestURL);
            // Example: a body with code 0 and a data object yields obj parsed from data; a body
            // with code 5 goes to ExceptionDispose with whatever the parsed entity carries.
            if (!StringUtil.isEmptyString(result)) {
                // Parsed as the raw HttpClientEntity class, so obj is not typed at this step; it
                // is filled separately below.
                HttpClientEntity tempHttpClientEntity=JsonAnalysis.analysisJson(result, HttpClientEntity.class);
                if (tempHttpClientEntity != null) {
                    httpClientEntity=tempHttpClientEntity;
                    httpClientEntity.setUrl(requestURL);
                    httpClientEntity.setJsonData(result);
                    //设置服务端时间
                    Timestamp timestamp=httpClientEntity.getTimestamp();
                    if(timestamp != null) {
                        Date serverTime = timestamp.getDate();
                        if(serverTime!= null) {
                            TimeUtil.setServerTime(serverTime.getTime());
                        }
                    }
                    if (httpClientEntity.getCode() == SUCCESS_CODE) {
                        if(this.type!=null && !StringUtil.isEmptyString(key)) {
                            httpClientEntity.setObj(JsonAnalysis.analysisJson(result, this.type.getType(), key));
                        }
                        onSuccess(httpClientEntity);
                    } else {
                        ExceptionDispose();
                    }
                } else {
                    // Unparseable JSON keeps the previous entity, and no message is set on this
                    // path.
                    ExceptionDispose();
                }
            } else {
                httpClientEntity.setMessage("数据异常");
                ExceptionDispose();
            }

        } catch (Exception e) {
            e.printStackTrace();
            httpClientEntity.setMessage("数据异常");
            ExceptionDispose();
        }
    }

    public abstract void onSuccess(HttpClientEntity<T> httpClientEntity);
    public abstract void onError(HttpClientEntity<T> httpClientEntity);

    @Override
    public void onError(HttpException error) {
        if (error != null) {
            printLog(requestParams, error.getHttpCode().getCode()+"->"+error.toString());
        }
        httpClientEntity.setMessage(HttpUtils.getErrorMsg(context, error));
        // The transport code overwrites the entity's code, so onError sees e.g. 404 or -2 rather
        // than a JSON code.
        if (error != null) {
            httpClientEntity.setCode(error.getHttpCode().getCode());
        }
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

    /**
     * Shows the alert through ExceptionUtil with isShowException, then passes the current entity
     * to the subclass's onError.
     */
    private void ExceptionDispose() {
        ExceptionUtil.showDialog(context,httpClientEntity,isShowException);
        //异常做出错处理
        onError(httpClientEntity);
    }

    private void dismissProgressDialog() {
        if (progressDialogView != null) {
            progressDialogView.dismiss();
        }
    }
}
