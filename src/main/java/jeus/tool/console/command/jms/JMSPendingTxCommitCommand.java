/*
 * Console command that commits one pending JMS XA transaction on a target server. run parses the
 * required id option as a long and fetches the server's JMSResourceMBean. It checks the id against
 * the pending participant list and only then calls commit. Each failure along the way becomes a
 * CommandException carrying a message number.
 */
package jeus.tool.console.command.jms;

import javax.transaction.xa.XAException;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * This class is the command class for JMS pending-transaction commit
 */
public class JMSPendingTxCommitCommand extends JMSAbstractServerCommand {
	private static final String TX_ID = "id";

	public Options getOptions() {
		Options opt = this.getServerOptions();
		Option option = new Option(TX_ID, true, getMessage(JeusMessage_JMSCommands.CommitPendingTX_10001));
		option.setArgName(getMessage(JeusMessage_JMSCommands.CommitPendingTX_10002));
		option.setRequired(true);
		opt.addOption(option);
		return opt;
	}

	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String server = getTargetName(cli);

		long id;
		try {
			// A non-numeric or out-of-range text such as "12a" makes Long.valueOf throw
			// NumberFormatException, which is reported as a CommandException instead.
			id = Long.valueOf(cli.getOptionValue(TX_ID));
		} catch (NumberFormatException e) {
			throw new CommandException(JeusMessage_JMSCommands.CommitPendingTX_10004);
		}
		JMSResourceMBean jmsResource;
		try {
			jmsResource = this.getJMSResourceMBean(server);
		} catch(Exception e) {
			throw new CommandException(JeusMessage_JMSCommands.CommitPendingTX_10005);
		}
		// The loop does not stop at the first match; exist only records whether any pending
		// participant has this id, so an unknown id fails before commit is attempted.
		boolean exist = false;
		for (XAParticipantInfo participantInfo : jmsResource.getPendingXAParticipantInfos()) {
			if (participantInfo.getId() == id) {
				exist = true;
			}
		}

		if (!exist) {
			throw new CommandException(JeusMessage_JMSCommands.CommitPendingTX_10006, id);
		}

		try {
			// An XAException from the commit is wrapped with its cause; success sets only a
			// message and no table data.
			jmsResource.commit(id);
			result.setMessage(JeusMessage_JMSCommands.Common_13);
		} catch (XAException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "jmsptcommit", "ptcommit" };
	}

	public String getName() {
		return "commit-jms-pending-transaction";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.CommitPendingTX_10003;
	}
}
