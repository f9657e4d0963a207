/*
 * Resets web statistics on a target server through its JMX management beans, and the scope depends
 * on the options given. With no options it clears every context's statistics and, if that
 * succeeds, the thread-pool statistics of each web listener. With -context it clears one context;
 * with -context and -servlet it looks up that context's web module and clears one servlet.
 * Outcomes, including failures to clear and unknown contexts, become rows of a one-column table
 * rather than errors, while -servlet without -context is rejected with a CommandException.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ClearWebStatisticsCommand extends AbstractSessionCommand {
	/**
	 * Options: -context (context name), -servlet (servlet name, only with -context)
	 */
	public Options getOptions() {
		Options ac = new Options();
		
		// -server is offered only on an admin server; elsewhere getTargetName resolves the target
		// without it.
		if(isAdminServer()) {
			ac.addOption(OPTION_SERVER);
		}		
		
		ac.addOption(OPTION_CONTEXT);
		ac.addOption(OPTION_SERVLET);

		return ac;

	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine ac, ConsoleContext fc) throws CommandException {
		Result r = new Result();
		r.setTemplate(TableTemplate.class.getName());
		List<TabularData> l = new ArrayList<TabularData>();

		r.setData(l);
		TabularData out = new TabularData();
		l.add(out);

		String targetServer = getTargetName(ac);

		try {
			WebEngineMoMBean webMBean = getWebEngineMBean(targetServer);
			out.setTitle(getMessage(JeusMessage_SessionCommands.StatsCommand_102101, targetServer));
			out.setDisplayNames(new String[] { getMessage(JeusMessage_SessionCommands.StatsCommand_102102) });

			// When no web engine MBean is found, the command returns null instead of the prepared
			// table.
			if (webMBean == null)
				return null;
			String contextName = null;
			String servletName = null;

			if (ac.hasOption("context"))
				contextName = ac.getOptionValue("context");
			if (ac.hasOption("servlet"))
				servletName = ac.getOptionValue("servlet");

			// This check must come first: -servlet alone is an error. After it, contextName is
			// non-null exactly when -context was given, so the three branches below cover the
			// remaining cases.
			if (contextName == null && servletName != null) {
				// -servlet is only available with -context
				throw new CommandException(getMessage(JeusMessage_SessionCommands.General_12, servletName));

			} else if (!ac.hasOption("context") && !ac.hasOption("servlet")) {
				// clear all statistic data of context monitor

				boolean result = webMBean.clearStatContexts();
				// Listener thread-pool statistics are cleared only after all context statistics
				// were cleared successfully.
				if (!result) {
					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102103, targetServer));
					// OUTPUT CANNOT CLEAR
				} else {
					clearListenerStats(targetServer, webMBean);
					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102104, targetServer));
					// OUTPUT DONE
				}

			} else if (ac.hasOption("context") && !ac.hasOption("servlet")) {
				// clear all statistic data of servlet monitor only related to
				// context

				boolean result = webMBean.clearStatContext(contextName);
				if (!result) {
					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102105, contextName));
					// OUTPUT cannot
				} else {
					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102106, contextName));
					// OUTPUT done.
				}

			} else if (ac.hasOption("context") && ac.hasOption("servlet")) {

				// clear statistic data of the given servlet in the context

				ObjectName[] names = null;

				MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(targetServer);

				try {
					// The query matches WebModule beans whose application name is the context
					// name; only the first match, names[0], is used.
					names = JMXUtility.queryMBean(mbeanServerConnection, targetServer, /* type */ "WebModule", /* domain */
							null, /* appName */ contextName, /* path */ null, /* name */ null);
				} catch (JeusManagementException jme) {
					String msg = ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.General_26, targetServer);
					// The management error is rewrapped with a message that names the target
					// server, and the original is kept as its cause.
					throw new JeusManagementException(msg, jme);
				}
				// An unknown context is reported as a table row and the table is returned, not
				// raised as an error.
				if (names == null || names.length == 0) {
					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102107, contextName));
					// OUTPUT 'Given context is unknown', contextName
					return r;
				}

				WebModuleMBean witem = (WebModuleMBean) MBeanServerInvocationHandler.newProxyInstance(mbeanServerConnection,
						names[0], WebModuleMBean.class, false);
				boolean result = witem.clearStatServlet(servletName);
				if (!result) {

					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102108, contextName, servletName));
					// OUTPUT 'Cannot clear..'
				} else {
					out.addRow(getMessage(JeusMessage_SessionCommands.StatsCommand_102109, contextName, servletName));
					// OUTPUT Done.
				}

			}

		} catch (Throwable e) {
			// Any failure, including the CommandException above, goes through handleThrowable.
			handleThrowable(e);
		}

		return r;
	}

	/**
	 * Walks from the engine's listener object names to each listener's thread-pool object names
	 * through JMX proxies, and clears each pool's statistics. A malformed name throws and stops
	 * the walk, so pools handled earlier stay cleared.
	 */
	private void clearListenerStats(String targetServer, WebEngineMoMBean webMBean) throws Exception {
		MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(targetServer);
		String[] listeners = webMBean.getWebListeners();
		// A null or empty listener list means there is nothing to clear.
		if (listeners == null || listeners.length == 0)
			return;

		for (int i = 0; i < listeners.length; i++) {
			ObjectName oname = new ObjectName(listeners[i]);
			WebListenerMoMBean listener = (WebListenerMoMBean) MBeanServerInvocationHandler
					.newProxyInstance(mbeanServerConnection, oname, WebListenerMoMBean.class, false);
			String[] tPoolArr = listener.getThreadPools();
			// A listener with no pool list is skipped and the walk moves on to the next listener.
			if (tPoolArr != null) {
				for (int j = 0; j < tPoolArr.length; j++) {
					ObjectName tPoolObjName = new ObjectName(tPoolArr[j]);
					ThreadPoolMoMBean threadPool = (ThreadPoolMoMBean) MBeanServerInvocationHandler
							.newProxyInstance(mbeanServerConnection, tPoolObjName,
									ThreadPoolMoMBean.class, false);
					threadPool.clearStats();
				}
			}
		}
	}

	@Override
	public String[] getAliases() {
		String[] aliases = { "clrstat", "clst", "clrwebstat" };
		return aliases;
	}

	@Override
	public String getName() {
		return "clear-web-statistics";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_SessionCommands.SessionCommands_102000);
	}

}
