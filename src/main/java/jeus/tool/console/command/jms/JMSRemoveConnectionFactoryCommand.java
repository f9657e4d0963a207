/*
 * Console command that deletes a named JMS connection factory from a server's configuration and
 * activates the change. run takes the exclusive configuration lock and reads the server entry from
 * the editing domain. It removes the first factory whose name matches, saves the domain with the
 * server's jmsEngine path as the changed item, and activates it. The activation result for the
 * domain becomes the Result message, and the finally block calls cancel on every exit path,
 * including thrown CommandExceptions.
 */
package jeus.tool.console.command.jms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.config.ConfigurationType;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * This class is command to remove JMS connection factory
 */
public class JMSRemoveConnectionFactoryCommand extends JMSAbstractServerCommand {
	private static final String NAME = "name";

	/**
	 * {@inheritDoc}
	 */
	public Options getOptions() {
		Options opt = this.getServerOptions();

		Option option = new Option(NAME, true, getMessage(JeusMessage_JMSCommands.DeleteConf_6001));
		option.setArgName(getMessage(JeusMessage_JMSCommands.CreateConf_4007));
		option.setRequired(true);
		opt.addOption(option);

		return opt;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSecurity() {
		return getName();
	}

	/**
	 * {@inheritDoc}
	 */
	public Result run(CommandLine cli, ConsoleContext ctx) throws CommandException {
		
		Result result = new Result();
		String server = getTargetName(cli);
		String name = cli.getOptionValue(NAME);
		
		List<String> changeList = new ArrayList<String>();
		ConfigurationManager cm = ConfigurationManager.getInstance();

		try {
			// The lock is taken before the editing domain is read; the finally cancel still runs
			// when one of the checks below throws.
			cm.tryLockExclusive(false);

			DomainType domainType = (DomainType) cm.getEditingDomainType();
			ServerType serverType = (ServerType) Utils.read(domainType, getServerQuery(server));
			if (serverType == null) {
				throw new CommandException(JeusMessage_JMSCommands.Common_21, server);
			}
			List<ConnectionFactoryType> cfList = serverType.getJmsEngine().getConnectionFactory();
			boolean deleted = false;
			// The name match is exact and case-sensitive via equals. Removal goes through the
			// iterator so the list can be edited while it is walked, and the break stops after the
			// first match.
			for (Iterator<ConnectionFactoryType> it = cfList.iterator(); it.hasNext();) {
				ConnectionFactoryType descriptor = it.next();
				if (descriptor.getName().equals(name)) {
					it.remove();
					deleted = true;
					break;
				}
			}
			if (!deleted) {
				throw new CommandException(JeusMessage_JMSCommands.Conf_3003, name);
			}

			// The change path is the server query plus ".jmsEngine", naming the element that was
			// edited for saveDomainType.
			changeList.add(getServerQuery(server)+".jmsEngine");
			cm.saveDomainType(domainType, changeList);
			// activate returns changes keyed by configuration type; only the DOMAIN_TYPE entry is
			// turned into the message, and the post message names the server.
			Map<ConfigurationType, ConfigurationChange> chm = cm.activate();
			ConfigurationChange cc = chm.get(ConfigurationType.DOMAIN_TYPE);
			result.setMessage(getMessageForResult(cc));
			result.setPostMessage(JeusMessage_JMSCommands.DeleteConf_6003, server);
		} finally {
			cm.cancel();
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getAliases() {
		return new String[] { "remove-connection-factory", "deleteconf", "removeconf" };
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return "remove-jms-connection-factory";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.DeleteConf_6002;
	}
}
