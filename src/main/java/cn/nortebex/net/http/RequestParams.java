/*
 * Holds one request's URL, query and body params as separate string maps, plus an optional extra
 * object. The getters return the live maps, while getAllParams and toJSONString work on a merged
 * copy.
 */
package cn.nortebex.net.http;

import cn.nortebex.utils.JsonAnalysis;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    /**
     * 参数
     */
    private Map<String, String> queryParams = new HashMap<String, String>();//查询参数
    private Map<String, String> bodyParams = new HashMap<String, String>();//body 参数
    private Object  extraObj = null;//附加对象

    private String requestUrl;

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    /**
     * A repeated name replaces the earlier value.
     */
    public void addBodyParams(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void addQueryParams(String name, String value) {
        queryParams.put(name, value);
    }

    /**
     * Body params are copied last, so on a shared name the body value wins, e.g. query a=1 and
     * body a=2 give a=2.
     */
    public Map<String, String> getAllParams() {
        Map<String, String> allParams = new HashMap<String, String>();
        allParams.putAll(queryParams);
        allParams.putAll(bodyParams);
        return allParams;
    }

    public void addExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Serialises the merged map, so the JSON holds query and body params together without telling
     * them apart.
     */
    public String toJSONString() {
        Map<String, String> allParams = getAllParams();
        return JsonAnalysis.toJson(allParams);
    }

}
