/*
 * Generic response envelope: Gson fills code, message and timestamp from the body. The transient
 * obj, jsonData and url are set through setters, and Gson and Java serialization both skip them.
 */
package cn.nortebex.entity;

import java.util.Date;

/**
 * 服务端返回的信封 {"code","message","data","timestamp"}，data 解析后放在 obj 中
 */
public class HttpClientEntity<T> {
    private int code;
    private String message;
    /**
     * 服务端时间，单位秒
     */
    private Long timestamp;

    private transient T obj;
    private transient String jsonData;
    private transient String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Timestamp getTimestamp() {
        // Seconds become milliseconds before the Timestamp is built, so 1500 gives 1,500,000 ms. A
        // missing value returns null.
        return timestamp == null ? null : new Timestamp(new Date(timestamp * 1000));
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
