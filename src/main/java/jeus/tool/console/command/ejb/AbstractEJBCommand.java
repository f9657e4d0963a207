/*
 * Shared base for the EJB console commands. It defines the option names and parses the server,
 * module and timer options into one holder. It then turns a server name into a proxy for that
 * server's EJB engine MBean. Subclasses call the parser's invoke first, then pass its server name
 * to getEJBEngineMoMBean, which picks a local or remote MBean connection.
 */
package jeus.tool.console.command.ejb;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;

public abstract class AbstractEJBCommand extends AbstractCommand {
	protected static final String OPTION_NAME_MODULE_NAME = "module";
	protected static final String OPTION_NAME_LIST_ALL = "all";
	protected static final String OPTION_NAME_DETAIL = "detail";
	protected static final String OPTION_NAME_TIMER_NAME = "timer";

	/**
	 * Reads the options once in invoke and keeps them for the getters; a field stays null when its
	 * option is absent.
	 */
	protected class EJBGroupOptionParser extends OptionParser {
		private String targetServerName;
		private String targetModuleName;
		private String targetTimerName;
		
		public EJBGroupOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public EJBGroupOptionParser invoke() throws CommandException {
			if (cli.hasOption("server")) {
				targetServerName = validateRunningServerName();
			}
			if (cli.hasOption(OPTION_NAME_MODULE_NAME)) {
				targetModuleName = cli.getOptionValue(OPTION_NAME_MODULE_NAME);
			}
			if (cli.hasOption(OPTION_NAME_TIMER_NAME)) {
				targetTimerName = cli.getOptionValue(OPTION_NAME_TIMER_NAME);
			}
			
			/* If the Command is requested by managed JeusServer, it is forced to manipulate its own server. */
			if (!isAdminServer()) {
				// This runs after the server option is read, so on a managed server any value
				// given with that option is replaced by this server's own name.
				targetServerName = getServerName();
			}
			
			return this;
		}

		public String getTargetServerName() {
			return targetServerName;
		}

		public String getTargetModuleName() {
			return targetModuleName;
		}
		
		public String getTargetTimerName() {
			return targetTimerName;
		}
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}

	protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
		// A remote connection is used only on the admin server and only for a named server other
		// than itself. A null name or the admin's own name falls back to the local MBean server.
		if(isAdminServer() && serverName != null && !serverName.equals(getServerName())) {
			return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
		}
		return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
	}

	protected EJBEngineInternalMBean getEJBEngineMoMBean(String serverName) throws IOException {
		MBeanServerConnection connection = getMBeanServerConnection(serverName);
		// Looks up the engine's ObjectName on the chosen connection for that server, then wraps it
		// in a typed proxy so callers invoke engine operations directly.
		ObjectName objectName = JMXUtility.queryEJBEngine(connection, serverName);
		return (EJBEngineInternalMBean) ClientSideJMXUtility.getProxy(connection, objectName, EJBEngineInternalMBean.class, false);
	}
}
