/*
 * Adds a virtual host, made of a name and a comma-separated list of host names, to the web engine
 * of every targeted server, then saves the edited domain configuration. run takes an exclusive
 * configuration lock and checks the requested names against each server's existing virtual hosts.
 * It then builds a single VirtualHostType and appends that same object to each server's web
 * engine, creating an empty engine where none is set, and saves with one change query per server.
 * If anything fails while the lock is held, the edit is cancelled before the error reaches
 * handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.engine.WebContainer;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * This command is used to add virtual host to servers of domain.
 *
 * <pre>
 * MBean       : ConfigurationManagerMBean
 * Operation   : saveDomainType.
 * </pre>
 */
public class AddVirtualHostCommand extends WebEngineAbstractCommand {
	private static final String VIRTUAL_HOST_NAME_OPTION_NAME = "name";
	private static final String HOST_NAME_LIST_OPTION_NAME = "list";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption virtualHostNameOption = new ArgumentOption(VIRTUAL_HOST_NAME_OPTION_NAME, getMessage(JeusMessage_WebCommands.AddVhost_1202));
		virtualHostNameOption.setRequired(true);
		virtualHostNameOption.setArgName(getMessage(JeusMessage_WebCommands.AddVhost_1203));
		options.addOption(virtualHostNameOption);

		// OptionBuilder keeps its settings in static state that create consumes, so these four
		// calls must stay together and in this order.
		OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.AddVhost_1204));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.AddVhost_1205));
		Option hostNameListOption = OptionBuilder.create(HOST_NAME_LIST_OPTION_NAME);
		hostNameListOption.setRequired(true);
		options.addOption(hostNameListOption);
		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);

		List<String> serverNames = getTargetServerNames(cli, targetName);
		String virtualHostName = cli.getOptionValue(VIRTUAL_HOST_NAME_OPTION_NAME);

		List<String> hostNames = new ArrayList<String>();
		// StringTokenizer skips empty tokens and does not trim, so "a.com,,b.com" gives two names
		// and "a.com, b.com" keeps the leading space in " b.com"; duplicates are kept as given.
		StringTokenizer tokenizer = new StringTokenizer(cli.getOptionValue(HOST_NAME_LIST_OPTION_NAME), ",");
		while (tokenizer.hasMoreTokens()) {
			hostNames.add(tokenizer.nextToken());
		}

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			// The -f flag is passed on as forceLock; every later edit happens inside this
			// exclusive lock.
			configMBean.tryLockExclusive(forceLock);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

				// check the input options for availability
				String representativeServerName = serverNames.get(0);

				ServerType targetServerType = findServerType(currentDomainType, representativeServerName);

				// Every server is validated before any server is changed, so a conflict on any one
				// of them leaves all servers untouched.
				for (String checkServerName : serverNames) {
					checkOptionValidness(findServerType(currentDomainType, checkServerName), virtualHostName, hostNames);
				}

				ObjectFactory objectFactory = new ObjectFactory();
				VirtualHostType newVirtualHostType = objectFactory.createVirtualHostType();
				// Defaults are filled in first so that the name and host names set next are not
				// overwritten.
				XMLUtils.fillDefault(newVirtualHostType);

				// add attributes
				newVirtualHostType.setVirtualHostName(virtualHostName);

				// add elements
				newVirtualHostType.getHostName().addAll(hostNames);

				List<String> changeList = new ArrayList<String>();
				for (String serverName : serverNames) {
					targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;

					// Set default WebContainer element if there is not one.
					if (!targetServerType.isSetWebEngine()) {
						// An empty web engine is created so that getWebEngine below never returns
						// null for this server.
						WebContainerType webContainerType = objectFactory.createWebContainerType();
						targetServerType.setWebEngine(webContainerType);
					}
					// One VirtualHostType instance is shared by all target servers rather than
					// copied per server.
					targetServerType.getWebEngine().getVirtualHost().add(newVirtualHostType);
					changeList.add(getVirtualHostQuery(serverName));
				}

				// changeList holds one virtual-host query per server, in the same order as
				// serverNames.
				configMBean.saveDomainType(currentDomainType, changeList);

				reflectConfigurationChanges(configMBean, result);
				// The observer is registered only after the save and reflect steps succeed,
				// because any earlier exception skips this line.
				WebContainer.getInstance().getContainerManager().addVirtualHostTypeModifyObserver(virtualHostName);
			} catch (Throwable th) {
				// The edit is cancelled only while this user still holds the lock, and the error
				// is rethrown to the outer handler.
				if (configMBean.currentUserHasLock())
					configMBean.cancel();
				throw th;
			}
		} catch (Throwable t) {
			handleThrowable(t);
		}
		// The follow-up message points the user to the show command with -vh.
		result.setPostMessage(JeusMessage_WebCommands.General_11, new ShowWebEngineConfigurationCommand().getName()
				+ " -vh");
		return result;
	}

	/**
	 * Rejects reserved names, including DEFAULT_HOST and SYSTEM_HOST, and any clash with the
	 * server's existing virtual hosts. Matching is case-sensitive: an existing host "Web" with
	 * inputs ["web"] passes, while ["Web"] fails and names "Web" in the message.
	 */
	private void checkOptionValidness(ServerType targetServerType, String inputVirtualHostName, List<String> inputHostNames)
			throws CommandException {

		checkReservedVirtualHostName(inputVirtualHostName);

		if ("DEFAULT_HOST".equals(inputVirtualHostName)
				|| "SYSTEM_HOST".equals(inputVirtualHostName)) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.AddVhost_1207));
		}

		// A server with no web engine has no virtual hosts, so nothing can clash with it.
		if (!targetServerType.isSetWebEngine()) {
			return;
		}

		WebContainerType webEngineType = targetServerType.getWebEngine();

		for (VirtualHostType virtualHostType : webEngineType.getVirtualHost()) {
			if (inputVirtualHostName.equals(virtualHostType.getVirtualHostName())) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddVhost_1208));
			}

			for (String hostName : virtualHostType.getHostName()) {
				if (inputHostNames.contains(hostName)) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.AddVhost_1209, hostName));
				}
			}
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addvh" };
	}

	@Override
	public String getName() {
		return "add-virtual-host";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddVhost_1201);
	}
}
