/*
 * Moves messages from a queue destination or a durable subscription to a target destination,
 * selected either by a list of message IDs or with -all. It runs on one server, or across the
 * cluster when issued on the admin server without -server. Each server is processed in turn. In
 * cluster mode, messages that could not be moved from one server are retried against the other
 * servers in round-robin order, starting after the current one. The set of failed IDs carries
 * between these steps. Its final size, compared with the requested count, selects a full-success,
 * partial or total-failure message.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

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

public class JMSMoveMessageCommand extends JMSAbstractServerCommand {
    private static final String DEST_NAME = "dest";
    private static final String DURABLE_NAME = "durable";
    private static final String ID = "id";
    private static final String ALL = "all";
    private static final String TARGET_DEST = "target";

    /**
     * Cluster options are offered only on the admin server. Two required groups then demand
     * exactly one of -dest/-durable and exactly one of -id/-all, and -target is always required.
     */
    public Options getOptions() {
        Options options = isAdminServer() ? getClusterOptions() : new Options();

        OptionGroup src = new OptionGroup();
        Option dest = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.MoveMessage_17001));
        dest.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
        dest.setRequired(true);
        src.addOption(dest);

        Option durable = new Option(DURABLE_NAME, true, getMessage(JeusMessage_JMSCommands.MoveMessage_17002));
        durable.setArgName(getMessage(JeusMessage_JMSCommands.Durable_8002));
        durable.setRequired(true);
        src.addOption(durable);

        src.setRequired(true);
        options.addOptionGroup(src);

        OptionGroup message = new OptionGroup();
        Option id = new Option(ID, true, getMessage(JeusMessage_JMSCommands.MoveMessage_17003));
        id.setArgName(getMessage(JeusMessage_JMSCommands.RemoveMessage_12006));
        id.setRequired(true);
        message.addOption(id);

        Option all = new Option(ALL, false, getMessage(JeusMessage_JMSCommands.MoveMessage_17007));
        all.setRequired(true);
        message.addOption(all);

        message.setRequired(true);
        options.addOptionGroup(message);

        Option target = new Option(TARGET_DEST, true, getMessage(JeusMessage_JMSCommands.MoveMessage_17004));
        target.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
        target.setRequired(true);
        options.addOption(target);
        return options;
    }

    public String getSecurity() {
        return getName();
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // Cluster mode applies only on the admin server and only when no specific server was
        // named.
        boolean clustered = !cli.hasOption("server") && isAdminServer();
        String target = getTargetName(cli);
        boolean isQueue = cli.hasOption(DEST_NAME);

        String src;
        if (isQueue) {
            src = cli.getOptionValue(DEST_NAME);
        } else {
            src = cli.getOptionValue(DURABLE_NAME);
        }

        boolean all = cli.hasOption(ALL);
        int messageCount = 0;
        List<String> messageIDList = new ArrayList<String>();
        // With -all the ID list stays empty and messageCount stays 0. The result messages below
        // rely on that zero.
        if (!all) {
            messageIDList.addAll(StringUtil.toList(cli.getOptionValue(ID)));
            messageCount = messageIDList.size();
            if (messageCount == 0) {
                throw new CommandException(JeusMessage_JMSCommands.ExportMessage_18008);
            }
        }

        String targetDest = cli.getOptionValue(TARGET_DEST);

        // Holds the IDs still not moved. In ID mode it is replaced per server; with -all it
        // accumulates the failures of moveAllMessages.
        Set<String> failedMessages = new HashSet<String>();
        int targetNotFoundCount;
        Map<String, MBeanServerConnection> mBeanServerConnectionMap;
        try {
            mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

            targetNotFoundCount = 0;
            ObjectName[] destNames, objectNames;
            JMSQueueDestinationResourceMBean qMbean;
            JMSDestinationResourceMBean mbean;
            JMSDurableSubscriberResourceMBean durableMbean;
            MBeanServerConnection mBeanServerConnection;
            if(isQueue) {
                for (String server : mBeanServerConnectionMap.keySet()) {
                    mBeanServerConnection = mBeanServerConnectionMap.get(server);
                    destNames =
                            JMXUtility.queryMBean(mBeanServerConnection, server,
                                    null, "JMSDestinationResource", src, null,
                                    null);
                    if (destNames.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= mBeanServerConnectionMap
                                .size()) {
                            throw new CommandException(
                                    JeusMessage_JMSCommands.Dest_1019,
                                    src);
                        }
                        continue;
                    }

                    mbean = (JMSDestinationResourceMBean) newProxyInstance(
                            mBeanServerConnection, destNames[0],
                            JMSQueueDestinationResourceMBean.class,
                            JMSTopicDestinationResourceMBean.class);
                    // Moving by -dest requires a queue, and a topic aborts the whole command.
                    if (!mbean.isQueue()) {
                        throw new CommandException(
                                JeusMessage_JMSCommands.ViewMessage_15014);
                    } else {
                        qMbean = (JMSQueueDestinationResourceMBean) mbean;

                        if (all) {
                            failedMessages.addAll(qMbean.moveAllMessages(targetDest));
                        } else {
                            // The current server name is passed along with the IDs to the MBean.
                            failedMessages = new HashSet<String>(qMbean.moveMessages(messageIDList, server, targetDest));
                        }

                        // Trace with servers [A, B, C] and current server B: the iterator starts
                        // at index 2, tries C, then wraps to A, and stops on reaching B again.
                        // Each pass keeps only the IDs that still failed on that server.
                        if (clustered && !failedMessages.isEmpty()) {
                            List<String> serverList = new ArrayList<String>();
                            serverList.addAll(mBeanServerConnectionMap.keySet());
                            // getServerIndex returns the position after the current server and
                            // wraps past the end to 0. With a single server, the first element is
                            // the server itself, so the retry stops at once.
                            ListIterator<String> iterator = serverList.listIterator(getServerIndex(server, serverList));
                            while (!failedMessages.isEmpty()) {
                                if (iterator.hasNext()) {
                                    String targetServer = iterator.next();
                                    if (targetServer.equals(server)) {
                                        break;
                                    }
                                    failedMessages.retainAll(qMbean.moveMessages(failedMessages, targetServer, targetDest));
                                } else {
                                    iterator = serverList.listIterator();
                                }
                            }
                        }
                    }
                    // Shrinks the request to the IDs still failing, and stops once none remain.
                    // With -all the list is already empty, so the loop ends after the first server
                    // whose resource was found.
                    messageIDList.retainAll(failedMessages);
                    if (messageIDList.isEmpty()) {
                        break;
                    }
                }
            } else {
                for (String server : mBeanServerConnectionMap.keySet()) {
                    mBeanServerConnection = mBeanServerConnectionMap.get(server);
                    objectNames =
                            JMXUtility.queryMBean(mBeanServerConnection, server,
                                    null, "JMSDurableSubscriberResource",
                                    src, null, null);
                    if (objectNames.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= mBeanServerConnectionMap
                                .size()) {
                            throw new CommandException(
                                    JeusMessage_JMSCommands.RemoveMessage_12008,
                                    src);
                        }
                        continue;
                    }

                    durableMbean = (JMSDurableSubscriberResourceMBean) JMXUtility.getProxy(mBeanServerConnection, objectNames[0],
                            JMSDurableSubscriberResourceMBean.class, false);

                    if (all) {
                        failedMessages.addAll(durableMbean.moveAllMessages(targetDest));
                    } else {
                        failedMessages = new HashSet<String>(durableMbean.moveMessages(messageIDList, server, targetDest));
                    }

                    if (clustered && !failedMessages.isEmpty()) {
                        List<String> serverList = new ArrayList<String>();
                        serverList.addAll(mBeanServerConnectionMap.keySet());
                        ListIterator<String> iterator = serverList.listIterator(getServerIndex(server, serverList));
                        while (!failedMessages.isEmpty()) {
                            if (iterator.hasNext()) {
                                String targetServer = iterator.next();
                                if (targetServer.equals(server)) {
                                    break;
                                }
                                // This is the same round-robin retry as the queue branch, using
                                // the durable subscriber's MBean.
                                failedMessages.retainAll(durableMbean.moveMessages(failedMessages, targetServer, targetDest));
                            } else {
                                iterator = serverList.listIterator();
                            }
                        }
                    }

                    messageIDList.retainAll(failedMessages);
                    if (messageIDList.isEmpty()) {
                        break;
                    }
                }
            }

            // Example: 5 IDs with 2 failures gives the partial message with 3 moved and 2 failed.
            // With -all, messageCount is 0, so any nonzero failure count falls through to the
            // partial branch rather than the total-failure one.
            int failedMessageCount = failedMessages.size();
            if (failedMessageCount == 0) {
                if (all) {
                    result.setMessage(JeusMessage_JMSCommands.MoveMessage_17010, src, targetDest);
                } else {
                    result.setMessage(JeusMessage_JMSCommands.MoveMessage_17005, messageCount, src, targetDest);
                }
            } else if (failedMessageCount == messageCount) {
                result.setMessage(JeusMessage_JMSCommands.MoveMessage_17009, src, targetDest);
            } else {
                if (all) {
                    result.setMessage(JeusMessage_JMSCommands.MoveMessage_17011, src, targetDest, failedMessageCount);
                } else {
                    result.setMessage(JeusMessage_JMSCommands.MoveMessage_17008, src, targetDest,
                            (messageCount - failedMessageCount), failedMessageCount);
                }
            }
        } catch (JMSException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        } catch (IOException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }

        return result;
    }

    /**
     * Returns the index just after the server in the list, or 0 when the server is last or absent,
     * because indexOf then returns -1.
     */
    private int getServerIndex(String server, List<String> serverList) {
        int startIndex = serverList.indexOf(server) + 1;
        if (startIndex >= serverList.size()) {
            startIndex = 0;
        }
        return startIndex;
    }

    public String[] getAliases() {
        return new String[]{"mvmsg"};
    }

    public String getName() {
        return "move-jms-messages";
    }

    public int getDescriptionMsgNumber() {
        return JeusMessage_JMSCommands.MoveMessage_17006;
    }
}
