/*
 * Console command that lists the pending JMS XA transactions of a target server as tables. run
 * fetches the server's JMSResourceMBean and builds one table per pending participant, headed by
 * its id. Each XA object becomes one row holding a type label from getType, its message id and its
 * destination name, and the list is attached to the Result. When the server reports no pending
 * participants, a message is set instead of data.
 */
package jeus.tool.console.command.jms;

import java.util.LinkedList;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.jms.server.xa.XAObjectInfo;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.jms.server.xa.XAProductionInfo;
import jeus.jms.server.xa.XAQueueConsumptionInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * This class is the command for JMS list-pending-transaction
 */
public class JMSPendingTxInfoCommand extends JMSAbstractServerCommand {
	@Override
	public Options getOptions() {
		return this.getServerOptions();
	}

	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		LinkedList<TabularData> tableList = new LinkedList<TabularData>();

		String server = getTargetName(cli);

		JMSResourceMBean stat;
		try {
			stat = this.getJMSResourceMBean(server);
		} catch (Exception e) {
			// Reuses the commit command's lookup-failure message number.
			throw new CommandException(JeusMessage_JMSCommands.CommitPendingTX_10005);
		}

		XAParticipantInfo[] infos = stat.getPendingXAParticipantInfos();
		for (XAParticipantInfo info : infos) {
			TabularData table = new TabularData();
			table.setHeader(JeusMessage_JMSCommands.PendingTX_11001, info.getId());
			table.setDisplayNames(new int[] { JeusMessage_JMSCommands.Common_5,
					JeusMessage_JMSCommands.Message_9004, JeusMessage_JMSCommands.PendingTX_11002 });

			XAObjectInfo objectInfos[] = info.getXAObjectInfos();

			for (XAObjectInfo objectInfo : objectInfos) {
				table.addRow(getType(objectInfo), objectInfo.getMessageID(), objectInfo.getDestinationName());
			}

			// A participant with no XA objects gets no table. The title is set only on the first
			// table in the list, so it appears once at the top however many tables follow; setData
			// is called again with the same list on each add.
			if (objectInfos.length > 0) {
				tableList.add(table);
				if (tableList.size() > 0) {
					tableList.getFirst().setTitle(JeusMessage_JMSCommands.PendingTX_11003);
				}
				result.setData(tableList);
			}
		}

		// This checks the participant count, not the tables, so if participants exist but all have
		// empty object lists, neither data nor a message is set.
		if (infos.length == 0) {
			result.setMessage(JeusMessage_JMSCommands.PendingTX_11008);
		}

		return result;
	}

	/**
	 * Maps an XA object's runtime class to a localized label: production, queue consumption, or a
	 * third label for any other subclass.
	 */
	private String getType(XAObjectInfo info) {
		int msgNumber;
		if (info instanceof XAProductionInfo) {
			msgNumber = JeusMessage_JMSCommands.PendingTX_11004;
		} else if (info instanceof XAQueueConsumptionInfo) {
			msgNumber = JeusMessage_JMSCommands.PendingTX_11005;
		} else {
			msgNumber = JeusMessage_JMSCommands.PendingTX_11006;
		}
		return getMessage(msgNumber);
	}

	@Override
	public String[] getAliases() {
		return new String[] { "jmspt", "pt" };
	}

	public String getName() {
		return "list-jms-pending-transactions";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.PendingTX_11007;
	}
}
