/*
 * Console command that deletes a named JMS destination from a server's or a cluster's JMS resource
 * configuration. run picks the server or cluster entry according to isClustered and refuses the
 * deletion if any durable subscriber still refers to the destination. It removes the matching
 * destination and drops the whole jmsResource element when it ends up holding no destinations and
 * no durable subscribers. It then saves with the jmsResource path as the change, activates, and
 * reports the domain change, with cancel in finally running on every exit path.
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
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * This class is command to remove JMS Destination
 */
public class JMSRemoveDestinationCommand extends JMSAbstractServerCommand {
	private static final String NAME = "name";

	@Override
	public Options getOptions() {
		// Cluster options let the target be either a server or a cluster, which isClustered reads
		// later in run.
		Options opt = this.getClusterOptions();

		Option option = new Option(NAME, true, getMessage(JeusMessage_JMSCommands.DeleteDest_7001));
		option.setArgName(getMessage(JeusMessage_JMSCommands.CreateDest_5005));
		option.setRequired(true);
		opt.addOption(option);

		return opt;
	}

	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext ctx) throws CommandException {
		Result result = new Result();

		String name = cli.getOptionValue(NAME);
		boolean clustered = isClustered(cli);
		String serverOrClusterName = getTargetName(cli);

		List<String> changeList = new ArrayList<String>();
		ConfigurationManager cm = ConfigurationManager.getInstance();

		try {
			cm.tryLockExclusive(false);

			DomainType domainType = (DomainType) cm.getEditingDomainType();
			List<DestinationType> ddList;
			List<DurableSubscriberType> dsList;
			if (!clustered) {
				ServerType server = (ServerType) Utils.read(domainType, getServerQuery(serverOrClusterName));
				if (server == null) {
					throw new CommandException(JeusMessage_JMSCommands.Common_21, serverOrClusterName);
				} else if (!server.isSetJmsResource()) {
					throw new CommandException(JeusMessage_JMSCommands.Dest_1019, name);
				}
				ddList = server.getJmsResource().getDestination();
				dsList = server.getJmsResource().getDurableSubscriber();
			} else {
				ClusterType cluster = (ClusterType) Utils.read(domainType, getClusterQuery(serverOrClusterName));
				if (cluster == null) {
					throw new CommandException(JeusMessage_JMSCommands.Common_23, serverOrClusterName);
				} else if (!cluster.isSetJmsResource()) {
					throw new CommandException(JeusMessage_JMSCommands.Dest_1019, name);
				}
				ddList = cluster.getJmsResource().getDestination();
				dsList = cluster.getJmsResource().getDurableSubscriber();
			}

			// This check runs before anything is removed, so a refused delete leaves the lists
			// untouched. Example: a durable subscriber on destination Q blocks removing Q for as
			// long as that subscriber stays configured.
			for (DurableSubscriberType dd : dsList) {
				if (dd.getDestinationName().equals(name)) {
					throw new CommandException(JeusMessage_JMSCommands.Dest_1028, name);
				}
			}

			boolean deleted = false;
			for (Iterator<DestinationType> it = ddList.iterator(); it.hasNext();) {
				DestinationType descriptor = it.next();
				if (descriptor.getName().equals(name)) {
					it.remove();
					deleted = true;
					break;
				}
			}

			if (!deleted) {
				throw new CommandException(JeusMessage_JMSCommands.Dest_1019, name);
			}

			// ddList and dsList are the lists taken from the resource, so after removing the last
			// destination when no durable subscribers exist, both are empty and the resource
			// element is cleared. The target is read again here; it was already found above.
			if (ddList.isEmpty() && dsList.isEmpty()) {
				if (!clustered) {
					ServerType server = (ServerType)Utils.read(domainType, getServerQuery(serverOrClusterName));
					server.setJmsResource(null);
				} else {
					ClusterType cluster = (ClusterType)Utils.read(domainType, getClusterQuery(serverOrClusterName));
					cluster.setJmsResource(null);
				}
			}

			// The ".jmsResource" suffix names the changed element whether it was edited or set to
			// null.
			changeList.add(((!clustered) ? getServerQuery(serverOrClusterName) : getClusterQuery(serverOrClusterName))+".jmsResource");
			cm.saveDomainType(domainType, changeList);
			Map<ConfigurationType, ConfigurationChange> chm = cm.activate();
			ConfigurationChange cc = chm.get(ConfigurationType.DOMAIN_TYPE);
			result.setMessage(getMessageForResult(cc));
			// The post message is filled with the literal target kind, "cluster" or "server", and
			// the target's name.
			result.setPostMessage(JeusMessage_JMSCommands.DeleteDest_7003,(clustered?"cluster":"server"), serverOrClusterName);
		} finally {
			cm.cancel();
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "remove-destination", "deletedest", "removedest" };
	}

	public String getName() {
		return "remove-jms-destination";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.DeleteDest_7002;
	}
}
