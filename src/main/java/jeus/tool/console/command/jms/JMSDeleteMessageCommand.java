/*
 * Deletes JMS messages either from a queue destination or from a durable subscriber, on one server
 * or on every server of a cluster. The option groups force exactly one of dest/durable and exactly
 * one of id/all. run reads these choices, then for each server connection queries the named bean,
 * skips servers that lack it, and adds up the counts each remove call returns. The target must
 * exist on at least one server. The final message compares the requested count with the removed
 * count.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.util.StringUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class JMSDeleteMessageCommand extends JMSAbstractServerCommand {
	private final static String DEST_NAME = "dest";
	private final static String DURABLE_NAME = "durable";
	private final static String ID = "id";
	private final static String ALL = "all";

	@Override
	public Options getOptions() {
        Options options = getClusterOptions();

		OptionGroup destNameGroup = new OptionGroup();
		Option opt = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.RemoveMessage_12001));
		opt.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
		opt.setRequired(true);
		destNameGroup.addOption(opt);
		opt = new Option(DURABLE_NAME, true, getMessage(JeusMessage_JMSCommands.RemoveMessage_12007));
		opt.setArgName(getMessage(JeusMessage_JMSCommands.Durable_8002));
		opt.setRequired(true);
		destNameGroup.addOption(opt);
		// A required OptionGroup in commons-cli accepts exactly one of its options, so dest and
		// durable exclude each other and one of them must be given.
		destNameGroup.setRequired(true);
		options.addOptionGroup(destNameGroup);

		OptionGroup msgIDGroup = new OptionGroup();
		opt = new Option(ID, true, getMessage(JeusMessage_JMSCommands.RemoveMessage_12002));
		opt.setArgName(getMessage(JeusMessage_JMSCommands.RemoveMessage_12006));
		opt.setRequired(true);
		msgIDGroup.addOption(opt);
		// "all" is a flag with no value; it is the alternative to listing message IDs.
		opt = new Option(ALL, false, getMessage(JeusMessage_JMSCommands.RemoveMessage_12003));
		opt.setRequired(true);
		msgIDGroup.addOption(opt);
		msgIDGroup.setRequired(true);
		options.addOptionGroup(msgIDGroup);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
        boolean cluster = isClustered(cli);
        String target = getTargetName(cli);

		// topic is true when the destination path is taken (dest given), and false for the
		// durable-subscriber path.
		boolean topic = false;
		String dest = "";
		String durable = "";
		topic = cli.hasOption(DEST_NAME);
		if (topic) {
			dest = cli.getOptionValue(DEST_NAME);
		} else {
			durable = cli.getOptionValue(DURABLE_NAME);
		}

		boolean all = cli.hasOption(ALL);
		List<String> messageID = null;
		int messageCount = 0;
		if (!all) {
			// The id value is converted to a list of IDs. An empty list is rejected with
			// ExportMessage_18008 before any server is contacted.
			messageID = StringUtil.toList(cli.getOptionValue(ID));
			messageCount += messageID.size();
			if (messageCount == 0) {
				throw new CommandException(JeusMessage_JMSCommands.ExportMessage_18008);
			}
		}

		int removedMessageCount = 0;
		int targetNotFoundCount = 0;
		try {
            // The cluster flag decides whether the map holds one server or every server of the
            // target, keyed by server name.
            Map<String, MBeanServerConnection> connections = getMBeanServerConnections(cluster, target);
            for (String server : connections.keySet()) {
                MBeanServerConnection conn = connections.get(server);
                if (topic) {
                    ObjectName[] names = JMXUtility.queryMBean(conn, server, null, "JMSDestinationResource", dest, null, null);
                    // A miss is counted per server and only fails when every server misses. For
                    // example, with three servers and the destination on one, the count reaches at
                    // most 2, which is below 3, so processing continues.
                    if (names.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= connections.size()) {
                            throw new CommandException(JeusMessage_JMSCommands.Dest_1019, dest);
                        }
                        continue;
                    }
                    // The proxy is built with both queue and topic interfaces so that isQueue can
                    // decide which kind of destination this is.
                    JMSDestinationResourceMBean mbean = (JMSDestinationResourceMBean) newProxyInstance(conn, names[0], JMSQueueDestinationResourceMBean.class,
                            JMSTopicDestinationResourceMBean.class);

                    if (mbean.isQueue()) {
                        JMSQueueDestinationResourceMBean qMbean = (JMSQueueDestinationResourceMBean) mbean;
                        if (messageID != null) {
                            removedMessageCount += qMbean.removeMessages(messageID);
                        } else {
                            removedMessageCount += qMbean.removeAllMessages();
                        }
                    } else {
                        // A non-queue destination aborts the whole command. Messages already
                        // removed on servers handled earlier in the loop stay removed.
                        throw new CommandException(JeusMessage_JMSCommands.RemoveMessage_12004);
                    }
                } else {
                    ObjectName[] names = JMXUtility.queryMBean(conn, server, null, "JMSDurableSubscriberResource", durable, null, null);
                    if (names.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= connections.size()) {
                            throw new CommandException(JeusMessage_JMSCommands.RemoveMessage_12008, durable);
                        }
                        continue;
                    }
                    JMSDurableSubscriberResourceMBean mbean = (JMSDurableSubscriberResourceMBean) JMXUtility.getProxy(conn, names[0], JMSDurableSubscriberResourceMBean.class, false);
                    // messageID is null exactly when -all was given.
                    if (messageID != null) {
                        removedMessageCount += mbean.removeMessages(messageID);
                    } else {
                        removedMessageCount += mbean.removeAllMessage();
                    }
                }
            }

            // With -all, success is reported whatever the count. With IDs, for example, 5
            // requested and 3 removed gives RemoveMessage_12009 with 2 and 5.
            if (all || messageCount == removedMessageCount) {
                result.setMessage(JeusMessage_JMSCommands.Common_13);
            } else {
                result.setMessage(JeusMessage_JMSCommands.RemoveMessage_12009, messageCount - removedMessageCount, messageCount);
            }
            return result;
		} catch (IOException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		} catch (JMSException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		}

	}

	@Override
	public String[] getAliases() {
		return new String[] { "deletemsg", "deletemessage", "removemsg", "removemessage", "rmmsg" };
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.RemoveMessage_12005;
	}

	@Override
	public String getName() {
		return "delete-jms-messages";
	}
}
