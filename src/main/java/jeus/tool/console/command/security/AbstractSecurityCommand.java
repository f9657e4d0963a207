/*
 * Base for the security console commands. It supplies the shared domain option and builds typed
 * JMX proxies for the security service, for a security domain and its subject and policy services,
 * and for the configuration manager. Each lookup reads the current server name from the server
 * context, takes the local MBean server connection, queries the matching object name and wraps it
 * in a proxy. Subclasses call these helpers from their run methods, and nothing is cached, so
 * every call repeats the lookup.
 */
package jeus.tool.console.command.security;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.security.management.PolicyMoMBean;
import jeus.security.management.SecurityDomainMoMBean;
import jeus.security.management.SecurityMoMBean;
import jeus.security.management.SubjectMoMBean;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.Command;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractSecurityCommand implements Command {
	protected static final String OPTION_NAME_DOMAIN_NAME = "domain";
	/**
	 * Used by the domain-scoped lookups whenever the caller passes a null domain name, which is
	 * what subclasses pass when the domain option is absent.
	 */
	private static final String defaultDomain = "SYSTEM_DOMAIN";
	
	@Override
	public Options getOptions() {
		// A new Options object is built on each call, so subclasses can append their own options
		// to the returned set.
		Options options = new Options();
		// OptionBuilder holds these settings in static state until create is called, so these
		// calls must stay together and directly precede create.
		OptionBuilder.withArgName("domain-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._531));
		options.addOption(OptionBuilder.create(OPTION_NAME_DOMAIN_NAME));
		
		return options;
	}
	
	protected SecurityMoMBean getSecurityMoMBean() throws JeusManagementException {
		ServerContext serverContext =  JeusEnvironment.currentServerContext();
		String serverName = serverContext.getServerName();
		
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		
		// The security service is looked up by server name only, so the result is not tied to any
		// security domain.
		return (SecurityMoMBean) JMXUtility.getProxy(connection, JMXUtility.querySecurityService(connection, "SecurityService", serverName),
				SecurityMoMBean.class, false);
	}
	
	protected SubjectMoMBean getSubjectMoMBean(String domainName) throws JeusManagementException {
		// A null name falls back to SYSTEM_DOMAIN. The same fallback is repeated in the policy and
		// security domain lookups.
		if(domainName == null)	domainName = defaultDomain;
		
		ServerContext serverContext =  JeusEnvironment.currentServerContext();
		String serverName = serverContext.getServerName();
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		
		// Selects the service of kind Subject named SecuritySubject inside the given domain on
		// this server.
		return (SubjectMoMBean) JMXUtility.getProxy(connection, JMXUtility.querySecurityDomainService(connection, "Subject", domainName, "SecuritySubject", serverName),
				SubjectMoMBean.class, false);
	}
	
	protected PolicyMoMBean getPolicyMoMBean(String domainName) throws JeusManagementException {
		if(domainName == null)	domainName = defaultDomain;
		
		ServerContext serverContext =  JeusEnvironment.currentServerContext();
		String serverName = serverContext.getServerName();
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		
		return (PolicyMoMBean) JMXUtility.getProxy(connection, JMXUtility.querySecurityDomainService(connection, "Policy", domainName, "SecurityPolicy", serverName),
				PolicyMoMBean.class, false);
	}
	
	protected SecurityDomainMoMBean getSecurityDomainMoMBean(String domainName) throws JeusManagementException {
		if(domainName == null)	domainName = defaultDomain;
		
		ServerContext serverContext =  JeusEnvironment.currentServerContext();
		String serverName = serverContext.getServerName();
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		
		// Unlike the subject and policy lookups, this queries the domain object itself rather than
		// a service inside it.
		return (SecurityDomainMoMBean) JMXUtility.getProxy(connection, JMXUtility.querySecurityDomain(connection, domainName, "SecurityDomain", serverName),
				SecurityDomainMoMBean.class, false);
	}
	
	/**
	 * Not scoped to a domain. Dynamic configuration commands use this proxy to lock, edit, save
	 * and activate configuration.
	 */
	protected ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		ServerContext serverContext =  JeusEnvironment.currentServerContext();
		String serverName = serverContext.getServerName();
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		
		ConfigurationManagerMBean cfmBean = (ConfigurationManagerMBean) JMXUtility.getProxy(connection, JMXUtility.queryConfigurationManager(connection, serverName),
				ConfigurationManagerMBean.class, false);
		
		return cfmBean;
	}
	
	@Override
	public String getDetailedDescription() {
		// No separate long text is kept, so the detailed description is the simple one.
		return getSimpleDescription();
	}
	
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getTemplateName()
	 */
	@Override
	public String getTemplateName() {
		// The template key is the runtime class name, so each concrete command gets its own key
		// unless it overrides this.
		return getClass().getName();
	}
}
