// Stand-in for the JEUS server: the SSL settings of client connections, from system properties.
package jeus.util.protocol.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SSLConfig {

    /**
     * The SSL context of a client, or null where SSL is not switched on (jeus.net.client.use-ssl).
     * It trusts the certificates of the trust store jeus.ssl.truststore (password jeus.ssl.trustpass),
     * or the JDK's default trust store where none is given.
     */
    public static SSLContext getSSLContextForClient() throws GeneralSecurityException, IOException {
        if (!Boolean.getBoolean("jeus.net.client.use-ssl")) {
            return null;
        }
        String trustStorePath = System.getProperty("jeus.ssl.truststore");
        if (trustStorePath == null || trustStorePath.isEmpty()) {
            return SSLContext.getDefault();
        }
        String trustStorePassword = System.getProperty("jeus.ssl.trustpass");
        char[] password = trustStorePassword == null || trustStorePassword.isEmpty()
                ? null : trustStorePassword.toCharArray();
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(trustStorePath)) {
            trustStore.load(in, password);
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trustStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);
        return context;
    }
}
