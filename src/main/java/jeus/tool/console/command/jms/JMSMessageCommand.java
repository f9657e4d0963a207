/*
 * Lists the messages held by a JMS queue destination or a durable subscription, on one server or
 * across the servers of a cluster, as a table of message ID, message type and creation time. The
 * user's filter options are folded into a single JMS message selector string before any server is
 * contacted. Each server's destination MBean is then queried in turn. When paging is requested, a
 * shared cursor (index, needed) carries over from one server to the next so that a single page can
 * span several servers. The table is titled with the source name and the selector, and it gets a
 * paging footer only when offset and size were given.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.common.message.MessageInfo;
import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class JMSMessageCommand extends JMSAbstractServerCommand {
    private static final String DEST_NAME = "dest";
    private static final String DURABLE_NAME = "durable";
    private static final String MESSAGE_SELECTOR = "selector";
    /**
     * Evaluates to "s", so the selector can be given as -s or as -selector.
     */
    private static final String MESSAGE_SELECTOR_SHORT = MESSAGE_SELECTOR.substring(0, 1);
    private static final String OFFSET = "offset";
    private static final String SIZE = "size";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String FROM = "from";
    private static final String TO = "to";


    /**
     * Starts from the cluster options of the base class. A required group then demands exactly one
     * of -dest or -durable, and the filter and paging options are added as optional.
     */
    @Override
    public Options getOptions() {
        Options options = getClusterOptions();

        // The options inside the group are also marked required, but the group itself enforces
        // that only one of them is supplied.
        OptionGroup target = new OptionGroup();
        Option dest = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.Message_9001));
        dest.setArgName(getMessage(JeusMessage_JMSCommands.CreateDest_5005));
        dest.setRequired(true);
        target.addOption(dest);

        Option durable = new Option(DURABLE_NAME, true, getMessage(JeusMessage_JMSCommands.Message_9010));
        durable.setArgName(getMessage(JeusMessage_JMSCommands.Durable_8002));
        durable.setRequired(true);
        target.addOption(durable);

        target.setRequired(true);
        options.addOptionGroup(target);

        Option selector = new Option(MESSAGE_SELECTOR_SHORT, MESSAGE_SELECTOR, true, getMessage(JeusMessage_JMSCommands.Message_9002));
        selector.setArgName(getMessage(JeusMessage_JMSCommands.Message_9003));
        options.addOption(selector);

        // Offset and size are declared independently here; run rejects a command line that gives
        // only one of the two.
        Option offset = new Option(OFFSET, true, getMessage(JeusMessage_JMSCommands.Message_9012));
        offset.setArgName(getMessage(JeusMessage_JMSCommands.Message_9014));
        options.addOption(offset);

        Option size = new Option(SIZE, true, getMessage(JeusMessage_JMSCommands.Message_9013));
        size.setArgName(getMessage(JeusMessage_JMSCommands.Message_9015));
        options.addOption(size);

        Option id = new Option(ID, true, getMessage(JeusMessage_JMSCommands.Message_9019));
        id.setArgName(getMessage(JeusMessage_JMSCommands.Message_9020));
        options.addOption(id);

        Option type = new Option(TYPE, true, getMessage(JeusMessage_JMSCommands.Message_9021));
        type.setArgName(getMessage(JeusMessage_JMSCommands.Message_9022));
        options.addOption(type);

        // -from and -to share an argument name because both take the colon-separated date accepted
        // by parseDateStrToLong.
        Option from = new Option(FROM, true, getMessage(JeusMessage_JMSCommands.Message_9023));
        from.setArgName(getMessage(JeusMessage_JMSCommands.Message_9025));
        options.addOption(from);

        Option to = new Option(TO, true, getMessage(JeusMessage_JMSCommands.Message_9024));
        to.setArgName(getMessage(JeusMessage_JMSCommands.Message_9025));
        options.addOption(to);

        return options;
    }

    /**
     * Reuses the command name as the security value.
     */
    public String getSecurity() {
        return getName();
    }

    /**
     * Validates and combines the options into a selector, gathers the matching messages from each
     * reachable server's MBean, and returns either a table or a message-only result. JMS and I/O
     * failures from the remote calls are rethrown as a CommandException.
     */
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        LinkedList<TabularData> tables = new LinkedList<TabularData>();

        boolean clustered = isClustered(cli);
        String target = getTargetName(cli);

        // The required option group guarantees that one of the two is present, so the absence of
        // -dest means -durable was given.
        boolean isQueue = cli.hasOption(DEST_NAME);
        String src;
        if (isQueue) {
            src = cli.getOptionValue(DEST_NAME);
        } else {
            src = cli.getOptionValue(DURABLE_NAME);
        }

        String selector = cli.getOptionValue(MESSAGE_SELECTOR);

        boolean hasOffset = cli.hasOption(OFFSET);
        boolean hasSize = cli.hasOption(SIZE);
        // This is true only when exactly one of offset and size was given. The error names the
        // option that was supplied first and the missing one second.
        if (hasOffset != hasSize) {
            if (hasSize) {
                throw new CommandException(JeusMessage_Command._11, SIZE, OFFSET);
            } else {
                throw new CommandException(JeusMessage_Command._11, OFFSET, SIZE);
            }
        }

        int offset = 0;
        // A size of -1 is never sent to a server: without -offset, hasOffset is false and the
        // paged branch is skipped.
        int size = -1;
        if (hasOffset) {
            try {
                offset = Integer.parseInt(cli.getOptionValue(OFFSET));
                // This CommandException is not a NumberFormatException, so it passes through the
                // catch below unchanged.
                if (offset < 0) {
                    throw new CommandException(JeusMessage_Command._6, OFFSET);
                }
            } catch (NumberFormatException e) {
                throw new CommandException(JeusMessage_Command._5, OFFSET);
            }

            try {
                size = Integer.parseInt(cli.getOptionValue(SIZE));
                if (size < 0) {
                    throw new CommandException(JeusMessage_Command._6, SIZE);
                }
            } catch (NumberFormatException e) {
                throw new CommandException(JeusMessage_Command._5, SIZE);
            }
        }

        // Each filter is ANDed onto any existing selector. For example, -id X followed by -type T
        // yields "JMSMessageID LIKE 'X' AND JMS_JEUS_MESSAGE_TYPE = 'T'".
        if (cli.hasOption(ID)) {
            if (selector == null) {
                selector = "JMSMessageID LIKE '" + cli.getOptionValue(ID) + "'";
            } else {
                selector += " AND JMSMessageID LIKE '" + cli.getOptionValue(ID) + "'";
            }
        }

        if (cli.hasOption(TYPE)) {
            if (selector == null) {
                selector = "JMS_JEUS_MESSAGE_TYPE = '" + cli.getOptionValue(TYPE) + "'";
            } else {
                selector += " AND JMS_JEUS_MESSAGE_TYPE = '" + cli.getOptionValue(TYPE) + "'";
            }
        }

        // The bounds are exclusive and expressed in epoch milliseconds. Giving both -from and -to
        // produces an open time window between them.
        if (cli.hasOption(FROM)) {
            long fromTime = parseDateStrToLong(cli.getOptionValue(FROM));

            if (selector == null) {
                selector = "JMSTimestamp > " + fromTime;
            } else {
                selector += " AND JMSTimestamp > " + fromTime;
            }
        }
        if (cli.hasOption(TO)) {
            long toTime = parseDateStrToLong(cli.getOptionValue(TO));

            if (selector == null){
                selector = "JMSTimestamp < " + toTime;
            } else {
                selector += " AND JMSTimestamp < " + toTime;
            }
        }

        try {
            Map<String, MBeanServerConnection> mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

            TabularData table = new TabularData();
            // The values index and needed persist across servers. index is the 1-based position to
            // start reading on the current server, and needed is how many rows the page still
            // lacks.
            int selectedMessagesCount = 0;
            int index = offset;
            int needed = size;

            table.setDisplayNames(new int[]{JeusMessage_JMSCommands.Message_9004, JeusMessage_JMSCommands.Message_9005,
                    JeusMessage_JMSCommands.Message_9006});

            List<MessageInfo> messageInfos;
            ObjectName[] destNames, objectNames;
            JMSDestinationResourceMBean mbean;
            JMSQueueDestinationResourceMBean qMbean;
            JMSDurableSubscriberResourceMBean durableMbean;
            MBeanServerConnection mBeanServerConnection;
            // This counts servers that lack the named resource. The command fails only when every
            // server in the map lacks it, so a destination present on just one cluster member is
            // still listed.
            int targetNotFoundCount = 0;
            if (isQueue) {
                for (String server : mBeanServerConnectionMap.keySet()) {
                    mBeanServerConnection = mBeanServerConnectionMap.get(server);
                    destNames = JMXUtility.queryMBean(mBeanServerConnection, server,
                            null, "JMSDestinationResource", src, null, null);
                    if (destNames.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= mBeanServerConnectionMap.size()) {
                            throw new CommandException(JeusMessage_JMSCommands.Dest_1019, src);
                        }
                        continue;
                    }

                    mbean = (JMSDestinationResourceMBean) newProxyInstance(mBeanServerConnection,
                            destNames[0], JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class);

                    // For a topic the message key is set here and no rows are added. With an empty
                    // table, the message is set again after the loop.
                    if (mbean.isQueue()) {
                        qMbean = (JMSQueueDestinationResourceMBean) mbean;

                        // Trace for offset 3 and size 5: the first server is asked from zero-based
                        // position 2 for 5 rows. If it returns 2, index resets to 1 and needed
                        // becomes 3, so the next server is read from its start. Once needed
                        // reaches 0, later servers yield empty lists.
                        if (hasOffset) {
                            messageInfos = needed > 0 ? qMbean.getMessageInfo(selector, index - 1, needed)
                                    : new LinkedList<MessageInfo>();
                            if (messageInfos.size() < needed) {
                                index = 1;
                                needed -= messageInfos.size();
                            } else {
                                needed = 0;
                            }
                            // The total is summed on every server, even those that contributed no
                            // rows, so the footer can report the full match count.
                            selectedMessagesCount += qMbean.getRemainingMessages(selector);
                        } else {
                            messageInfos = qMbean.getMessageInfo(selector);
                        }

                        for (MessageInfo info : messageInfos) {
                            // createdTime is treated as epoch milliseconds and rendered with
                            // Date.toString in the JVM's default time zone.
                            table.addRow(info.messageID, info.getMessageType(), new Date(info.createdTime).toString());
                        }
                    } else {
                        result.setMessage(JeusMessage_JMSCommands.Message_9009, src);
                    }
                }
            } else {
                for (String server : mBeanServerConnectionMap.keySet()) {
                    mBeanServerConnection = mBeanServerConnectionMap.get(server);
                    objectNames = JMXUtility.queryMBean(mBeanServerConnection, server,
                            null, "JMSDurableSubscriberResource", src, null, null);
                    if (objectNames.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= mBeanServerConnectionMap.size()) {
                            throw new CommandException(JeusMessage_JMSCommands.RemoveMessage_12008, src);
                        }
                        continue;
                    }

                    durableMbean = (JMSDurableSubscriberResourceMBean) JMXUtility.getProxy(mBeanServerConnection, objectNames[0],
                            JMSDurableSubscriberResourceMBean.class, false);

                    // This uses the same cross-server paging cursor as the queue branch.
                    if (hasOffset) {
                        messageInfos = needed > 0 ? durableMbean.getMessageInfo(selector, index - 1, needed)
                                : new LinkedList<MessageInfo>();
                        if (messageInfos.size() < needed) {
                            index = 1;
                            needed -= messageInfos.size();
                        } else {
                            needed = 0;
                        }
                        selectedMessagesCount += durableMbean.getRemainingMessages(selector);
                    } else {
                        messageInfos = durableMbean.getMessageInfo(selector);
                    }

                    for (MessageInfo info : messageInfos) {
                        table.addRow(info.messageID, info.getMessageType(), new Date(info.createdTime).toString());
                    }
                }
            }

            // A selector built only from -id, -type, -from or -to is also non-null here, so the
            // message then quotes the generated selector.
            if (table.getRows().isEmpty()) {
                if (selector == null) {
                    result.setMessage(JeusMessage_JMSCommands.Message_9009, src);
                } else {
                    result.setMessage(JeusMessage_JMSCommands.Message_9018, selector, src);
                }
            } else {
                tables.add(table);
                if (tables.size() > 0) {
                    if (selector == null) {
                        tables.getFirst().setTitle(JeusMessage_JMSCommands.Message_9007, src);
                    } else {
                        tables.getFirst().setTitle(JeusMessage_JMSCommands.Message_9017, src, selector);
                    }
                }

                if (hasOffset) {
                    // The footer shows the 1-based range actually returned. Offset 3 with 5 rows
                    // gives "3" to "7", followed by the server-wide count of matching messages.
                    tables.getLast().setFooter(getMessage(JeusMessage_JMSCommands.Message_9011, offset, offset + table.getRows().size() - 1, selectedMessagesCount));
                }
                result.setData(tables);
            }
        } catch (JMSException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        } catch (IOException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }

        return result;
    }

    /**
     * Expects exactly six colon-separated integer fields in the order year, month, day, hour,
     * minute, second. They are interpreted in the default time zone and returned as epoch
     * milliseconds.
     */
    private long parseDateStrToLong(String dateStr) throws CommandException {
        String[] splitedDate = dateStr.split(":");
        if (splitedDate.length != 6) {
            throw new CommandException(JeusMessage_JMSCommands.Message_9026);
        }

        Calendar toAsCalendar = new GregorianCalendar();
        try {
            // The year is not range-checked; any integer is accepted.
            int year = Integer.parseInt(splitedDate[0]);

            // Calendar months are zero-based, so a user-supplied 1 becomes 0. The check therefore
            // accepts 1 through 12 from the user.
            int month = Integer.parseInt(splitedDate[1]) - 1;
            if (month < 0 || month > 11) {
                throw new CommandException(JeusMessage_JMSCommands.Message_9027, "MM", 1, 12);
            }

            int date = Integer.parseInt(splitedDate[2]);
            // Only the range 1 to 31 is checked here. A day beyond the month's length is left to
            // the calendar, which is lenient by default and rolls it into the next month.
            if (date < 1 || date > 31) {
                throw new CommandException(JeusMessage_JMSCommands.Message_9027, "DD", 1, 31);
            }

            int hour = Integer.parseInt(splitedDate[3]);
            if (hour < 0 || hour > 23) {
                throw new CommandException(JeusMessage_JMSCommands.Message_9027, "hh", 0, 23);
            }

            int minute = Integer.parseInt(splitedDate[4]);
            if (minute < 0 || minute > 59) {
                throw new CommandException(JeusMessage_JMSCommands.Message_9027, "mm", 0, 59);
            }

            int second = Integer.parseInt(splitedDate[5]);
            if (second < 0 || second > 59) {
                throw new CommandException(JeusMessage_JMSCommands.Message_9027, "ss", 0, 59);
            }
            // A range CommandException raised above is not caught by the NumberFormatException
            // handler below; only non-numeric fields reach it.
            toAsCalendar.set(year, month, date, hour, minute, second);
        } catch (NumberFormatException nfe) {
            throw new CommandException(JeusMessage_JMSCommands.Message_9028);
        }

        return toAsCalendar.getTimeInMillis();
    }

    public String[] getAliases() {
        return new String[]{"message", "msg"};
    }

    public String getName() {
        return "list-jms-messages";
    }

    public int getDescriptionMsgNumber() {
        return JeusMessage_JMSCommands.Message_9008;
    }
}
