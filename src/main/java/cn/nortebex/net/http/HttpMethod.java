/*
 * The two request methods available: GET or POST.
 */
package cn.nortebex.net.http;

/**
 * 请求方法
 */
public enum HttpMethod {
    GET,
    POST
}
