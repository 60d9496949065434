/*
 * Declares the events reported for one text request (start, success with the response body as a
 * string, error, cancel and finish), plus setRequestParams, which hands the callback the params
 * being sent.
 */
package cn.nortebex.net.base;

import cn.nortebex.net.ex.HttpException;
import cn.nortebex.net.http.RequestParams;

public  interface BaseNetCallback{
    /**
     * 当将要开始执行网络请求的时候执行。
     */
     void onStart();

    /**
     * 当网络请求成功的时候执行。
     *
     * @param result 返回的网络数据
     */
     void onSuccess(String result);

    /**
     * 当网络请求异常或者发生错误的时候执行。
     *
     * @param error 异常错误信息
     */
     void onError(HttpException error);

    /**
     * 当网络请求被取消的时候执行。
     */
     void onCancelled();

    /**
     * 当网络请求结束的时候执行。
     */
     void onFinished();

     void setRequestParams(RequestParams requestParams);
}
