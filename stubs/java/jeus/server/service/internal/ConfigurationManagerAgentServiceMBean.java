// Stand-in for the JEUS server: management interface of a managed server's configuration agent.
package jeus.server.service.internal;

public interface ConfigurationManagerAgentServiceMBean {

    /** Reads the server's configuration again from the domain's configuration files. */
    void loadConfigurations();
}
