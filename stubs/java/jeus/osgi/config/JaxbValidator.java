// Stand-in for the JEUS server: checks the OSGi frameworks of the domain configuration.
package jeus.osgi.config;

import java.util.HashSet;
import java.util.Set;

import jeus.server.admin.ManagedServerManager;
import jeus.xml.binding.jeusDD.OsgiFrameworkType;
import jeus.xml.binding.jeusDD.OsgiFrameworksType;

public class JaxbValidator {
    private static final JaxbValidator INSTANCE = new JaxbValidator();

    public static JaxbValidator getInstance() {
        return INSTANCE;
    }

    /**
     * Each framework has a name of its own, its target servers are servers of the domain and its default start
     * level is positive.
     */
    public void validate(OsgiFrameworksType frameworks) throws ConfigurationException {
        Set<String> names = new HashSet<String>();
        for (OsgiFrameworkType framework : frameworks.getOsgiFramework()) {
            if (framework.getName() == null || framework.getName().isEmpty()) {
                throw new ConfigurationException("An OSGi framework has no name.");
            }
            if (!names.add(framework.getName())) {
                throw new ConfigurationException("Framework " + framework.getName() + " already exists.");
            }
            if (framework.isSetTargetServers()) {
                for (String serverName : framework.getTargetServers().getServerName()) {
                    if (!ManagedServerManager.allServerNamesInDomain().contains(serverName)) {
                        throw new ConfigurationException("The target server " + serverName + " of the OSGi framework "
                                + framework.getName() + " is not a server of the domain.");
                    }
                }
            }
            if (framework.getDefaultStartLevel() != null && framework.getDefaultStartLevel() < 1) {
                throw new ConfigurationException("The default start level of the OSGi framework " + framework.getName()
                        + " must be 1 or more: " + framework.getDefaultStartLevel());
            }
        }
    }
}
