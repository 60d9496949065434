/*
 * Hands out NetClient instances, and cannot be instantiated itself. The no-argument getInstance
 * builds a new HttpClient on every call. The typed overload does the same for XUTILS but returns
 * null for RETROFIT, so its callers must check the result.
 */
package cn.nortebex.net;

import cn.nortebex.net.base.NetClient;

/**
 * HttpClient生产工厂类
 */
public class ClientFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private ClientFactory() {
    }

    /**
     * 获取默认的HttpClient
     * @return HttpClient
     */
    public static NetClient getInstance() {
        return new HttpClient();
    }

    /**
     * 获取HttpClient
     * @param clientType  HttpClient类型
     * @return HttpClient
     */
    @SuppressWarnings("all")
    public static NetClient getInstance(ClientType clientType) {
        NetClient netClient = null;
        switch (clientType) {
            case XUTILS:
                netClient = new HttpClient();
                break;
            case RETROFIT:
                break;
            default:
                break;
        }
        return netClient;
    }

    /**
     * HttpClient类型
     */
    public enum ClientType {
        XUTILS("XUTILS"),
        RETROFIT("RETROFIT");

        private final String value;

        ClientType(String value) {
            this.value = value;
        }
    }
}
