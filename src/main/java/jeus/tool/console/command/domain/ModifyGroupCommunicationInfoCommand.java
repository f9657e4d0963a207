/*
 * Implements a domain-admin console command that edits the group-communication-info section of the
 * domain configuration. The heartbeat address, heartbeat port and virtual-multicast options are
 * declared for commons-cli. run() locks the ConfigurationManager, changes its editing copy of the
 * domain, saves it with a single change entry and reflects the changes into the returned Result.
 * The finally block cancels the edit on every path, whether the save succeeded or an exception was
 * thrown.
 */
package jeus.tool.console.command.domain;

import java.util.ArrayList;
import java.util.List;

import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_DomainAdminCommands;
import jeus.tool.console.model.Result;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.GroupCommunicationInfoType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * domain-admin command that modifies group communication-info
 *
 */
public class ModifyGroupCommunicationInfoCommand extends AbstractDomainAdminCommand {

	/**
	 * run() checks for options by these long names; the short names are alternative spellings on
	 * the command line.
	 */
	private static final String HEARTBEAT_ADDRESS_OPTION_NAME = "heartbeataddress";
	private static final String HEARTBEAT_ADDRESS_OPTION_SHORT_NAME = "ha";
	private static final String HEARTBEAT_PORT_OPTION_NAME = "heartbeatport";
	private static final String HEARTBEAT_PORT_OPTION_SHORT_NAME = "hp";
	private static final String USE_VIRTUAL_MULTICAST_OPTION_NAME = "usevirtualmulticast";
	private static final String USE_VIRTUAL_MULTICAST_OPTION_SHORT_NAME = "uvm";

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public Options getOptions() {
		Options options = new Options();

		// Each option takes exactly one argument (third constructor argument true); the two
		// messages supply the help text and the argument's display name.
		Option heartbeatAddress = new Option(HEARTBEAT_ADDRESS_OPTION_SHORT_NAME, HEARTBEAT_ADDRESS_OPTION_NAME, true, getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_701));
		heartbeatAddress.setArgName(getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_705));
		options.addOption(heartbeatAddress);

		Option heartbeatPort = new Option(HEARTBEAT_PORT_OPTION_SHORT_NAME, HEARTBEAT_PORT_OPTION_NAME, true, getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_702));
		heartbeatPort.setArgName(getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_706));
		options.addOption(heartbeatPort);

		Option useVirtualMulticast = new Option(USE_VIRTUAL_MULTICAST_OPTION_SHORT_NAME, USE_VIRTUAL_MULTICAST_OPTION_NAME, true, getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_703));
		useVirtualMulticast.setArgName(getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_707));
		options.addOption(useVirtualMulticast);

		return options;
	}

	@Override
	public String getSecurity() {
		// The command's own name serves as its security key.
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		List<String> changeList = new ArrayList<String>();

		ConfigurationManager manager = ConfigurationManager.getInstance();
		try {
			manager.tryLockExclusive(false);
			DomainType domainType = (DomainType) manager.getEditingDomainType();

			// A missing section is created and attached before any option is applied, so a run
			// with no options still saves an empty section.
			GroupCommunicationInfoType groupCommunicationInfoType = domainType.getGroupCommunicationInfo();
			//create group-communication-info if it does not exist.
			if(groupCommunicationInfoType == null) {
				groupCommunicationInfoType = new GroupCommunicationInfoType();
				domainType.setGroupCommunicationInfo(groupCommunicationInfoType);
			}

			if(cli.hasOption(HEARTBEAT_ADDRESS_OPTION_NAME)) {
				groupCommunicationInfoType.setHeartbeatAddress(cli.getOptionValue(HEARTBEAT_ADDRESS_OPTION_NAME));
			}

			if(cli.hasOption(HEARTBEAT_PORT_OPTION_NAME)) {
				// Integer.valueOf throws NumberFormatException for a value such as "abc"; it is
				// not caught here, so the save is skipped and the edit is cancelled.
				groupCommunicationInfoType.setHeartbeatPort( Integer.valueOf(cli.getOptionValue(HEARTBEAT_PORT_OPTION_NAME)) );
			}

			if(cli.hasOption(USE_VIRTUAL_MULTICAST_OPTION_NAME)) {
				// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
				// become false and the listener check below is skipped.
				groupCommunicationInfoType.setUseVirtualMulticast(Boolean.valueOf(cli.getOptionValue(USE_VIRTUAL_MULTICAST_OPTION_NAME)));
				// The flag is already set on the editing copy when this check throws, but the save
				// is then skipped and the finally block cancels the edit.
				if(groupCommunicationInfoType.getUseVirtualMulticast()) {
					for(ServerType serverType : domainType.getServers().getServer()) {
						String base = serverType.getListeners().getBase();
						for(ListenerType listenerType : serverType.getListeners().getListener()) {
							// Only the listener whose name equals the server's base listener is
							// checked; a server with no listener of that name passes.
							if(listenerType.getName().equals(base)) {
								if(!listenerType.isSetListenAddress()) {
									throw new CommandException("When virtual-multicast is used, all server should have a listen-address of base listener, but "
											+ serverType.getName() + " doesn't.");
								}
							}
						}
					}
				}
			}

			// The change entry is the domain query path followed by ".groupCommunicationInfo", and
			// it is recorded even when no option was given.
			changeList.add(QueryFactory.getDomain() + "." + "groupCommunicationInfo");
			manager.saveDomainType(domainType, changeList);
			reflectConfigurationChanges(manager, result);
			return result;
		} finally {
			manager.cancel();
		}
	}

	@Override
	public String[] getAliases() {
		// Each alias invokes the same command as getName().
		return  new String[] {"modify-domain-gms", "modify-gms", "modifygms", "config-gms", "configgms"};
	}

	@Override
	public String getName() {
		return "modify-group-communication-info";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_DomainAdminCommands.ConfigGCI_704);
	}
}
