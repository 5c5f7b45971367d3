/*
 * Builds the TLS pieces an HTTP client needs: a socket factory and the matching X509TrustManager.
 * buildSslParams loads any bundled CA certificates into an in-memory key store and loads an
 * optional BKS client key store. It wraps the custom trust manager so the platform trust store is
 * consulted first, initializes a TLS SSLContext with both, and returns the pair in SslParams.
 * Failures while reading certificates or keys are logged and produce empty arrays. Failures while
 * creating the context become an AssertionError.
 */
package com.elranor.heartstudy.model.network;

import android.util.Log;

import com.study.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    public static SslParams buildSslParams(InputStream[] certificates, InputStream clientCert, String clientCertPwd) {

        SslParams sslParams = new SslParams();
        try {
            //信任证书
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            KeyManager[] keyManagers = loadKeyManagers(clientCert, clientCertPwd);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            //优先使用系统证书，再使用自定义证书验证

            X509TrustManager trustManager;
            // loadTrustManagers returns an empty array, not null, when nothing loads. In that case
            // findX509TrustManager gives null and the wrapper falls back to system trust only.
            if (trustManagers != null) {
                trustManager = new SystemFirstTrustManager(findX509TrustManager(trustManagers));
            } else {
                trustManager = new SystemFirstTrustManager(null);
            }

            // An empty key manager array means no client certificate is offered. A null
            // SecureRandom lets the context use its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            //设置 SSL
            sslParams.setSocketFactory(sslContext.getSocketFactory());
            // The exact trust manager the context was initialized with is exposed, so a client can
            // be configured with a consistent factory and trust manager pair.
            sslParams.setTrustManager(trustManager);

        } catch (NoSuchAlgorithmException e) {
            // The checked exceptions come from SSLContext.getInstance, the wrapper's constructor
            // and init. Rethrowing them as AssertionError makes setup fail loudly instead of
            // returning an SslParams whose fields are still null.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        return sslParams;

    }

    /**
     * Plain holder for the build result. Both fields stay null until the setters are called, and
     * buildSslParams sets both only when the whole setup succeeds.
     */
    public static class SslParams {
        private SSLSocketFactory socketFactory;
        private X509TrustManager trustManager;

        public SSLSocketFactory getSocketFactory() {
            return socketFactory;
        }

        public void setSocketFactory(SSLSocketFactory socketFactory) {
            this.socketFactory = socketFactory;
        }

        public X509TrustManager getTrustManager() {
            return trustManager;
        }

        public void setTrustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }
    }

    /**
     * Each stream is parsed as one X.509 certificate and stored under the aliases "0", "1" and so
     * on, so three streams become entries 0 to 2. Each stream is closed after parsing. A null or
     * empty array, or any parse or key store error, yields an empty array.
     */
    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return new TrustManager[]{};
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initializes an empty key store. Without it, setCertificateEntry
            // would throw.
            keystore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keystore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    Logger.e("HttpsUtils", Log.getStackTraceString(e));
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            return trustManagerFactory.getTrustManagers();

        } catch (NoSuchAlgorithmException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (CertificateException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (KeyStoreException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (IOException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        }

        return new TrustManager[]{};
    }

    /**
     * Expects a BKS key store. The same password unlocks both the store and the private key inside
     * it. A null stream or password, or any load error, yields an empty array, and then no client
     * certificate is used.
     */
    private static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return new KeyManager[]{};

            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (NoSuchAlgorithmException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (UnrecoverableKeyException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (CertificateException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        } catch (IOException e) {
            Logger.e("HttpsUtils", Log.getStackTraceString(e));
        }

        return new KeyManager[]{};
    }

    /**
     * Returns the first X509TrustManager in the array. It returns null for an empty array or when
     * none match.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager)
                return (X509TrustManager) trustManager;
        }
        return null;
    }

    /**
     * Trust manager that accepts a server chain if either the platform trust store or the custom
     * certificates accept it.
     */
    private static class SystemFirstTrustManager implements X509TrustManager {

        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        SystemFirstTrustManager(X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the platform's default trust
            // anchors.
            factory.init((KeyStore) null);

            systemTrustManager = findX509TrustManager(factory.getTrustManagers());
            customTrustManager = trustManager;
        }

        /**
         * The system check runs first, and the custom manager is tried only after a
         * CertificateException. For example, a chain signed by a bundled private CA fails the
         * system check, then passes the custom check, and the handshake continues. If the custom
         * check also fails, its exception propagates; with no custom manager, the system exception
         * is rethrown.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                if (customTrustManager == null) {
                    throw e;
                }
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
