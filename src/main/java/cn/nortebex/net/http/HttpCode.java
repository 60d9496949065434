/*
 * Maps numeric HTTP statuses and a few local failure codes to fixed messages. valueOf(int) folds
 * several statuses into one constant, so getCode() on the result may differ from the number passed
 * in, and any value without a case becomes UN_KNOW.
 */
package cn.nortebex.net.http;

/**
 * 说明 ：http异常错误码配置
 * <p/>
 */
public enum HttpCode {
    /**
     * 未知错误
     */
    UN_KNOW(-1, "未知异常"),
    /**
     * 服务器连接异常
     */
    CONNECTION_ERROR(-2, "服务器连接失败"),
    /**
     * 网络异常
     */
    NET_WORK_ERROR(0, "网络异常"),
    /**
     * 请求成功
     */
    SUCCESS(200, "成功"),
    /**
     * 无内容
     */
    EMPTY_CONTENT(204, "无内容"),
    /**
     * 未找到
     */
    NOT_FOUNT(404, "未找到"),
    /**
     * 数据溢出
     */
    DATA_OVERFLOW(413, "数据溢出"),
    /**
     * 服务器错误
     */
    SERVER_ERROR(500, "服务器错误"),
    /**
     * SSL 证书验证失败
     */
    SSL_ERROR(600, "SSL证书验证失败，请检查网络是否安全");



    /**
     * 错误码
     */
    private int code;
    /**
     * 返回信息
     */
    private String statusMsg;


    HttpCode(int code, String statusMsg) {
        this.code = code;
        this.statusMsg = statusMsg;
    }

    /**
     * 根据错误码匹键值
     *
     * @param value
     * @return
     */
    public static HttpCode valueOf(int value) {
        // Starting at UN_KNOW means a value without a case, such as 301 or 401, returns it. This
        // overloads the enum's built-in valueOf(String).
        HttpCode httpCode = UN_KNOW;
        switch (value) {
            case 0:
                httpCode = NET_WORK_ERROR;
                break;
            case -1:
                httpCode = UN_KNOW;
                break;
            case -2:
                httpCode = CONNECTION_ERROR;
                break;
            case 200:
                httpCode = SUCCESS;
                break;
            case 204:
                httpCode = EMPTY_CONTENT;
                break;
            // 205 shares EMPTY_CONTENT with 204.
            case 205:
                httpCode = EMPTY_CONTENT;
                break;
            // 400, 403 and 404 all map to NOT_FOUNT, so valueOf(403).getCode() returns 404.
            case 400:
                httpCode = NOT_FOUNT;
                break;
            case 404:
                httpCode = NOT_FOUNT;
                break;
            case 403:
                httpCode = NOT_FOUNT;
                break;
            case 413:
                httpCode = DATA_OVERFLOW;
                break;
            // Every case from 500 to 505 ends up as SERVER_ERROR, whose code is 500.
            case 500:
                httpCode = SERVER_ERROR;
            case 501:
                httpCode = SERVER_ERROR;
            case 502:
                httpCode = SERVER_ERROR;
            case 503:
                httpCode = SERVER_ERROR;
            case 504:
                httpCode = SERVER_ERROR;
            case 505:
                httpCode = SERVER_ERROR;
        }
        return httpCode;
    }

    public int getCode() {
        return code;
    }

    /**
     * The setters change the enum constant itself, so a new code or message is seen by every later
     * user of that constant.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

}
