/*
 * Clears the backup WebtoB setting of one named WebtoB connector on every server the target
 * resolves to, editing the domain configuration under an exclusive lock. The lock is taken first,
 * forcibly when -f is given. The editing domain is then changed in place server by server, saved
 * and reflected. Any failure cancels the edit if this user still holds the lock, then passes on to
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
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebConnectionsType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class RemoveBackupWebtoBCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "remove-backup-webtob";

	private static final String WEBTOB_CONNECTOR_OPTION_NAME = "name";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		Option nameOption = new Option(WEBTOB_CONNECTOR_OPTION_NAME, true,
		        getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1551));
		nameOption.setArgName(getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1552));
		nameOption.setRequired(true);

		options.addOption(nameOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);
		String connectorName = cli.getOptionValue(WEBTOB_CONNECTOR_OPTION_NAME);

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

			boolean forceLock = cli.hasOption("f");
			// Must come before getEditingDomainType so that every edit below happens while the
			// exclusive lock is held.
			configMBean.tryLockExclusive(forceLock);

			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				for (String serverName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					WebContainerType webEngine = targetServerType.getWebEngine();
					WebtobConnectorType connectorType = this.getWebtobConnector(webEngine, connectorName);
					// A missing connector on any one server aborts the whole command. Example:
					// servers s1 and s2, with the connector only on s1. The backup for s1 is
					// cleared in memory, s2 throws, saveDomainType never runs and the inner catch
					// calls cancel.
					if (connectorType == null) {
						throw new CommandException(
						        getMessage(JeusMessage_WebCommands.AddBackupWebtoB_1553, connectorName,
						                serverName));
					}

					connectorType.setWebtobBackup(null);
				}

				configMBean.saveDomainType(currentDomainType);
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[]{"rmbackupwebtob"};
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.RemoveBackupWebtoB_1570);
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	/**
	 * Returns null when the web engine has no web-connections, has no WebtoB connector list, or
	 * lists no connector whose name equals the given one. The first exact, case-sensitive match
	 * wins; the name comes from a required option.
	 */
	private WebtobConnectorType getWebtobConnector(WebContainerType webEngine, String name) {
		if (!webEngine.isSetWebConnections()) {
			return null;
		}
		WebConnectionsType connectionsType = webEngine.getWebConnections();

		if (!connectionsType.isSetWebtobConnector()) {
			return null;
		}

		for (WebtobConnectorType connectorType : connectionsType.getWebtobConnector()) {
			if (name.equals(connectorType.getName())) {
				return connectorType;
			}
		}

		return null;
	}
}
