/*
 * Checked exception for failed requests, carrying an HttpCode, the raw server reply and a message
 * meant for the user.
 */
package cn.nortebex.net.ex;

import cn.nortebex.net.http.HttpCode;

/**
 * 网络请求异常：错误码、服务器返回内容和给用户看的错误信息
 */
public class HttpException extends Exception {
    /**
     * Starts as UN_KNOW, so even the no-arg constructor gives a non-null code.
     */
    private HttpCode httpCode = HttpCode.UN_KNOW;
    private String result;
    private String errorMessage;

    public HttpException() {
    }

    public HttpException(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public HttpCode getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Includes the raw result, which has no getter and shows up only here.
        return "HttpException{" + httpCode + ", " + errorMessage + ", " + result + "}";
    }
}
