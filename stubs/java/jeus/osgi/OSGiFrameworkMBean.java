// Stand-in for the JEUS server: the management interface of an OSGi framework that runs in a server.
package jeus.osgi;

import jeus.osgi.framework.FrameworkInfo;

public interface OSGiFrameworkMBean {

    FrameworkInfo getFrameworkInformation();

    /** Installs the bundle at the location (a URL, or a file path). */
    void installBundle(String location) throws Exception;

    /** The bundle of the symbolic name (and version, where given) is started. */
    void start(String symbolicName, String version) throws Exception;

    void stop(String symbolicName, String version) throws Exception;

    void uninstall(String symbolicName, String version) throws Exception;

    /** The bundle is read again from the location (its own location when null). */
    void update(String symbolicName, String version, String location) throws Exception;
}
