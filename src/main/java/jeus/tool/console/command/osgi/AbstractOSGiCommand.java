/*
 * Shared base for the OSGi console commands. It builds the -f/--framework and -s/--server options
 * and checks their values against the domain configuration and the managed-server registry. It
 * also turns a server name and a framework name into JMX proxies of OSGiFrameworkMBean. Every
 * lookup goes through the MBean server connection of the named server. The ObjectName is built in
 * one place, so queries and single proxies use the same key layout. Subclasses supply the command
 * name, the other options and run; the option descriptions and the output template are defaults
 * they can override.
 */
package jeus.tool.console.command.osgi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.osgi.OSGiFrameworkMBean;
import jeus.osgi.util.OSGiUtils;
import jeus.server.admin.ManagedServerManager;
import jeus.server.config.query.StrTokenizer;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.xml.binding.jeusDD.OsgiFrameworkType;
import jeus.xml.binding.jeusDD.OsgiFrameworksType;

import org.apache.commons.cli.Option;

public abstract class AbstractOSGiCommand
	implements Command {

	/**
	 * Queries the target server for framework MBeans and wraps each match in a proxy. A null
	 * framework name becomes the "*" value pattern, so all frameworks of the server are returned.
	 * The LinkedHashSet keeps the order the query returned, and the set is empty when nothing
	 * matches.
	 */
	protected Set<OSGiFrameworkMBean> getOSGiFrameworkMBeans(String serverName, String frameworkName)
			throws MalformedObjectNameException, NullPointerException, IOException {
		MBeanServerConnection mbsc = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);

		Set<OSGiFrameworkMBean> mBeans = new LinkedHashSet<OSGiFrameworkMBean>();
		Set<ObjectName> names = mbsc.queryNames(getObjectName(serverName,
				(frameworkName == null ? "*" : frameworkName)), null);
		for (ObjectName name : names) {
			mBeans.add(MBeanServerInvocationHandler.newProxyInstance(mbsc, name, OSGiFrameworkMBean.class, false));
		}
		return mBeans;
	}

	/**
	 * Unlike the query above, this builds a proxy without asking the server whether the name is
	 * registered, so a wrong framework name only shows up as an exception when a method is first
	 * invoked on the proxy.
	 */
	protected OSGiFrameworkMBean getOSGIFrameworkMBeanProxy(String serverName, String frameworkName)
			throws JeusManagementException, MalformedObjectNameException, NullPointerException {
		MBeanServerConnection mbsc = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
		return MBeanServerInvocationHandler.newProxyInstance(mbsc, getObjectName(serverName, frameworkName),
				OSGiFrameworkMBean.class, false);
	}

	/**
	 * The server name fills both the JMXManager and J2EEServer keys. For server "server1" and
	 * framework "fw1" the name ends in JMXManager=server1,J2EEServer=server1,name=fw1. A name
	 * holding characters not allowed in an ObjectName value raises MalformedObjectNameException.
	 */
	protected ObjectName getObjectName(String serverName, String frameworkName) throws MalformedObjectNameException, NullPointerException {
		return new ObjectName("JEUS:j2eeType=JeusService,jeusType=OSGiFramework,JMXManager=" + serverName + ",J2EEServer=" + serverName + ",name=" + frameworkName);
	}

	protected List<String> getTokens(String tokensSeparatedByComma) {
		StrTokenizer st = new StrTokenizer();
		st.setDelimiter(',');
		st.reset(tokensSeparatedByComma);
		return st.getTokens();
	}

	/**
	 * The checks run in order: an unknown server name fails with General_23 before the running
	 * check, so only a known but stopped server gets General_24.
	 */
	protected void validateServerOptionValue(String serverOptionValue) throws CommandException {
		if (!ManagedServerManager.allServerNamesInDomain().contains(serverOptionValue)) {
			throw new CommandException(JeusMessage_OSGICommands.General_23, serverOptionValue);
		}
		if (!ManagedServerManager.isRunning(serverOptionValue)) {
			throw new CommandException(JeusMessage_OSGICommands.General_24, serverOptionValue);
		}
	}

	/**
	 * Names are compared exactly against those in the domain descriptor; a domain with no OSGi
	 * frameworks section fails with General_13 before any comparison.
	 */
	protected void validateFrameworkOptionValue(String frameworkOptionValue) throws CommandException {
		OsgiFrameworksType oSGiFrameworks = OSGiUtils.getOsgiFrameworksType(JEUSConfigurationRoot.getInstance()
				.getDomainDescriptor().getDomainType());
		if (oSGiFrameworks == null) {
			throw new CommandException(JeusMessage_OSGICommands.General_13);
		}
		List<String> frameworkNames = new ArrayList<String>();
		for (OsgiFrameworkType oSGiFramework : oSGiFrameworks.getOsgiFramework()) {
			frameworkNames.add(oSGiFramework.getName());
		}
		if (!frameworkNames.contains(frameworkOptionValue)) {
			throw new CommandException(JeusMessage_OSGICommands.General_14, frameworkOptionValue);
		}
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	public static final String OPT_FRAMEWORK = "f";
	public static final String OPT_FRAMEWORK_LONG = "framework";

	protected static final String OPT_SERVER = "s";
	protected static final String OPT_SERVER_LONG = "server";

	/**
	 * The description comes from an overridable method, so a subclass can change the help text
	 * while keeping the same short and long names.
	 */
	protected Option getServerOption(boolean required) {
		Option serverOption = new Option(OPT_SERVER, OPT_SERVER_LONG, true, getServerOptionDescription());
		serverOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_17));
		serverOption.setRequired(required);
		return serverOption;
	}

	protected String getServerOptionDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_21);
	}

	protected Option getFrameworkOption(boolean required) {
		Option frameworkOption = new Option(OPT_FRAMEWORK, OPT_FRAMEWORK_LONG, true, getFrameworkOptionDescription());
		frameworkOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_18));
		frameworkOption.setRequired(required);
		return frameworkOption;
	}

	protected String getFrameworkOptionDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_20);
	}

}
