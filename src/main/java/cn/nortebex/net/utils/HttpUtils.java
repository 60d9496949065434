/*
 * Helpers for network requests: one turns a failed request into a message for the user, the other
 * builds a TLS context for a request URL. getSSLContext picks a certificate asset by which host
 * prefix the URL contains, loads it into an empty key store as the single trusted entry, and
 * initializes a TLS context from that store's trust managers; any failure is printed and reported
 * as null.
 */
package cn.nortebex.net.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.nortebex.R;
import cn.nortebex.net.ex.HttpException;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpUtils {


    /**
     * 请求出错时返回给用户的提示信息
     *
     * @param ctx
     * @param error
     * @return
     */
    public static String getErrorMsg(Context ctx, HttpException error) {
        // Used only when error is null.
        String msg = ctx.getString(R.string.network_error_msg);
        if (error != null) {

            // Taken from the exception even when it has no HTTP code.
            msg = error.getErrorMessage();

            if (error.getHttpCode() != null) {
                switch (error.getHttpCode()) {
                    // A connection error replaces the exception text with a fixed friendly
                    // message; every other code keeps the exception text.
                    case CONNECTION_ERROR:

                        msg = "服务器跑丢啦，请稍后重试";
                        break;
                    default:
                        msg = error.getErrorMessage();
                }
            }
        }
        return msg;
    }


    /**
     * 根据访问地址请求不同的的SSL证书
     */
    public static SSLContext getSSLContext(Context ctx, String requestUrl) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // The asset name comes from the URL; an unmatched URL gives an empty name.
            InputStream in = ctx.getAssets().open(getSSLFileByUrl(requestUrl));
            Certificate ca;
            try {
                ca = cf.generateCertificate(in);
            } finally {
                // Closed in finally so the asset stream is released even when parsing fails.
                in.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null stream creates an empty store, so the asset certificate is its only trusted
            // entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // No key managers, so no client certificate is sent; the trust managers accept servers
            // chaining to the loaded certificate.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext;

        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null for any failure, including a missing asset, and must check before
            // using the context.
            return null;

        }

    }

    /**
     * 根据请求的地址返回不同的文件名
     *
     * @param requestUrl
     * @return
     */
    @NonNull
    private static String getSSLFileByUrl(String requestUrl) {
        String sslFileName = "";
        // Checked in this order with contains, so the first matching prefix wins.
        if (requestUrl.contains("https://app.shop.example"))
            sslFileName = "api.com-android.der";
        else if (requestUrl.contains("https://test-app.shop.example"))
            sslFileName = "api.com.der";
        return sslFileName;
    }


}
