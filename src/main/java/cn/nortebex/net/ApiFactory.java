package cn.nortebex.net;

import android.text.TextUtils;

import cn.nortebex.base.Global;
import cn.nortebex.data.pref.PrefManager;

public class ApiFactory {

    /**
     * 正式版
     */
    public static final String RELEASE_HTTP_ADDRESS = "https://app.shopfront.example";

    /**
     * 测试版
     */
    public static final String TEST_HTTP_ADDRESS = "https://test-app.shopfront.example";

    /**
     * 根据本地配置返回当前接口地址
     * @return 当前接口地址
     */
    public static String getHttpAddress() {

        // A missing or empty setting falls back to release.
        String configSuffix = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        if(TextUtils.isEmpty(configSuffix)){
            configSuffix = "release";
        }
        // A setting that is itself an http(s) address is used as it is (the stand-in server on this machine).
        if (configSuffix.matches("https?://.+")) {
            return configSuffix;
        }
        String httpAddress;
        // Only the exact value "release" selects the release host. Any other value, such as
        // "debug", selects the test host.
        switch (configSuffix) {
            case "release":
                httpAddress =  RELEASE_HTTP_ADDRESS;
                break;
            default:
                httpAddress =  TEST_HTTP_ADDRESS;
                break;
        }
        return httpAddress;
    }

}
