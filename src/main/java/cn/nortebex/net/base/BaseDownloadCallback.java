package cn.nortebex.net.base;

import cn.nortebex.net.ex.HttpException;
import cn.nortebex.net.http.RequestParams;

import java.io.File;

/**
 * Lifecycle callbacks for a file download; DownloadCallBack turns every failure into a call to its
 * own onError(HttpClientEntity).
 */
public  interface BaseDownloadCallback{
    /**
     * 当将要开始执行网络请求的时候执行。
     */
     void onStarted();

    /**
     * 当等待网络请求连接的时候执行。
     */
     void onWaiting();

    /**
     * 网络请求连接的时候执行。
     *
     * @param total       文件总大小
     * @param current     文件当前GET的的大小
     * @param isDownloading 是否正在下载,true:正在下载  false: 取消下载
     */
     void onLoading(long total, long current, boolean isDownloading);

    /**
     * 当网络请求成功完成的时候执行。
     *
     * @param responseInfo GET回来的文件
     */
     void onSuccess(File responseInfo);

    /**
     * 当网络请求异常的时候执行。
     *
     * @param error 异常原因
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

     /**
      * Receives the request parameters, including the request URL, before the other callbacks need
      * them.
      */
     void setRequestParams(RequestParams requestParams);
}
