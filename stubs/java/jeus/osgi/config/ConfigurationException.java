// Stand-in for the JEUS server: an OSGi framework configuration is not valid.
package jeus.osgi.config;

public class ConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }
}
