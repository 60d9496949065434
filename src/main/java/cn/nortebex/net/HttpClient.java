/*
 * Implements NetClient on top of the xUtils HTTP stack. Both send and download build the app's
 * RequestParams through the inherited getRequestParams, copy its URL, query and body entries into
 * xUtils RequestParams, and forward every xUtils callback to the caller's callback object.
 * Failures of either kind pass through valueOfHttpException, so callers see the app's
 * HttpException with an HttpCode and a display message instead of the raw Throwable. send also
 * checks connectivity first and reports an offline error without starting a request.
 */
package cn.nortebex.net;

import android.support.annotation.NonNull;

import cn.nortebex.R;
import cn.nortebex.base.App;
import cn.nortebex.net.base.BaseDownloadCallback;
import cn.nortebex.net.base.BaseNetCallback;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.ex.HttpException;
import cn.nortebex.net.http.HttpCode;
import cn.nortebex.net.http.HttpMethod;
import cn.nortebex.net.http.RequestParams;
import cn.nortebex.utils.Util;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * HttpClient接口封装实现
 */
public class HttpClient extends NetClient {

    /**
     * The callback receives the built parameters and onStart before connectivity is checked, so
     * onStart fires even when the request is never sent.
     */
    @Override
    public void send(HttpMethod httpMethod, String requestUrl, final BaseNetCallback requestCallBack) {
        RequestParams requestParams = getRequestParams(requestUrl);
        if (requestCallBack != null) {
            requestCallBack.setRequestParams(requestParams);
            requestCallBack.onStart();
        }
        if (Util.isNetworkConnected(App.getContext())) {
            org.xutils.http.RequestParams xUtilsParams = adapterToXutilsRequestParams(requestParams);
            // The raw response body arrives as a String; turning it into typed data is left to the
            // callback.
            x.http().request(getRequestMethod(httpMethod), xUtilsParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    requestCallBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    requestCallBack.onError(valueOfHttpException(ex));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    requestCallBack.onCancelled();
                }

                @Override
                public void onFinished() {
                    requestCallBack.onFinished();
                }
            });
        } else {
            // Only onError runs on this path and onFinished is never called, so cleanup placed
            // only in onFinished does not happen when the device is offline.
            HttpException httpException = new HttpException(HttpCode.NET_WORK_ERROR);
            httpException.setErrorMessage(App.getContext().getString(R.string.network_error_msg));
            requestCallBack.onError(httpException);
        }
    }

    /**
     * Unlike send, this skips the connectivity check and onStart and calls setRequestParams
     * directly, so the callback must be non-null.
     */
    @Override
    public void download(String requestUrl, final BaseDownloadCallback requestCallBack) {
        RequestParams requestParams = getRequestParams(requestUrl);
        requestCallBack.setRequestParams(requestParams);
        // Always issues a GET and delivers the body as a File; the total and current counts go to
        // onLoading as progress.
        x.http().get(adapterToXutilsRequestParams(requestParams), new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                requestCallBack.onWaiting();
            }

            @Override
            public void onStarted() {
                requestCallBack.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                requestCallBack.onLoading(total, current, isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                requestCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                requestCallBack.onError(valueOfHttpException(ex));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                requestCallBack.onCancelled();
            }

            @Override
            public void onFinished() {
                requestCallBack.onFinished();
            }
        });
    }

    /**
     * Classifies the failure in a fixed order. An xUtils HttpException keeps its status code as
     * the HttpCode and its response body as the result, and gets the default server text plus the
     * code: status 500 gives that text, a newline and "[500]". Connect and unknown-host failures
     * map to CONNECTION_ERROR, and handshake failures map to SSL_ERROR, each with that code's own
     * message. Anything else, including null, gets only the default text and keeps whatever
     * HttpCode the no-argument constructor sets.
     */
    @NonNull
    private HttpException valueOfHttpException(Throwable ex) {
        HttpException httpException = new HttpException();
        String serverErrorStr = App.getContext().getResources().getString(R.string.default_server_error_str);
        if (ex != null) {
            if (ex instanceof org.xutils.ex.HttpException) {
                org.xutils.ex.HttpException exception = (org.xutils.ex.HttpException) ex;
                httpException.setHttpCode(HttpCode.valueOf(exception.getCode()));
                httpException.setResult(exception.getResult());
                httpException.setErrorMessage(serverErrorStr + "\n[" + exception.getCode() + "]");

            } else if (ex instanceof ConnectException || ex instanceof UnknownHostException) {
                httpException.setHttpCode(HttpCode.CONNECTION_ERROR);
                httpException.setErrorMessage(HttpCode.CONNECTION_ERROR.getStatusMsg());
            } else if (ex instanceof SSLHandshakeException) {
                httpException.setHttpCode(HttpCode.SSL_ERROR);
                httpException.setErrorMessage(HttpCode.SSL_ERROR.getStatusMsg());
            } else {
                httpException.setErrorMessage(serverErrorStr);
            }
        } else {
            httpException.setErrorMessage(serverErrorStr);
        }
        return httpException;
    }


    /**
     * Http请求方法转换
     */
    private org.xutils.http.HttpMethod getRequestMethod(HttpMethod httpMethod) {
        // GET is the starting value, so any HttpMethod other than GET and POST is sent as GET; a
        // null argument throws NullPointerException at the switch.
        org.xutils.http.HttpMethod xUtilsRequestMethod = org.xutils.http.HttpMethod.GET;
        switch (httpMethod) {
            case GET:
                xUtilsRequestMethod = org.xutils.http.HttpMethod.GET;
                break;
            case POST:
                xUtilsRequestMethod = org.xutils.http.HttpMethod.POST;
                break;
        }
        return xUtilsRequestMethod;
    }

    /**
     * 将RequestParams转换为xUtils的RequestParams
     */
    private org.xutils.http.RequestParams adapterToXutilsRequestParams(RequestParams requestParams) {
        // Only the URL goes to the constructor; query entries are added before body entries, each
        // through its own helper.
        org.xutils.http.RequestParams xUtilsRequestParams = new org.xutils.http.RequestParams(requestParams.getRequestUrl());
        addQueryParams(requestParams, xUtilsRequestParams);
        addBodyParams(requestParams, xUtilsRequestParams);
        return xUtilsRequestParams;
    }

    /**
     * 添加查询参数
     */
    private void addQueryParams(RequestParams requestParams, org.xutils.http.RequestParams xUtilsRequestParams) {
        // A null map adds nothing; otherwise each key is copied with its value as a query-string
        // parameter, in the map's iteration order.
        Map<String, String> queryParams = requestParams.getQueryParams();
        if (queryParams != null) {
            Iterator<String> queryIteratorKey = queryParams.keySet().iterator();
            while (queryIteratorKey.hasNext()) {
                String key = queryIteratorKey.next();
                String value = queryParams.get(key);
                xUtilsRequestParams.addQueryStringParameter(key, value);
            }
        }

    }

    /**
     * 添加请求主体参数
     */
    private void addBodyParams(RequestParams requestParams, org.xutils.http.RequestParams xUtilsRequestParams) {
        // Same walk as addQueryParams, but the entries become body parameters; a null map is
        // skipped.
        Map<String, String> bodyParams = requestParams.getBodyParams();
        if (bodyParams != null) {
            Iterator<String> bodyIteratorKey = bodyParams.keySet().iterator();
            while (bodyIteratorKey.hasNext()) {
                String key = bodyIteratorKey.next();
                String value = bodyParams.get(key);
                xUtilsRequestParams.addBodyParameter(key, value);
            }
        }
    }
}
