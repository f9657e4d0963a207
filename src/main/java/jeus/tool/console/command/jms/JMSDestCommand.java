/*
 * Implements the list-jms-destinations console command. It reads JMS destination MBeans over JMX,
 * from one server or from every server of a cluster, and renders them as tables. Without a name
 * option, run builds one summary table keyed by destination name. With a name, it merges that
 * destination's statistics, global order entries and message groups across all servers into a
 * detail table, plus up to two extra tables. Counters are summed, while most descriptive
 * attributes come from the server visited last; the title and footer are attached to the first and
 * last table once all tables are built.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.GlobalOrderInfo;
import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.jms.server.mbean.MessageGroupInfo;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JMSDestCommand extends JMSAbstractServerCommand {
    private static final String DEST_NAME = "name";
    /**
     * The short form is the first letter of the long name, so the option is accepted as -n or
     * --name.
     */
    private static final String DEST_NAME_SHORT = DEST_NAME.substring(0, 1);

    @Override
    public Options getOptions() {
        // Starts from the shared cluster and target options so that the name option sits alongside
        // them.
        Options options = getClusterOptions();

        {
            Option name = new Option(DEST_NAME_SHORT, DEST_NAME, true, getMessage(JeusMessage_JMSCommands.Dest_1017));
            name.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
            options.addOption(name);
        }

        return options;
    }

    @Override
    public String getSecurity() {
        // The security key is the command name itself, so permission checks use
        // list-jms-destinations.
        return getName();
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        final Result result = new Result();

        final LinkedList<TabularData> tables = new LinkedList<>();
        // Both side tables are created up front, but they reach the output only in detail mode and
        // only when they receive rows.
        TabularData globalOrders = new TabularData();
        globalOrders.setHeader(JeusMessage_JMSCommands.Dest_1001);
        globalOrders.setDisplayNames(new int[]{JeusMessage_JMSCommands.Dest_1002, JeusMessage_JMSCommands.Dest_1003});

        TabularData messageGroups = new TabularData();
        messageGroups.setHeader(JeusMessage_JMSCommands.Dest_1004);
        messageGroups.setDisplayNames(new int[]{JeusMessage_JMSCommands.Dest_1005, JeusMessage_JMSCommands.Dest_1006,
                JeusMessage_JMSCommands.Dest_1007, JeusMessage_JMSCommands.Dest_1008});

        String name = cli.getOptionValue(DEST_NAME);
        // Detail mode depends only on whether the name option is present. Without it, name stays
        // null and the JMX queries below match every destination.
        final boolean detail = cli.hasOption(DEST_NAME);
        final boolean clustered = isClustered(cli);
        final String target = getTargetName(cli);

        try {
            // There is one connection per server: either the named target alone or each cluster
            // member. An IOException here or in any later remote call aborts the whole command
            // with Common_27.
            final Map<String, MBeanServerConnection> mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

            if (detail) {
                int remaining = 0;
                int consumers = 0;
                int processed = 0;
                int delivered = 0;
                int expired = 0;

                int pending = 0;
                int dispatched = 0;
                int moved = 0;
                int removed = 0;
                int poisoned = 0;
                long using = 0;
                long highMark = 0;

                // These maps merge per-server global order and message group data by key, so a
                // destination hosted on several servers shows one row per key.
                final Map<String, Boolean> globalOrderModel = new HashMap<>();
                final Map<String, Integer> msgrpSizeModel = new HashMap<>();
                final Map<String, Integer> msgrpCurrentModel = new HashMap<>();
                final Map<String, Long> msgrpExpireModel = new HashMap<>();
                // Keeps the requested name as the export name if no server yields an MBean, for
                // example when the connection map is empty.
                String exportName = name;
                String dldName = null;
                boolean isQueue = false;
                boolean isProduceSuspend = false;
                boolean isConsumeSuspend = false;

                // Counts servers that lack the destination. The command fails with Dest_1019 only
                // when this count reaches the number of servers, so a destination present on at
                // least one member is reported from those members alone.
                int targetNotFoundCount = 0;

                for (String server : mBeanServerConnectionMap.keySet()) {
                    final MBeanServerConnection mBeanServerConnection = mBeanServerConnectionMap.get(server);
                    final ObjectName[] destNames =
                            JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDestinationResource", name, null, null);
                    if (destNames.length < 1) {
                        targetNotFoundCount++;
                        if (targetNotFoundCount >= mBeanServerConnectionMap.size()) {
                            throw new CommandException(JeusMessage_JMSCommands.Dest_1019, name);
                        } else {
                            continue;
                        }
                    }

                    // Only the first matching ObjectName per server is read. The proxy is
                    // requested with both the queue and topic interfaces, and the queue cast below
                    // is taken only when isQueue reports true.
                    final JMSDestinationResourceMBean mbean =
                            (JMSDestinationResourceMBean) newProxyInstance(mBeanServerConnection, destNames[0], JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class);

                    // Export name, dead letter destination, type and both suspend flags are
                    // overwritten on each pass, so the values shown come from the server visited
                    // last. Numeric counters accumulate instead.
                    exportName = mbean.getExportName();
                    dldName = mbean.getDeadLetterDestinationName();
                    isQueue = (mbean.isQueue());
                    // Remaining messages are read only for queues; topics add 0.
                    remaining += (mbean.isQueue() ? ((JMSQueueDestinationResourceMBean) mbean).getRemainingMessages() : 0);

                    final JMSDestinationStats stats = mbean.getstats();
                    pending += stats.getPendingMessageCount().getCount();
                    dispatched += stats.getDispatchedMessageCount().getCount();
                    // Consumers use the current gauge value rather than a cumulative count, summed
                    // over servers.
                    consumers += stats.getConsumerCount().getCurrent();
                    processed += stats.getMessageCount().getCount();
                    delivered += stats.getDeliveredMessageCount().getCount();
                    expired += stats.getExpiredMessageCount().getCount();
                    moved += stats.getMovedMessageCount().getCount();
                    removed += stats.getRemovedMessageCount().getCount();
                    poisoned += stats.getPoisonedMessageCount().getCount();
                    isProduceSuspend = mbean.isProductionSuspended();
                    isConsumeSuspend = mbean.isConsumptionSuspended();

                    // A global order key is marked stacked if any server reports it stacked, and
                    // once true it stays true for later servers.
                    for (GlobalOrderInfo goInfo : mbean.getGlobalOrderInfo()) {
                        Boolean stacked = globalOrderModel.get(goInfo.getGlobalOrderKey());
                        if (stacked == null) {
                            stacked = false;
                        }

                        if (!stacked && goInfo.isStacked()) {
                            stacked = true;
                        }

                        globalOrderModel.put(goInfo.getGlobalOrderKey(), stacked);
                    }

                    for (MessageGroupInfo msgrpInfo : mbean.getMessageGroupInfo()) {
                        Integer size = msgrpSizeModel.get(msgrpInfo.getMessageGroupName());
                        if (size == null) {
                            size = 0;
                        }
                        // A size of -1 is sticky: if any server reports -1, the merged size is -1
                        // and prints as Common_9. Otherwise the largest size wins, so 5 and 8 give
                        // 8, while 5 and -1 give -1.
                        size = (size == -1 || msgrpInfo.getSize() == -1) ? -1 : Math.max(size, msgrpInfo.getSize());
                        msgrpSizeModel.put(msgrpInfo.getMessageGroupName(), size);

                        Integer current = msgrpCurrentModel.get(msgrpInfo.getMessageGroupName());
                        if (current == null) {
                            current = 0;
                        }
                        // Current counts add up across servers, so 3 and 4 give 7.
                        current += msgrpInfo.getCurrentCount();
                        msgrpCurrentModel.put(msgrpInfo.getMessageGroupName(), current);

                        Long expire = msgrpExpireModel.get(msgrpInfo.getMessageGroupName());
                        if (expire == null) {
                            // -1 means no expiration time known yet
                            expire = -1L;
                        }

                        // Keeps the earliest known expiration time. A -1 from a server never
                        // replaces a known time, so 2000 and -1 give 2000, while 2000 and 1500
                        // give 1500.
                        if (expire == -1L) {
                            expire = msgrpInfo.getExpirationTime();
                        } else if (msgrpInfo.getExpirationTime() != -1L) {
                            expire = Math.min(expire, msgrpInfo.getExpirationTime());
                        }

                        msgrpExpireModel.put(msgrpInfo.getMessageGroupName(), expire);
                    }

                    using += stats.getUsingBytes().getCurrent();
                    // Current byte usage and byte high-water marks are each summed over the
                    // servers.
                    highMark += stats.getUsingBytes().getHighWaterMark();
                }

                TabularData table = new TabularData();
                table.setDisplayNames(new int[]{JeusMessage_JMSCommands.Common_1, JeusMessage_JMSCommands.Common_2});
                // Rows are label and value pairs under a header set to the requested name; the
                // export name appears as its own row.
                table.setPrintColumn(false);
                table.setHeader(name);

                table.addRow(getMessage(JeusMessage_JMSCommands.Common_4), exportName);
                table.addRow(getMessages(JeusMessage_JMSCommands.Common_5, (isQueue) ? JeusMessage_JMSCommands.Common_6 : JeusMessage_JMSCommands.Common_7));
                table.addRow(getMessage(JeusMessage_JMSCommands.Common_26), dldName);
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1009), consumers);
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1010), processed);
                table.addRow(getMessage(JeusMessage_JMSCommands.Common_8), remaining);
                // Pending, dispatched, moved and removed counts are shown only for queues; topics
                // show "-" in those rows.
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1021), (isQueue ? pending : "-"));
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1022), (isQueue ? dispatched : "-"));
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1011), delivered);
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1012), expired);
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1025), (isQueue ? moved : "-"));
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1026), (isQueue ? removed : "-"));
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1027), poisoned);
                // Byte totals are divided by 1000 with integer division before formatting, so 1999
                // becomes 1.
                table.addRow(getMessage(JeusMessage_JMSCommands.Common_10),
                        getMessage(JeusMessage_JMSCommands.Common_12, using / 1000));
                table.addRow(getMessage(JeusMessage_JMSCommands.Common_11),
                        getMessage(JeusMessage_JMSCommands.Common_12, highMark / 1000));
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1023), isProduceSuspend);
                table.addRow(getMessage(JeusMessage_JMSCommands.Dest_1024), isConsumeSuspend);

                // Rows follow HashMap iteration order, not insertion or alphabetical order.
                for (String globalOrderKey : globalOrderModel.keySet()) {
                    globalOrders.addRow(globalOrderKey, globalOrderModel.get(globalOrderKey));
                }

                for (String msgrpName : msgrpCurrentModel.keySet()) {
                    // Sizes and expirations of -1 print as Common_9. Other expirations are read as
                    // milliseconds since the epoch and printed through Date.toString.
                    messageGroups.addRow(msgrpName,
                            (msgrpSizeModel.get(msgrpName) == -1) ? getMessage(JeusMessage_JMSCommands.Common_9) : Integer.toString(msgrpSizeModel.get(msgrpName)),
                            Integer.toString(msgrpCurrentModel.get(msgrpName)),
                            (msgrpExpireModel.get(msgrpName) == -1) ? getMessage(JeusMessage_JMSCommands.Common_9) : new Date(msgrpExpireModel.get(msgrpName)).toString()
                    );
                }

                tables.add(table);
                // Side tables are added only when they have rows, so in detail mode the summary
                // table is always first and receives the title.
                if (globalOrders.getRows().size() > 0) tables.add(globalOrders);
                if (messageGroups.getRows().size() > 0) tables.add(messageGroups);

            } else {
                // List mode merges entries by destination name across servers. Remaining counts
                // are summed, while the other columns take the value from the last server seen.
                final Map<String, Integer> remainingModel = new HashMap<>();
                final Map<String, String> exportModel = new HashMap<>();
                final Map<String, String> typeModel = new HashMap<>();
                final Map<String, String> dldModel = new HashMap<>();
                final Map<String, Boolean> productSuspendModel = new HashMap<>();
                final Map<String, Boolean> consumeSuspendModel = new HashMap<>();

                TabularData table = new TabularData();

                for (String server : mBeanServerConnectionMap.keySet()) {
                    final MBeanServerConnection mBeanServerConnection = mBeanServerConnectionMap.get(server);
                    final ObjectName[] destNames =
                            JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDestinationResource", name, null, null);
                    // The same seven columns are set again on each server pass.
                    table.setDisplayNames(new int[]{
                            JeusMessage_JMSCommands.Common_3,
                            JeusMessage_JMSCommands.Common_4,
                            JeusMessage_JMSCommands.Common_5,
                            JeusMessage_JMSCommands.Common_8,
                            JeusMessage_JMSCommands.Common_26,
                            JeusMessage_JMSCommands.Dest_1023,
                            JeusMessage_JMSCommands.Dest_1024});

                    // Unlike detail mode, every matching destination on each server is read, not
                    // only the first.
                    for (ObjectName destName : destNames) {
                        final JMSDestinationResourceMBean mbean =
                                (JMSDestinationResourceMBean) newProxyInstance(mBeanServerConnection, destName, JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class);

                        final String mbeanName = mbean.getName();
                        Integer remaining = remainingModel.get(mbeanName);
                        if (remaining == null) {
                            remaining = 0;
                        }
                        remaining += (mbean.isQueue() ? ((JMSQueueDestinationResourceMBean) mbean).getRemainingMessages() : 0);
                        remainingModel.put(mbeanName, remaining);
                        exportModel.put(mbeanName, mbean.getExportName());
                        typeModel.put(mbeanName,
                                getMessage((mbean.isQueue()) ? JeusMessage_JMSCommands.Common_6 : JeusMessage_JMSCommands.Common_7));
                        dldModel.put(mbeanName, mbean.getDeadLetterDestinationName());
                        productSuspendModel.put(mbeanName, mbean.isProductionSuspended());
                        consumeSuspendModel.put(mbeanName, mbean.isConsumptionSuspended());
                    }
                }

                // Produces one row per distinct destination name, in HashMap iteration order.
                for (String remainingModelKey : remainingModel.keySet()) {
                    table.addRow(remainingModelKey, exportModel.get(remainingModelKey), typeModel.get(remainingModelKey),
                            remainingModel.get(remainingModelKey), dldModel.get(remainingModelKey),
                            productSuspendModel.get(remainingModelKey), consumeSuspendModel.get(remainingModelKey));
                }
                tables.add(table);
            }
        } catch (IOException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }

        // The title depends on the mode and on whether the target is a single server or a cluster,
        // with the target name filled in.
        if (tables.size() > 0)
            tables.getFirst()
                    .setTitle(getMessage(((detail) ? JeusMessage_JMSCommands.Dest_1013 : JeusMessage_JMSCommands.Dest_1014),
                            getMessage(((!clustered) ? JeusMessage_JMSCommands.Common_24 : JeusMessage_JMSCommands.Common_25), target)));
        // Only list mode gets the Dest_1015 footer, placed on its single table.
        if (tables.size() > 0 && !detail) tables.getLast().setFooter(JeusMessage_JMSCommands.Dest_1015);

        result.setData(tables);
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"jmsdest", "dest"};
    }

    @Override
    public String getName() {
        return "list-jms-destinations";
    }

    @Override
    public int getDescriptionMsgNumber() {
        return JeusMessage_JMSCommands.Dest_1016;
    }

}
