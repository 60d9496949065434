/*
 * Base for a network client that gathers query and body params into one RequestParams and leaves
 * the transport to subclasses through the abstract send and download. The protected
 * getRequestParams stamps the URL and adds the common body params before returning the object. The
 * params object lives as long as the client, so params added for one call remain for later calls
 * on the same instance. createSign is a static helper that builds an MD5 signature from a URL,
 * params and key.
 */
package cn.nortebex.net.base;

import android.text.TextUtils;

import cn.nortebex.entity.UserEntity;
import cn.nortebex.net.http.HttpMethod;
import cn.nortebex.net.http.RequestParams;
import cn.nortebex.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 说明 ：网络请求组件
 * <p/>
 */
public abstract class NetClient {

    /**
     * Nothing here clears this object, so keys accumulate across sends and a repeated key
     * overwrites the earlier value.
     */
    private RequestParams requestParams = new RequestParams();

    /**
     * @param requestURL   请求URL
     * @param callBackBase
     */
    public void send(String requestURL,
                                    final BaseNetCallback callBackBase) {
        // Defaults to POST when no method is given.
        send(HttpMethod.POST, requestURL, callBackBase);
    }

    /**
     * 发送请求
     *
     * @param httpMethod
     * @param requestURL
     * @param callBackBase
     */
    public abstract void send(HttpMethod httpMethod,
                                             String requestURL,
                                             final BaseNetCallback callBackBase);


    public abstract void download(String  url,final BaseDownloadCallback callBackBase);

    /**
     * 添加参数
     *
     * @param name
     * @param value
     */
    public void addParam(String name, String value) {
        addBodyParam(name, value);
    }

    /**
     * 添加body参数
     *
     * @param name
     * @param value
     */
    public void addBodyParam(String name, String value) {
        requestParams.addBodyParams(name, value);
    }

    /**
     * 添加Query参数
     *
     * @param name
     * @param value
     */
    public void addQueryParam(String name, String value) {
        requestParams.addQueryParams(name, value);
    }

    /**
     * Each call re-adds the common params into the same maps, so a second call only refreshes
     * client, timestamp and token instead of duplicating them.
     */
    protected RequestParams getRequestParams(String requestURL) {
        requestParams.setRequestUrl(requestURL);
        addCommonBodyParams();
        return requestParams;
    }

    /**
     * The timestamp is in whole seconds, e.g. 12345678 ms becomes "12345". The token is added only
     * when a user instance exists and its token is non-empty.
     */
    public void addCommonBodyParams() {
        // 设置客户端类型
        addBodyParam("client", "3");
        // 添加时间戳
        addBodyParam("timestamp", System.currentTimeMillis() / 1000 + "");

        if ( UserEntity.getInstance() != null
                && !TextUtils.isEmpty(UserEntity.getInstance().getToken())) {
            addBodyParam("token",UserEntity.getInstance().getToken());
        }

    }

    /**
     * String.compareTo orders by UTF-16 code units, so uppercase keys sort before lowercase ones
     * ("Zb" before "ab").
     */
    private static Comparator<Map.Entry<String, String>> asciiComparator = new Comparator<Map.Entry<String, String>>() {
        public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
            return lhs.getKey().compareTo(rhs.getKey());
        }
    };

    public static String createSign(final String url, RequestParams params, String appKey) {
        List<Map.Entry<String, String>> paramsList = new ArrayList<Map.Entry<String, String>>(params.getAllParams().entrySet());
        Collections.sort(paramsList, asciiComparator);

        StringBuilder sb = new StringBuilder();
        String signUrl = url;
        if (url != null) {
            // String.replace removes every occurrence of the scheme text, not only the leading
            // one.
            if (url.startsWith("https://")) {
                signUrl = url.replace("https://", "");
            } else if (url.startsWith("http://")) {
                signUrl = url.replace("http://", "");
            }
        }
        sb.append(signUrl).append("?");
        for (int i = 0; i < paramsList.size(); ++i) {
            Map.Entry<String, String> keyValue = paramsList.get(i);
            sb.append(keyValue.getKey() + "=" +
                            keyValue.getValue()
                            + "&"
            );
        }
        sb.append(appKey);
        return MD5Utils.md5(sb.toString());
    }
}
