/*
 * Adds a Tmax connector, built from address, port, Tmax server group, Tmax server name, dispatcher
 * config class and thread-pool options, to the web connections of each target server. run parses
 * the numeric options first and then takes the exclusive configuration lock. It checks the
 * connector name and thread bounds against every target server before changing anything, builds a
 * single TmaxConnectorType, appends it to each server's list, and validates each list. It then
 * saves the domain with one query per server and reflects the changes. Errors after the lock is
 * taken cancel the edit when this user still holds the lock; all errors go to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.engine.descriptor.WebContainerJaxbHelper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class AddTmaxConnectorCommand extends AbstractAddWebConnectionCommand {
	private static final String COMMAND_NAME = "add-tmax-connector";

	private static final String SERVER_GROUP_NAME_OPTION_NAME = "svrg";

	private static final String SERVER_NAME_OPTION_NAME = "svr";

	private static final String DISPATCHER_CONFIG_CLASS_OPTION_NAME = "dcc";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		// Each option is created with an empty description that setDescription then replaces, and
		// each is marked required, so the parser rejects a command line that lacks any of them.
		Option addrOption = new Option("addr", true, "");
		addrOption.setRequired(true);
		addrOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1802));
		addrOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1803));
		options.addOption(addrOption);

		Option portOption = new Option("port", true, "");
		portOption.setRequired(true);
		portOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1804));
		portOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1805));
		options.addOption(portOption);

		Option tmaxServerGroupNameOption = new Option(SERVER_GROUP_NAME_OPTION_NAME, true, "");
		tmaxServerGroupNameOption.setRequired(true);
		tmaxServerGroupNameOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1806));
		tmaxServerGroupNameOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1807));
		options.addOption(tmaxServerGroupNameOption);

		Option tmaxServerNameOption = new Option(SERVER_NAME_OPTION_NAME, true, "");
		tmaxServerNameOption.setRequired(true);
		tmaxServerNameOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1808));
		tmaxServerNameOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1809));
		options.addOption(tmaxServerNameOption);

		Option tcpDispatcherConfigClass = new Option(DISPATCHER_CONFIG_CLASS_OPTION_NAME, true, "");
		tcpDispatcherConfigClass.setRequired(true);
		tcpDispatcherConfigClass.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1810));
		tcpDispatcherConfigClass.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1811));
		options.addOption(tcpDispatcherConfigClass);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext ctx) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNameList = getTargetServerNames(cli, targetName);

		// The name, tmin and tmax options are not added in this class's getOptions, yet their
		// values are read here.
		String connectorName = cli.getOptionValue("name");

		try {
			int port;
			int threadMin, threadMax;
			String addr;
			String tmaxServerGroupName, tmaxServerName;

			addr = cli.getOptionValue("addr");
			// A non-numeric port such as "80a" throws NumberFormatException inside the outer try.
			// handleThrowable receives it before any lock is taken.
			port = Integer.parseInt(cli.getOptionValue("port"));
			tmaxServerGroupName = cli.getOptionValue(SERVER_GROUP_NAME_OPTION_NAME);
			tmaxServerName = cli.getOptionValue(SERVER_NAME_OPTION_NAME);

			// tmin is parsed without a presence check; without tmax the pool is fixed at that
			// size, so -tmin 5 gives a minimum and maximum of 5.
			threadMin = Integer.parseInt(cli.getOptionValue("tmin"));
			if (cli.hasOption("tmax")) {
				threadMax = Integer.parseInt(cli.getOptionValue("tmax"));
			} else {
				threadMax = threadMin;
			}

			// The manager is fetched inside the try, so if fetching it or taking the lock fails,
			// the outer catch handles the error and no cancel is attempted.
			ConfigurationManagerMBean cm = getConfigurationManagerMBean();
			boolean forceUnlock = cli.hasOption("f");
			cm.tryLockExclusive(forceUnlock);
			try {
				DomainType domain = (DomainType) cm.getEditingDomainType();

				// Validation runs in its own loop before any server is modified, so a bad name or
				// thread range on any server stops the command before the domain changes.
				for (String representativeServerName : serverNameList) {
					ServerType server = findServerType(domain, representativeServerName);

					checkOptionValidness(server, connectorName, threadMin, threadMax);
				}

				ObjectFactory objectFactory = new ObjectFactory();
				ThreadPoolType threadPool = makeThreadPoolType(objectFactory, threadMin, threadMax);

				TmaxConnectorType tmaxConType = objectFactory.createTmaxConnectorType();

				// fillDefault runs before the setters, so the values set below replace whatever it
				// put in those fields.
				XMLUtils.fillDefault(tmaxConType);

				tmaxConType.setName(connectorName);
				tmaxConType.setPort(port);
				tmaxConType.setTmaxAddress(addr);
				tmaxConType.setServerGroupName(tmaxServerGroupName);
				tmaxConType.setServerName(tmaxServerName);
				tmaxConType.setThreadPool(threadPool);
				tmaxConType.setDispatcherConfigClass(cli.getOptionValue(DISPATCHER_CONFIG_CLASS_OPTION_NAME));

				List<String> queryList = new ArrayList<>();

				for (String serverName : serverNameList) {
					ServerType eachServerType = findServerType(domain, serverName);

					assert eachServerType != null;
					List<TmaxConnectorType> listener = getWebConnectionsType(eachServerType).getTmaxConnector();

					// The same connector object is added to every server's list, so the servers in
					// this edit share one instance rather than copies.
					listener.add(tmaxConType);

					// The whole list is validated after the addition; if validation throws, the
					// inner catch cancels the edits made to this and earlier servers.
					WebContainerJaxbHelper.validateTmaxConnector(listener);

					// One query per changed server is collected and handed to saveDomainType along
					// with the domain.
					queryList.add(getTmaxConnectorQuery(serverName));
				}

				cm.saveDomainType(domain, queryList);
				reflectConfigurationChanges(cm, result);
			} catch (Throwable th) {
				if (cm.currentUserHasLock()) {
					cm.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		// After success the user is pointed to the web engine show command with its -cn switch.
		String postCommand = new ShowWebEngineConfigurationCommand().getName() + " -cn";
		result.setPostMessage(JeusMessage_WebCommands.General_10, postCommand);
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addtmaxcon" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddTmaxConnector_1801);
	}
}
