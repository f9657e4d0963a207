/*
 * Console command that shows one JMS message, found by id, held in a queue destination or a
 * durable subscriber on a server or across a cluster's servers. run gets an MBean connection per
 * server and queries each for the named destination or durable subscriber MBean. It asks that
 * MBean for a MessageView and stops at the first server that returns one. makeResultTable then
 * turns the view into a field table and, when the message has properties, a second table of name,
 * type and value.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.common.message.MessageView;
import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class JMSViewMessageCommand extends JMSAbstractServerCommand {
	private static final String DEST_NAME = "dest";
	private static final String DURABLE_NAME = "durable";
	private static final String ID = "id";

	public Options getOptions() {
		Options opt = getClusterOptions();

		// The group makes -dest and -durable mutually exclusive, and group.setRequired means
		// exactly one of them must be given; the id option is required separately.
		OptionGroup group = new OptionGroup();
		Option dest = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.ViewMessage_15001));
		dest.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
		dest.setRequired(true);
		group.addOption(dest);

		Option durable = new Option(DURABLE_NAME, true, getMessage(JeusMessage_JMSCommands.ViewMessage_15002));
		durable.setArgName(getMessage(JeusMessage_JMSCommands.Durable_8002));
		durable.setRequired(true);
		group.addOption(durable);
		group.setRequired(true);
		opt.addOptionGroup(group);

		Option optionID = new Option(ID, true, getMessage(JeusMessage_JMSCommands.ViewMessage_15003));
		optionID.setArgName(getMessage(JeusMessage_JMSCommands.RemoveMessage_12006));
		optionID.setRequired(true);
		opt.addOption(optionID);

		return opt;
	}

	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		LinkedList<TabularData> tableList = new LinkedList<TabularData>();
		boolean clustered = isClustered(cli);
		String target = getTargetName(cli);
		// Both names start empty and only the one matching the chosen option is filled; isQueue
		// records which path the loop takes.
		String destName = "";
		String durableName = "";
		boolean isQueue = cli.hasOption(DEST_NAME);
		if (isQueue) {
			destName = cli.getOptionValue(DEST_NAME);
		} else {
			durableName = cli.getOptionValue(DURABLE_NAME);
		}
		String messageID = cli.getOptionValue(ID);

		try {
			Map<String, MBeanServerConnection> SCMap = getMBeanServerConnections(clustered, target);

			MessageView view = null;
			// Counts servers on which the MBean was not found, and only when every server lacks it
			// is that an error. Example: with three servers where only the second has the
			// destination, the count reaches at most 2, so no error is thrown even if the message
			// is not found.
			int queryResultCount = 0;
			for (String serverName : SCMap.keySet()) {
				MBeanServerConnection mbsc = SCMap.get(serverName);
				if (isQueue) {
					// The query is by MBean type and name; when several match, only the first is
					// used.
					ObjectName names[] = JMXUtility.queryMBean(mbsc, serverName, null, "JMSDestinationResource", destName, null, null);
					if (names.length < 1) {
						queryResultCount++;
						if (queryResultCount >= SCMap.size()) {
							throw new CommandException(JeusMessage_JMSCommands.Dest_1019, destName);
						}
					} else {
						// The proxy is built with both queue and topic interfaces so isQueue can
						// be checked before the cast; a topic under this name is rejected rather
						// than searched.
						JMSDestinationResourceMBean destMbean = (JMSDestinationResourceMBean) newProxyInstance(mbsc, names[0], JMSQueueDestinationResourceMBean.class,
								JMSTopicDestinationResourceMBean.class);
						if (!destMbean.isQueue()) {
							throw new CommandException(JeusMessage_JMSCommands.ViewMessage_15014);
						}
						JMSQueueDestinationResourceMBean qMbean = (JMSQueueDestinationResourceMBean) destMbean;
						// A null view means this server does not hold the message, so the loop
						// moves on to the next server.
						view = qMbean.getMessageView(messageID);
						if (view != null) {
							break;
						}
					}
				} else {
					ObjectName names[] = JMXUtility.queryMBean(mbsc, serverName, null, "JMSDurableSubscriberResource", durableName, null, null);
					if (names.length < 1) {
						queryResultCount++;
						if (queryResultCount >= SCMap.size()) {
							throw new CommandException(JeusMessage_JMSCommands.Dest_1019, durableName);
						}
					} else {
						JMSDurableSubscriberResourceMBean durableMbean = (JMSDurableSubscriberResourceMBean) JMXUtility.getProxy(mbsc, names[0],
								JMSDurableSubscriberResourceMBean.class, false);
						view = durableMbean.getMessageView(messageID);
						if (view != null) {
							break;
						}
					}
				}
			}

			// If no server returned a view, a not-found message with the id is set; setData is
			// still called, with an empty list in that case.
			if (view != null) {
				makeResultTable(tableList, messageID, view);
			} else {
				result.setMessage(JeusMessage_JMSCommands.ViewMessage_15013, messageID);
			}

			result.setData(tableList);
		} catch (IOException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		} catch (JMSException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		}

		return result;
	}

	/**
	 * Appends the message's field table to tableList, then a properties table only when the view
	 * has at least one property.
	 */
	private void makeResultTable(LinkedList<TabularData> tableList, String id, MessageView view) {
		TabularData table = new TabularData();
		table.setDisplayNames(new int[] { JeusMessage_JMSCommands.Common_1, JeusMessage_JMSCommands.Common_2 });
		table.setTitle(JeusMessage_JMSCommands.ViewMessage_15004, id);
		table.addRowWithKey("message-id", getMessage(JeusMessage_JMSCommands.Message_9004), id);
		table.addRowWithKey("destination", getMessage(JeusMessage_JMSCommands.ViewMessage_15016), view.destination);
		table.addRowWithKey("delivery-mode", getMessage(JeusMessage_JMSCommands.ViewMessage_15007), view.deliveryMode);
		table.addRowWithKey("type", getMessage(JeusMessage_JMSCommands.Message_9005), view.type);
		table.addRowWithKey("correlation-id", getMessage(JeusMessage_JMSCommands.ViewMessage_15008), view.correlationID);
		// Times are epoch milliseconds shown through Date.toString in the default time zone.
		table.addRowWithKey("creation-time", getMessage(JeusMessage_JMSCommands.Message_9006), new Date(view.createdTime).toString());
		// An expiration time of 0 means the message never expires, so it is shown as "-" rather
		// than as the epoch date.
		table.addRowWithKey("expiration-time", getMessage(JeusMessage_JMSCommands.Dest_1008), ((view.expirationTime == 0) ? "-" : new Date(view.expirationTime).toString()));
		table.addRowWithKey("time-to-live", getMessage(JeusMessage_JMSCommands.Message_9029), view.timeToLive);
		table.addRowWithKey("priority", getMessage(JeusMessage_JMSCommands.ViewMessage_15005), view.priority);
		table.addRowWithKey("redelivered", getMessage(JeusMessage_JMSCommands.ViewMessage_15009), view.delivered);
		table.addRowWithKey("delivery-time", getMessage(JeusMessage_JMSCommands.ViewMessage_15006), new Date(view.timestamp).toString());
		table.addRowWithKey("redelivery-limit", getMessage(JeusMessage_JMSCommands.ViewMessage_15010), view.redeliveryLimit);
		table.addRowWithKey("reply-to", getMessage(JeusMessage_JMSCommands.ViewMessage_15017), view.replyTo);
		table.addRowWithKey("message-body", getMessage(JeusMessage_JMSCommands.ViewMessage_15011), view.messageBody);
		// A footer is added only when the view flags the body as shortened.
		if (view.isShortened) {
			table.setFooter(JeusMessage_JMSCommands.ViewMessage_15018);
		}
		tableList.add(table);
		// A null or empty property map ends the method here, leaving only the field table.
		if (view.properties == null || view.properties.size() == 0) {
			return;
		}
		TabularData propertiesTable = new TabularData();
		propertiesTable.setTitle(JeusMessage_JMSCommands.ViewMessage_15012);
		propertiesTable.setDisplayNames(new int[] { JeusMessage_JMSCommands.Common_3, JeusMessage_JMSCommands.Common_5, JeusMessage_JMSCommands.Common_2 });
		Iterator<Entry<String, Object>> iter = view.properties.entrySet().iterator();
		Entry<String, Object> entry = null;
		String type = null;
		Object value = null;
		// Type names follow the value's runtime class, checked in this order; any other class,
		// including a null value, gets the fallback label. Example: an Integer value 5 under key
		// "count" gives the row count, INTEGER, 5.
		while (iter.hasNext()) {
			entry = iter.next();
			value = entry.getValue();
			if (value instanceof String) {
				type = "STRING";
			} else if (value instanceof Byte) {
				type = "BYTE";
			} else if (value instanceof Double) {
				type = "DOUBLE";
			} else if (value instanceof Float) {
				type = "FLOAT";
			} else if (value instanceof Integer) {
				type = "INTEGER";
			} else if (value instanceof Long) {
				type = "LONG";
			} else if (value instanceof Short) {
				type = "SHORT";
			} else if (value instanceof Boolean) {
				type = "BOOLEAN";
			} else {
				type = "INVAILD_TYPE";
			}

			propertiesTable.addRow(entry.getKey(), type, value);
		}
		tableList.add(propertiesTable);
	}

	@Override
	public String[] getAliases() {
		return new String[] { "viewmsg" };
	}

	public String getName() {
		return "view-jms-message";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.ViewMessage_15015;
	}
}
