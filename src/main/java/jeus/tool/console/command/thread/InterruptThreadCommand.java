/*
 * Implements the interrupt-thread console command, which stops either one thread by id or every
 * thread of one web listener on a chosen server. run() parses options through
 * ThreadGroupOptionParser and lists the server's engines to learn whether web and EJB engines
 * exist. It tries the web thread pools first and asks the EJB engine only if no web pool reported
 * an interrupt. The outcome becomes a message rendered with the simple message template.
 */
package jeus.tool.console.command.thread;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class InterruptThreadCommand extends AbstractThreadCommand {
	@Override
	public Options getOptions() {
		Options options = super.getServerOption();

		// Because the group is required, commons-cli demands exactly one of tid or li, so a thread
		// id and a listener id are never given together.
		OptionGroup optionGroup = new OptionGroup();
		optionGroup.setRequired(true);

		final ArgumentOption threadIdOption = new ArgumentOption(OPTION_NAME_THREAD_ID,
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._682));
		threadIdOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._681));
		optionGroup.addOption(threadIdOption);

		// OptionBuilder keeps static state between these calls and create(), so the settings must
		// directly precede the create() call that consumes them.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._670));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._671));
		optionGroup.addOption(OptionBuilder.create(OPTION_NAME_LISTENER_ID));
		
		options.addOptionGroup(optionGroup);

		return options;
	}

	@Override
	public String getSecurity() {
		return this.getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "interruptthread", "interrupt", "intthread" };
	}

	@Override
	public String getName() {
		return "interrupt-thread";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._603);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {

		Result result = new Result();

		ThreadGroupOptionParser optionParser = new ThreadGroupOptionParser(cli).invoke();

		String serverName = optionParser.validateRunningServerName(optionParser.getTargetServerName());

		final Long threadId = optionParser.getThreadId();

		try {
			boolean doesWebEngineExist = false;
			boolean doesEJBEngineExist = false;
			J2EEServerMBean server = getJ2EEServerMBean(serverName);
			// A missing or empty engine list fails with one message. A list holding neither a web
			// nor an EJB engine fails with another message below.
			ObjectName engineObjectNames[] = server.getEngines();
			if (engineObjectNames != null && engineObjectNames.length >= 1) {
				for (ObjectName engineObjectName : engineObjectNames) {
					final String jeusType = JMXUtility.getJeusType(engineObjectName);
					if ("WebEngine".equals(jeusType)) {
						doesWebEngineExist = true;
					} else if ("EJBEngine".equals(jeusType)) {
						doesEJBEngineExist = true;
					}
				}
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._606, serverName));
			}

			if (!doesWebEngineExist && !doesEJBEngineExist) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._607,
						serverName));
			}

			boolean interrupted = false;
			if (doesWebEngineExist) {
				final List<ThreadPoolMoMBean> mbeans = new ArrayList<ThreadPoolMoMBean>();

				MBeanServerConnection mbsc = getMBeanServerConnection(serverName);
				final String listenerId = optionParser.getListenerId();
				// Without li, each web thread pool on the server is asked in turn, and the first
				// pool whose interruptThread returns true ends the search. For example, with three
				// pools where the second owns the thread, the third is never asked.
				if (listenerId == null) {
					ObjectName[] names = JMXUtility.queryMBean(mbsc, serverName, null, "ThreadPool_WEBC", null, null, null);
					if(names != null && names.length > 0) {
						for (ObjectName name : names) {
							ThreadPoolMoMBean mbean = (ThreadPoolMoMBean) ClientSideJMXUtility
									.getProxy(mbsc, name, ThreadPoolMoMBean.class, false);
							mbeans.add(mbean);
						}
					}

					for (ThreadPoolMoMBean mbean : mbeans) {
						if (mbean.interruptThread(threadId)) {
							interrupted = true;
							break;
						}
					}
				} else {
					// With li, every pool of that listener has all its threads interrupted, and
					// success is reported without checking a return value. An unknown listener
					// throws from getThreadPoolMoMBeans.
					List<ThreadPoolMoMBean> threadPoolMoMBeans = getThreadPoolMoMBeans(mbsc, serverName, listenerId);
					for (ThreadPoolMoMBean mbean : threadPoolMoMBeans) {
						mbean.interruptAllThreads();
					}
					interrupted = true;
				}
			}
			// The EJB engine is tried only when the web pools did not report an interrupt, so a
			// thread id found in a web pool is never also sent to the EJB engine.
			if (!interrupted && doesEJBEngineExist) {
				EJBEngineInternalMBean ejbMBean = getEJBEngineWithNullReturn(serverName);
				if (ejbMBean != null) {
					if (ejbMBean.interruptRMIThread(threadId)) {
						interrupted = true;
					}
				}
			}

			// Success with li gives the listener-wide message, and success by id names the thread
			// and the server. Otherwise the not-found message names only the thread id.
			if (interrupted) {
				if (optionParser.getListenerId() != null) {
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._665));
				} else {
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._608,
							threadId, serverName));
				}
			} else {
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._609,
						threadId));
			}
		} catch (CommandException e) {
			// CommandException is rethrown unchanged so its console message survives. Any other
			// exception, such as an IOException from a connection, is wrapped with its message and
			// cause.
			throw e;
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		}

		result.setTemplate(SimpleMessageTemplate.class.getName());
		return result;
	}
}
