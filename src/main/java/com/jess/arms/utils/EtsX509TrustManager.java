/*
 * Supplies HTTPS settings built on the platform's default certificate checks: an X509TrustManager
 * that passes every check to the default one found through TrustManagerFactory, a socket factory
 * whose SSLContext uses that manager, and the hostname verifier HttpsURLConnection had when the
 * class loaded. The static trustManagers array is created on first use by either
 * getSSLSocketFactory or getX509TrustManager and then shared, so both hand out the same manager
 * instance. allowAllSSL writes the verifier and socket factory into HttpsURLConnection's
 * process-wide defaults.
 */
package com.jess.arms.utils;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EtsX509TrustManager implements X509TrustManager {

    // 创建一个信任管理器，用来处理对https的认证形式
    private static final String LOG_TAG = "EtsX509TrustManager";
    /**
     * Read once at class load, so a verifier set later through setDefaultHostnameVerifier is not
     * seen here; allowAllSSL writes this captured value back.
     */
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Holds one EtsX509TrustManager at index 0, and getX509TrustManager casts that element, so the
     * array must keep that shape.
     */
    private static TrustManager[] trustManagers;

    private final X509TrustManager defaultTrustManager;

    public EtsX509TrustManager() {
        // If no default manager can be found, the IllegalStateException from the lookup leaves
        // this constructor.
        defaultTrustManager = findDefaultTrustManager();
    }

    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA store; the first
            // X509TrustManager it yields is returned, and if there is none the method ends in the
            // exception below.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            if (trustManagers == null) {
                // 指定 EtsX509TrustManager来处理受信证书列表
                trustManagers = new TrustManager[]{new EtsX509TrustManager()};
            }
            // 获取SSLContext协议的实例
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // 初始化上下文
            sslContext.init(null, trustManagers, new SecureRandom());
            // 获取上下文的SSLSocketFactory对象
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, including one thrown by the constructor, is logged and turned into a
            // null return, so callers must handle null.
            Log.i(LOG_TAG, e.getMessage(), e);
            return null;
        }
    }

    public static X509TrustManager getX509TrustManager() {
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new EtsX509TrustManager()};
        }
        // Returns the same shared instance that getSSLSocketFactory puts into its SSLContext, so a
        // caller using both gets matching checks.
        return (X509TrustManager) trustManagers[0];
    }

    public static HostnameVerifier getHostnameVerifier() {
        return DEFAULT_HOSTNAME_VERIFIER;
    }

    /**
     * 使用系统默认的证书和主机名校验
     */
    public static void allowAllSSL() {
        HttpsURLConnection.setDefaultHostnameVerifier(getHostnameVerifier());
        HttpsURLConnection.setDefaultSSLSocketFactory(getSSLSocketFactory());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Each check is passed on unchanged, so a chain the platform rejects throws the same
        // CertificateException here.
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }

}
