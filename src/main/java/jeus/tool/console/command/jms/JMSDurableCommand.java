/*
 * Implements list-jms-durable-subscriptions. It gathers every durable subscriber MBean over JMX,
 * from a single server or from all cluster members, into one table of durable name, client ID,
 * selector and remaining messages. Entries are collected into a list first and sorted, so rows
 * from different servers come out ordered by durable name and then by client ID. When there are no
 * entries, the result carries a message instead of a table.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class JMSDurableCommand extends JMSAbstractServerCommand {
    @Override
    public Options getOptions() {
        return getClusterOptions();
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        final Result result = new Result();
        final LinkedList<TabularData> tables = new LinkedList<>();

        final boolean clustered = isClustered(cli);
        final String target = getTargetName(cli);

        try {
            final Map<String, MBeanServerConnection> mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

            List<DurableEntry> durableEntries = new LinkedList<>();
            TabularData table = new TabularData();

            for (String server : mBeanServerConnectionMap.keySet()) {
                final MBeanServerConnection mBeanServerConnection = mBeanServerConnectionMap.get(server);
                // Passing null as the name queries all durable subscriber MBeans on the server.
                final ObjectName[] objectNames =
                        JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDurableSubscriberResource", null, null, null);
                table.setDisplayNames(new int[]{JeusMessage_JMSCommands.Durable_8003, JeusMessage_JMSCommands.Conf_3005,
                        JeusMessage_JMSCommands.Durable_8004, JeusMessage_JMSCommands.Common_8});

                for (ObjectName objectName : objectNames) {
                    final JMSDurableSubscriberResourceMBean durableMbean =
                            (JMSDurableSubscriberResourceMBean) JMXUtility.
                                    getProxy(mBeanServerConnection, objectName, JMSDurableSubscriberResourceMBean.class, false);

                    // Values are copied into a DurableEntry so rows from all servers can be sorted
                    // before the table is filled. The same subscription reported by several
                    // servers stays as separate rows.
                    durableEntries.add(new DurableEntry(durableMbean.getDurableName(), durableMbean.getClientID(), durableMbean.getSelector(),
                            durableMbean.getRemainingMessages()
                    ));
                }
            }

            // Sorts by durable name, then by client ID, using DurableEntry.compareTo.
            Collections.sort(durableEntries);
            for (DurableEntry entry : durableEntries) {
                table.addRow(entry.durableName, entry.clientID, entry.selector, entry.remainings);
            }

            // An empty table yields only the Durable_8007 message and no data.
            if (table.getRows().isEmpty()) {
                result.setMessage(JeusMessage_JMSCommands.Durable_8007);
            } else {
                tables.add(table);
                if (tables.size() > 0) tables.getFirst().setTitle(JeusMessage_JMSCommands.Durable_8005);

                result.setData(tables);
            }

            return result;
        } catch (IOException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }
    }

    @Override
    public String[] getAliases() {
        return new String[]{"durable", "dur"};
    }

    @Override
    public String getName() {
        return "list-jms-durable-subscriptions";
    }

    @Override
    public int getDescriptionMsgNumber() {
        return JeusMessage_JMSCommands.Durable_8006;
    }

    /**
     * Holds one subscription's values. Ordering compares durable names first and falls back to
     * client ID only when the names are equal, so (a,x) sorts before (a,y), which sorts before
     * (b,a).
     */
    private static class DurableEntry implements Comparable<DurableEntry> {
        private final String durableName;
        private final String clientID;
        private final String selector;
        private final int remainings;

        private DurableEntry(String durableName, String clientID, String selector, int remainings) {
            this.durableName = durableName;
            this.clientID = clientID;
            this.selector = selector;
            this.remainings = remainings;
        }

        @Override
        public int compareTo(DurableEntry o) {
            return durableName.equals(o.durableName) ?
                    clientID.compareTo(o.clientID) :
                    durableName.compareTo(o.durableName);
        }
    }
}
