// Stand-in for the JEUS server: the node manager's settings, read from its properties file (jeusnm.properties).
package jeus.nodemanager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Keys of the file: host, port, usessl, truststore, trustpass.
 */
public class NodeManagerConfig {

    private static final NodeManagerConfig instance = new NodeManagerConfig();

    private String host;
    private int port;
    private boolean useSSLListener;
    private String truststoreFile;
    private String truststorePass;

    public static NodeManagerConfig getInstance() {
        return instance;
    }

    /** Back to no settings: no host, no port (0), no SSL, no trust store. */
    public synchronized void init() {
        host = null;
        port = 0;
        useSSLListener = false;
        truststoreFile = null;
        truststorePass = null;
    }

    /** Reads the settings of the properties file; a key the file does not have keeps its value. */
    public synchronized void loadConfigfile(String path) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        }
        host = value(properties, "host", host);
        String portValue = value(properties, "port", null);
        if (portValue != null) {
            try {
                port = Integer.parseInt(portValue);
            } catch (NumberFormatException e) {
                throw new IOException("invalid port in " + path + ": " + portValue, e);
            }
        }
        String useSSL = value(properties, "usessl", null);
        if (useSSL != null) {
            useSSLListener = Boolean.parseBoolean(useSSL);
        }
        truststoreFile = value(properties, "truststore", truststoreFile);
        truststorePass = value(properties, "trustpass", truststorePass);
    }

    private static String value(Properties properties, String key, String current) {
        String value = properties.getProperty(key);
        return value == null || value.trim().isEmpty() ? current : value.trim();
    }

    public synchronized String getHost() {
        return host;
    }

    public synchronized int getPort() {
        return port;
    }

    public synchronized boolean isUseSSLListener() {
        return useSSLListener;
    }

    public synchronized String getTruststoreFile() {
        return truststoreFile;
    }

    public synchronized String getTruststorePass() {
        return truststorePass;
    }
}
