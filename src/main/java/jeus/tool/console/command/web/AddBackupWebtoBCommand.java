/*
 * Attaches a backup WebtoB address to a named WebtoB connector on every targeted server in the
 * domain configuration. getOptions declares the command line. run checks the parsed values and
 * builds one backup element carrying an IP address and port, a domain-socket setting, or both. It
 * then takes the exclusive configuration lock, sets that element on the matching connector of each
 * server, saves the domain and applies the change. A failure after the lock is taken cancels the
 * edit when the current user still holds the lock, and every throwable caught in run is passed to
 * handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebConnectionsType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WebtobBackupType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;
import jeus.xml.binding.jeusDD.WebtobDomainSocketAddressType;
import jeus.xml.binding.jeusDD.WebtobIpAddressType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class AddBackupWebtoBCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "add-backup-webtob";
	private static final String DOMAINSOCKET_OPTION_NAME = "dsocket";
	private static final String WEBTOBHOME_OPTION_NAME = "wbhome";
	private static final String IPCPORT_OPTION_NAME = "ipcport";
	private static final String WEBTOB_CONNECTOR_OPTION_NAME = "name";

	@Override
	public Options getOptions() {
		Options options = new Options();

		// Target selection and the force-lock switch are offered only on the admin server; the
		// required group means exactly one of -cluster or -server must be given there.
		if (isAdminServer()) {
			OptionGroup commonGroup = new OptionGroup();

			// In cloud mode the group holds only -server, so -cluster is not accepted at all.
			if (!JeusEnvironment.currentServerContext().isCloudMode()) { // not supported CLOUD
				Option targetOption = new Option("cluster", true, getMessage(JeusMessage_WebCommands.General_13));
				targetOption.setArgName(getMessage(JeusMessage_WebCommands.General_01));
				commonGroup.addOption(targetOption);
			}

			Option targetServerOption = new Option("server", true, getMessage(JeusMessage_WebCommands.General_14));
			targetServerOption.setArgName(getMessage(JeusMessage_WebCommands.General_02));
			commonGroup.addOption(targetServerOption);
			commonGroup.setRequired(true);

			options.addOptionGroup(commonGroup);

			Option forceLockOption = makeForceLockOption();
			options.addOption(forceLockOption);
		}

		// -name picks an existing connector by its name; run fails if any targeted server lacks a
		// connector with that name.
		Option nameOption = new Option(WEBTOB_CONNECTOR_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1551));
		nameOption.setArgName(getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1552));
		nameOption.setRequired(true);
		options.addOption(nameOption);

		// -addr is optional to the parser, but run demands it whenever -port is given; its
		// description is set separately from the constructor.
		Option addrOption = new Option("addr", true, "");
		addrOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1502));
		addrOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1503));
		options.addOption(addrOption);

		Option portOption = new Option("port", true, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1505));
		portOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504));

		Option dsocketOption = new Option(DOMAINSOCKET_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1509));
		dsocketOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1508));

		// Exactly one of -port (takes a value) or -dsocket (a flag with no value) must appear; the
		// parser rejects both together or neither.
		OptionGroup ipOrDomainSocketOptionGroup = new OptionGroup();
		ipOrDomainSocketOptionGroup.addOption(portOption);
		ipOrDomainSocketOptionGroup.addOption(dsocketOption);
		ipOrDomainSocketOptionGroup.setRequired(true);

		options.addOptionGroup(ipOrDomainSocketOptionGroup);

        // -wbhome and -ipcport are read only inside the -dsocket branch of run, so with -port they
        // are accepted but ignored.
        Option webtobHomeOption = new Option(WEBTOBHOME_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1511));
        webtobHomeOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1510));
		options.addOption(webtobHomeOption);

		Option ipcPortOption = new Option(IPCPORT_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1513));
		ipcPortOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512));
		options.addOption(ipcPortOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		// The server names to edit come from the chosen target; each one is looked up in the
		// editing domain inside the loop below.
		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);
		String webtobConnectorName = cli.getOptionValue(WEBTOB_CONNECTOR_OPTION_NAME);

		ObjectFactory ob = new ObjectFactory();
		// One backup element is built here, and the same instance is set on the connector of every
		// targeted server.
		WebtobBackupType webtobBackup = ob.createWebtobBackupType();

		if (cli.hasOption("port")) { // hostName:Port option
			if (!cli.hasOption("addr")) { // address option
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1514));
			}

			// A non-numeric port makes parseInt throw before any lock is taken; a zero or negative
			// value, e.g. -port 0, is rejected with a message naming the port argument and the
			// bound 0.
			int jkPort = Integer.parseInt(cli.getOptionValue("port"));
			if (jkPort <= 0) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504), 0));
			}
			String addr = cli.getOptionValue("addr");

			WebtobIpAddressType wbIpAddrType = ob.createWebtobIpAddressType();
			wbIpAddrType.setIpAddress(addr);
			wbIpAddrType.setPort(jkPort);
			webtobBackup.setNetworkAddress(wbIpAddrType);
		}

		if (cli.hasOption(DOMAINSOCKET_OPTION_NAME)) { // domainSocket option
			// Either -wbhome or -ipcport alone is enough; e.g. -dsocket -ipcport 9999 sets only
			// the base port and leaves the WebtoB home unset.
			if (!cli.hasOption(WEBTOBHOME_OPTION_NAME) && !cli.hasOption(IPCPORT_OPTION_NAME)) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1514));
			}

			WebtobDomainSocketAddressType wbDomainSocketAddressType = ob.createWebtobDomainSocketAddressType();
			// -1 only marks that no port was given; it is never written, because the setter runs
			// only after a positive value has been parsed.
			int ipcPort = -1;
			if (cli.hasOption(WEBTOBHOME_OPTION_NAME)) {
				wbDomainSocketAddressType.setWebtobHome(cli.getOptionValue(WEBTOBHOME_OPTION_NAME));
			}
			if (cli.hasOption(IPCPORT_OPTION_NAME)) {
				ipcPort = Integer.parseInt(cli.getOptionValue(IPCPORT_OPTION_NAME));
				if (ipcPort <= 0) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512), 0));
				}
				wbDomainSocketAddressType.setWebtobIpcbaseport(ipcPort);
			}
			webtobBackup.setDomainSocketAddress(wbDomainSocketAddressType);
		}


		try {
			ConfigurationManagerMBean configManager = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			// -f is passed as the force flag; the lock is taken before the editing domain is read
			// and changed.
			configManager.tryLockExclusive(forceLock);

			try {
				DomainType domain = (DomainType) configManager.getEditingDomainType();

				for (String serverName : serverNames) {
					ServerType server = findServerType(domain, serverName);
					WebContainerType webEngine = server.getWebEngine();
                    
					// take webtob connector
					WebtobConnectorType wbCon = getWebtobConnector(webEngine, webtobConnectorName);
					// A missing connector on any server aborts the whole command: saveDomainType
					// is never reached, so connectors already updated on earlier servers are not
					// saved, and the catch below cancels the edit.
					if (wbCon == null) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1553, webtobConnectorName, serverName));
					}

					wbCon.setWebtobBackup(webtobBackup);
				}

				// Saving happens once, after every server has been updated;
				// reflectConfigurationChanges is then called with result.
				configManager.saveDomainType(domain);

				reflectConfigurationChanges(configManager, result);

			} catch (Throwable th) {
				// The cancel runs only while this user holds the lock; the rethrow passes the
				// original throwable on to handleThrowable.
				if (configManager.currentUserHasLock()) {
					configManager.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		return result;
	}

	/**
	 * Returns the first connector whose name equals the given name, or null when the engine has no
	 * web-connections element, no WebtoB connectors, or none with that name. The name comes from
	 * the required -name option, so it is not null here.
	 */
	private WebtobConnectorType getWebtobConnector(WebContainerType webEngine, String name) {
		if (!webEngine.isSetWebConnections()) {
			return null;
		}

		WebConnectionsType wconnection = webEngine.getWebConnections();

		if (!wconnection.isSetWebtobConnector()) {
			return null;
		}

		List<WebtobConnectorType> test = wconnection.getWebtobConnector();

		for (WebtobConnectorType wc : test) {
			if (name.equals(wc.getName())) {
				return wc;
			}
		}

		return null;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addbackupwebtob" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1550);
	}

	@Override
	public String getSecurity() {
		// The security key is the command name itself, add-backup-webtob.
		return getName();
	}
}
