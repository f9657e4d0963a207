// Stand-in for the JEUS server: the configuration agent of a server of the domain.
package jeus.server.service.internal;

import jeus.standin.ServerLog;

/**
 * The stand-in's servers read domain.xml again whenever it changes, so loading the configuration only leaves its
 * mark in the server's log.
 */
public class ConfigurationManagerAgentService implements ConfigurationManagerAgentServiceMBean {
    private final String serverName;

    public ConfigurationManagerAgentService(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public void loadConfigurations() {
        ServerLog.append(serverName, "The configuration was loaded again from config/domain.xml.");
    }
}
