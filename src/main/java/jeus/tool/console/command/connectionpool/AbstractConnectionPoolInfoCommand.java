/*
 * Builds console tables that describe connection pools on one server: a summary table with one row
 * per pool, a per-connection table for one pool, and a prepared-statement cache table for one JDBC
 * pool. Subclasses parse the command line with the nested ConnectionPoolInfoCommandOptionParser.
 * They gather data through the domain JDBC resource service MBean, the JCA resource MBeans, or a
 * per-pool connection info MBean. They then hand the lists to the fill methods. Each fill method
 * appends a TabularData to the caller's list, even when there is nothing to show, and reports the
 * empty case as a message instead of rows.
 */
package jeus.tool.console.command.connectionpool;

import static jeus.tool.console.message.ConsoleMessageBundle.getMessage;
import static jeus.tool.console.message.JeusMessage_CommandDisplayNames.*;
import static jeus.tool.console.message.JeusMessage_ConnectionPoolCommands.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.connector.management.JCAConnectionFactoryInternalMBean;
import jeus.connector.management.JCAResourceInternalMBean;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.connector.pool.PhysicalConnectionInfo;
import jeus.jdbc.connectionpool.JDBCPhysicalConnection;
import jeus.jdbc.management.JDBCConnectionInfoMBean;
import jeus.jdbc.stmt.PreparedStatementWrapper;
import jeus.jdbc.util.SimpleLRUCache;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * AbstractConnectionPoolInfoCommand provides functions to print connection pool information tables.
 * Connection pool information tables include connection list table and JDBC prepared statement cache information table.
 *
 */
public abstract class AbstractConnectionPoolInfoCommand extends AbstractConnectionPoolCommand
{
    /**
     * Flag names are shared by getOptions and ConnectionPoolInfoCommandOptionParser.invoke, so the
     * flag that is declared is always the one that is later read back.
     */
    protected static final String OPTION_NAME_SHOW_JDBC_CONNECTION = "jdbc";
    protected static final String OPTION_NAME_SHOW_JCA_CONNECTION = "jca";
    protected static final String OPTION_NAME_SHOW_JNDI_EXPORT_NAME = "jndi";
    protected static final String OPTION_NAME_SHOW_ACTIVE_POOLS_ONLY = "active";
    protected static final String OPTION_NAME_SHOW_THREAD_NAME = "t";
    protected static final String OPTION_NAME_STATEMENT_CACHE = "stmt";

    /**
     * Column headers are resolved from the console message bundle once, when the class loads. Each
     * fill method adds headers in a fixed order, and its row loop must add values in that same
     * order or the cells shift under the wrong header.
     */
    protected static final String COLUMN_NAME_CONNECTION_ID = getMessage(_501);
    protected static final String COLUMN_NAME_STATE = getMessage(_502);
    protected static final String COLUMN_NAME_STATE_TIME = getMessage(_503);
    protected static final String COLUMN_NAME_USE_COUNT = getMessage(_504);
    protected static final String COLUMN_NAME_TYPE = getMessage(_505);
    protected static final String COLUMN_NAME_THREAD_NAME = getMessage(_506);

    protected static final String COLUMN_NAME_CONNECTION_POOL_ID = getMessage(_507);
    protected static final String COLUMN_NAME_JNDI_EXPORT_NAME = getMessage(_508);
    protected static final String COLUMN_NAME_MIN = getMessage(_509);
    protected static final String COLUMN_NAME_MAX = getMessage(_510);
    protected static final String COLUMN_NAME_ACTIVE = getMessage(_511);
    protected static final String COLUMN_NAME_IDLE = getMessage(_512);
    protected static final String COLUMN_NAME_DISPOSABLE = getMessage(_513);
    protected static final String COLUMN_NAME_TOTAL = getMessage(_514);
    protected static final String COLUMN_NAME_WAIT = getMessage(_515);
    protected static final String COLUMN_NAME_ENABLED = getMessage(_516);

    protected static final String COLUMN_NAME_ACTIVE_AVERAGE = getMessage(_529);
    protected static final String COLUMN_NAME_ACTIVE_MAX = getMessage(_530);

    protected static final String COLUMN_NAME_ACCESS_COUNT = getMessage(_523);
    protected static final String COLUMN_NAME_HIT_COUNT = getMessage(_524);
    protected static final String COLUMN_NAME_MISS_COUNT = getMessage(_525);
    protected static final String COLUMN_NAME_ADD_COUNT = getMessage(_526);
    protected static final String COLUMN_NAME_REMOVE_COUNT = getMessage(_527);
    protected static final String COLUMN_NAME_CURRENT_SIZE = getMessage(_528);

    @Override
    public Options getOptions()
    {
        Options options = new Options();

        // The pool ID takes an argument. This class never reads it directly; the fill methods get
        // it through the parser's inherited getConnectionPoolID.
        Option idOption = new Option("id", true, "connection pool ID");
        idOption.setArgName("connection-pool-id");
        options.addOption(idOption);

        // Putting jdbc and jca in one OptionGroup makes commons-cli reject a command line that
        // gives both. Giving neither is still allowed.
        OptionGroup optionGroup = new OptionGroup();
        optionGroup.addOption(new Option(OPTION_NAME_SHOW_JDBC_CONNECTION, false, "show JDBC connection pools only"));
        optionGroup.addOption(new Option(OPTION_NAME_SHOW_JCA_CONNECTION, false, "show JCA connection pools only"));
        options.addOptionGroup(optionGroup);

        // These four flags are independent booleans; invoke turns each into a field through
        // hasOption.
        options.addOption(OPTION_NAME_SHOW_JNDI_EXPORT_NAME, false, "add additional column in connection pool table which represents JNDI export name");
        options.addOption(OPTION_NAME_SHOW_ACTIVE_POOLS_ONLY, false, "show created connection pools only");
        options.addOption(OPTION_NAME_SHOW_THREAD_NAME, false, "show thread name which used this connection most recently");
        options.addOption(OPTION_NAME_STATEMENT_CACHE, false, "show statement cache information only");

        return options;
    }

    @Override
    public String getSecurity()
    {
        // The security key is the command name itself, so renaming the command also changes the
        // key it is checked under.
        return getName();
    }

    @Override
    public String[] getAliases()
    {
        return new String[]{"cpinfo"};
    }

    @Override
    public String getName()
    {
        return "connection-pool-info";
    }

    @Override
    public String getSimpleDescription()
    {
        return "show information of connection pools for JDBC / JCA. JDBC plain DataSource type not shown here.";
    }

    /**
     * Appends one summary table for serverName, with a row per pool. The list is sorted in place,
     * so the caller's list changes order, and its elements must be mutually comparable.
     * Reassigning the message parameter has no effect outside this method; the text reaches the
     * user only through result or the table title.
     */
    protected void fillDataWithAllConnectionPoolInfo(List<TabularData> data, String serverName, String message, Result result, boolean singleServer,
                                                     List<ConnectionPoolMonitoringInfo> connectionPoolMonitoringInfoList, ConnectionPoolInfoCommandOptionParser connectionPoolInfoCommandOptionParser)
    {
        boolean showJNDIExportName = connectionPoolInfoCommandOptionParser.isShowJNDIExportName();
        boolean showActiveConnectionPoolsOnly = connectionPoolInfoCommandOptionParser.isShowActiveConnectionPoolsOnly();

        TabularData table = new TabularData();
        data.add(table);
        table.setTitle(getMessage(ConnectionPoolInfoCommand_457, serverName));
        table.setFooter(getMessage(ConnectionPoolInfoCommand_458));

        List<String> displayNameList = new ArrayList<String>();
        displayNameList.add(COLUMN_NAME_CONNECTION_POOL_ID);

        // The optional JNDI column sits right after the pool ID. The row loop below inserts its
        // value at the same position only under the same flag.
        if (showJNDIExportName)
        {
            displayNameList.add(COLUMN_NAME_JNDI_EXPORT_NAME);
        }
        displayNameList.add(COLUMN_NAME_MIN);
        displayNameList.add(COLUMN_NAME_MAX);
        displayNameList.add(COLUMN_NAME_ACTIVE_MAX);
        displayNameList.add(COLUMN_NAME_ACTIVE);
        displayNameList.add(COLUMN_NAME_ACTIVE_AVERAGE);
        displayNameList.add(COLUMN_NAME_IDLE);
        displayNameList.add(COLUMN_NAME_DISPOSABLE);
        displayNameList.add(COLUMN_NAME_TOTAL);
        displayNameList.add(COLUMN_NAME_WAIT);
        displayNameList.add(COLUMN_NAME_ENABLED);

        table.setDisplayNames(displayNameList);
        // Sorting uses the natural ordering of ConnectionPoolMonitoringInfo, so the row order
        // depends on its compareTo.
        Collections.sort(connectionPoolMonitoringInfoList);


        if (connectionPoolMonitoringInfoList.isEmpty() == false)
        {
            for (ConnectionPoolMonitoringInfo connectionPoolMonitoringInfo : connectionPoolMonitoringInfoList)
            {
                // A pool that is not initialized keeps its row but is marked with a suffix: an
                // uninitialized "pool1" is shown as "pool1 *".
                String pooID = connectionPoolMonitoringInfo.isInitialized() ? connectionPoolMonitoringInfo.getPoolId() :
                        (connectionPoolMonitoringInfo.getPoolId() + " *");
                int min = connectionPoolMonitoringInfo.getMin();
                int max = connectionPoolMonitoringInfo.getMax();
                int activeMax = connectionPoolMonitoringInfo.getMaximumActiveConnectionNumber();
                int active = connectionPoolMonitoringInfo.getActive();
                float activeAverage = connectionPoolMonitoringInfo.getAverageOfActiveConnectionPerTime();
                int idle = connectionPoolMonitoringInfo.getIdle();
                int disposable = connectionPoolMonitoringInfo.getDisposable();
                // Total is computed here rather than read from the info. For example, 3 active, 5
                // idle and 1 disposable give 9.
                int total = active + idle + disposable;
                boolean wait = connectionPoolMonitoringInfo.isWaiting();
                boolean enabled = connectionPoolMonitoringInfo.isWorking();
                List<Object> row = new ArrayList<Object>();
                row.add(pooID);

                if (showJNDIExportName)
                {
                    String jndiExportName = connectionPoolMonitoringInfo.getJndiExportName();
                    row.add(jndiExportName);
                }

                row.add(min);
                row.add(max);
                row.add(activeMax);
                row.add(active);
                row.add(activeAverage);
                row.add(idle);
                row.add(disposable);
                row.add(total);
                row.add(wait);
                row.add(enabled);

                table.addRow(row);
            }
        }
        else
        {
            // When there are no pools, column headers are suppressed. The message text depends on
            // whether the active-only flag narrowed the search.
            table.setPrintColumn(false);
            if (showActiveConnectionPoolsOnly)
            {
                message = getMessage(ConnectionPoolInfoCommand_459, serverName);
            }
            else
            {
                message = getMessage(ConnectionPoolInfoCommand_460, serverName);
            }

            // With one server, the notice goes into the shared Result message. With several
            // servers, it is appended under that server's table title, so each server's table
            // carries its own notice.
            if (singleServer)
            {
                result.setMessage(message);
            }
            else
            {
                table.setPrintColumn(false);
                table.setTitle(table.getTitle() + "\n" + message);
            }
        }
    }

    /**
     * Appends a table with one row of prepared-statement cache counters per physical connection of
     * the pool named by the parser. Every entry's physical connection must be a
     * JDBCPhysicalConnection, or the cast throws ClassCastException. Any connection without a
     * cache aborts the whole command with a CommandException, even though the table is already in
     * data.
     */
    protected void fillDataWithStatementCache(List<TabularData> data, String serverName, String message, Result result,
                                              PhysicalConnectionInfo[] physicalConnectionInfos, ConnectionPoolInfoCommandOptionParser connectionPoolInfoCommandOptionParser) throws CommandException
    {
        String connectionPoolID = connectionPoolInfoCommandOptionParser.getConnectionPoolID();
        TabularData table = new TabularData();
        data.add(table);
        // The pool ID comes from the parser, not from the connection infos, so the title names
        // whatever ID was given on the command line.
        table.setTitle(getMessage(ConnectionPoolInfoCommand_461, connectionPoolID, serverName));

        List<String> displayNameList = new ArrayList<String>();
        displayNameList.add(COLUMN_NAME_CONNECTION_ID);
        displayNameList.add(COLUMN_NAME_ACCESS_COUNT);
        displayNameList.add(COLUMN_NAME_HIT_COUNT);
        displayNameList.add(COLUMN_NAME_MISS_COUNT);
        displayNameList.add(COLUMN_NAME_ADD_COUNT);
        displayNameList.add(COLUMN_NAME_REMOVE_COUNT);
        displayNameList.add(COLUMN_NAME_CURRENT_SIZE);

        table.setDisplayNames(displayNameList);

        if (physicalConnectionInfos.length != 0)
        {
            for (int i = 0; i < physicalConnectionInfos.length; i++)
            {
                PhysicalConnectionInfo physicalConnectionInfo = physicalConnectionInfos[i];
                String connectionID = physicalConnectionInfo.getConnectionId();
                SimpleLRUCache<String, PreparedStatementWrapper> statementCacheTable = ((JDBCPhysicalConnection)physicalConnectionInfo.getPhysicalConnection()).getStatementCache();

                if (statementCacheTable == null)
                {
                    throw new CommandException(getMessage(ConnectionPoolInfoCommand_464, connectionPoolID));
                }

                // The counters are longs and the current size is an int, exactly as SimpleLRUCache
                // reports them. The row stores them unconverted.
                long accessCount = statementCacheTable.getAccessCount();
                long hitCount = statementCacheTable.getHitCount();
                long missCount = statementCacheTable.getMissCount();
                long addCount = statementCacheTable.getAddCount();
                long removeCount = statementCacheTable.getRemoveCount();
                int currentSize = statementCacheTable.getCurrentSize();

                List<Object> row = new ArrayList<Object>();
                row.add(connectionID);
                row.add(accessCount);
                row.add(hitCount);
                row.add(missCount);
                row.add(addCount);
                row.add(removeCount);
                row.add(currentSize);

                table.addRow(row);
            }
        }
        else
        {
            // An empty array, which is what getPhysicalConnectionInfoList returns when no pool is
            // found, leads to a headerless table. The notice is set on the Result whether or not
            // several servers are being shown.
            table.setPrintColumn(false);
            message = getMessage(ConnectionPoolInfoCommand_456, connectionPoolID, serverName);
            result.setMessage(message);
        }
    }

    /**
     * Appends a table with one row per physical connection of the pool named by the parser. Each
     * row gives the connection's state, the time in that state, its use count, and a type label.
     * The thread-name column is optional.
     */
    protected void fillDataWithoutStatementCache(List<TabularData> data, String serverName, String message, Result result,
                                                 PhysicalConnectionInfo[] physicalConnectionInfos, ConnectionPoolInfoCommandOptionParser connectionPoolInfoCommandOptionParser)
    {
        String connectionPoolID = connectionPoolInfoCommandOptionParser.getConnectionPoolID();
        boolean showThreadName = connectionPoolInfoCommandOptionParser.isShowThreadName();

        TabularData table = new TabularData();
        data.add(table);
        table.setTitle(getMessage(ConnectionPoolInfoCommand_451, connectionPoolID, serverName));

        List<String> displayNameList = new ArrayList<String>();
        displayNameList.add(COLUMN_NAME_CONNECTION_ID);
        displayNameList.add(COLUMN_NAME_STATE);
        displayNameList.add(COLUMN_NAME_STATE_TIME);
        displayNameList.add(COLUMN_NAME_USE_COUNT);
        displayNameList.add(COLUMN_NAME_TYPE);

        if (showThreadName)
        {
            displayNameList.add(COLUMN_NAME_THREAD_NAME);
        }
        table.setDisplayNames(displayNameList);



        if (physicalConnectionInfos.length != 0)
        {
            for (int i = 0; i < physicalConnectionInfos.length; i++)
            {
                PhysicalConnectionInfo physicalConnectionInfo = physicalConnectionInfos[i];
                String connectionID = physicalConnectionInfo.getConnectionId();
                // The state label is one of two bundle messages, chosen by isActive; the type
                // label below is chosen the same way by isDisposable.
                String state = physicalConnectionInfo.isActive() ? getMessage(ConnectionPoolInfoCommand_452) : getMessage(
                        ConnectionPoolInfoCommand_453);
                // The 1000. literal forces floating-point division, so a value of 2500 is shown as
                // 2.5 rather than 2.
                double stateTime = physicalConnectionInfo.getStateTime() / 1000.;
                int useCount = physicalConnectionInfo.getUseCount();
                String type = physicalConnectionInfo.isDisposable() ? getMessage(ConnectionPoolInfoCommand_454) :
                        getMessage(ConnectionPoolInfoCommand_455);

                List<Object> row = new ArrayList<Object>();
                row.add(connectionID);
                row.add(state);
                row.add(stateTime);
                row.add(useCount);
                row.add(type);

                // The thread-name value is added last, matching the header, which is also appended
                // last under the same flag.
                if (showThreadName)
                {
                    String threadName = physicalConnectionInfo.getThreadNameInUse();
                    row.add(threadName);
                }
                table.addRow(row);
            }
        }
        else
        {
            table.setPrintColumn(false);
            // Uses the same empty-pool message as the statement-cache table, so both views report
            // an unknown or empty pool identically.
            message = getMessage(ConnectionPoolInfoCommand_456, connectionPoolID, serverName);
            result.setMessage(message);
        }

    }

    /**
     * Looks up the pool as a JDBC pool first. That lookup is used only if the domain service
     * exists and reports the pool as created on serverName; in that case the connection infos are
     * read through a proxy to the server's JDBC connection info MBean. Otherwise the pool is
     * looked up as a JCA connection factory. If neither applies, an empty array is returned rather
     * than null, which the fill methods handle as their no-data case.
     */
    protected PhysicalConnectionInfo[] getPhysicalConnectionInfoList(String connectionPoolID, String serverName) throws IOException
    {
        // The MBean server connection is opened before the branch, so an IOException here fails
        // the call even when the JCA path would have been taken.
        MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(serverName);
        DomainJDBCResourceServiceMBean domainJDBCResourceServiceMBean = getDomainJDBCResourceServiceMBean();

        if (domainJDBCResourceServiceMBean != null && domainJDBCResourceServiceMBean.isConnectionPoolCreated(connectionPoolID, serverName))
        {
            // The JDBC lookup is tried only for a created pool. A configured but not yet created
            // JDBC pool falls through to the JCA lookup and normally ends with the empty array.
            ObjectName jdbcConnectionInfoMBeanObjectName = JMXUtility.queryJDBCConnectionInfo(mbeanServerConnection, serverName, connectionPoolID);
            JDBCConnectionInfoMBean jdbcConnectionInfoMBean = (JDBCConnectionInfoMBean)ClientSideJMXUtility.getProxy(mbeanServerConnection, jdbcConnectionInfoMBeanObjectName, JDBCConnectionInfoMBean.class, false);
            return jdbcConnectionInfoMBean.getPooledConnectionInfo();
        }
        else
        {
            JCAConnectionFactoryInternalMBean jcaConnectionFactoryInternalMBean = null;

            try
            {
                jcaConnectionFactoryInternalMBean = getJCAConnectionFactoryInternalMBean(connectionPoolID, serverName);
            }
            catch (IOException ignore)
            {
                // no JCA connection factory available; an empty result is returned
            }

            if (jcaConnectionFactoryInternalMBean != null)
            {
                return jcaConnectionFactoryInternalMBean.getPooledConnectionInfo();
            }
        }

        return new PhysicalConnectionInfo[0];
    }

    /**
     * Returns the domain service's pool list for serverName. With the active flag, the list comes
     * from getCPInfo; otherwise it comes from getAllConnectionPoolInformation.
     */
    protected List<ConnectionPoolMonitoringInfo> gatherAllJDBCPoolMonitoringInfo(String serverName, boolean hasActiveOption) throws IOException
    {
        DomainJDBCResourceServiceMBean domainJDBCResourceServiceMBean = getDomainJDBCResourceServiceMBean();

        if (hasActiveOption)
        {
            return domainJDBCResourceServiceMBean.getCPInfo(serverName);
        }
        else
        {
            return domainJDBCResourceServiceMBean.getAllConnectionPoolInformation(serverName);
        }
    }

    /**
     * Concatenates the pool lists of every JCA resource MBean on serverName into a fresh
     * ArrayList. With no JCA resources, the result is empty. Because the list is freshly created,
     * fillDataWithAllConnectionPoolInfo can sort it.
     */
    protected List<ConnectionPoolMonitoringInfo> gatherAllJCAPoolMonitoringInfo(String serverName, boolean hasActiveOption) throws IOException
    {
        JCAResourceInternalMBean[] jcaResourceInternalMBeans = getJCAResourceInternalMBeans(serverName);

        List<ConnectionPoolMonitoringInfo> connectionPoolMonitoringInfoList = new ArrayList<ConnectionPoolMonitoringInfo>();

        for (JCAResourceInternalMBean jcaResourceInternalMBean : jcaResourceInternalMBeans)
        {
            if (hasActiveOption)
            {
                // The active flag picks getCPInfo per resource, mirroring the JDBC gatherer, so
                // both pool kinds are filtered by the same option.
                connectionPoolMonitoringInfoList.addAll(jcaResourceInternalMBean.getCPInfo());
            }
            else
            {
                connectionPoolMonitoringInfoList.addAll(jcaResourceInternalMBean.getAllConnectionPoolInformation());
            }
        }

        return connectionPoolMonitoringInfoList;
    }

    /**
     * Passes only when connectionPoolID names a JDBC resource and that resource has its statement
     * cache enabled. A non-JDBC ID fails first with its own message. A JDBC pool with the cache
     * disabled fails with the same message that fillDataWithStatementCache uses when a connection
     * has no cache.
     */
    protected void checkStatementCacheEnabled(String connectionPoolID) throws IOException, CommandException
    {
        DomainJDBCResourceServiceMBean domainJDBCResourceServiceMBean = getDomainJDBCResourceServiceMBean();

        if (domainJDBCResourceServiceMBean.isJDBCResource(connectionPoolID) == false)
        {
            throw new CommandException(getMessage(ConnectionPoolInfoCommand_462));
        }
        else
        {
            if (domainJDBCResourceServiceMBean.isStatementCacheEnabled(connectionPoolID) == false)
            {
                throw new CommandException(getMessage(ConnectionPoolInfoCommand_464, connectionPoolID));
            }
        }
    }

    /**
     * Holds the parsed flags of this command. Every field stays false until invoke runs, so
     * getters called before invoke report every option as absent.
     */
    protected class ConnectionPoolInfoCommandOptionParser extends AbstractConnectionPoolCommandOptionParser
    {
        protected boolean showJDBCConnection, showJCAConnection;
        protected boolean showJNDIExportName;
        protected boolean showActiveConnectionPoolsOnly;
        protected boolean showThreadName;
        protected boolean showStatementCacheInfo;

        protected ConnectionPoolInfoCommandOptionParser(CommandLine commandLine)
        {
            super(commandLine);
        }

        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException
        {
            // The base parser runs first; cli, which is read below, is inherited from it.
            super.invoke();

            showJDBCConnection = cli.hasOption(OPTION_NAME_SHOW_JDBC_CONNECTION);
            showJCAConnection = cli.hasOption(OPTION_NAME_SHOW_JCA_CONNECTION);
            showJNDIExportName = cli.hasOption(OPTION_NAME_SHOW_JNDI_EXPORT_NAME);
            showActiveConnectionPoolsOnly = cli.hasOption(OPTION_NAME_SHOW_ACTIVE_POOLS_ONLY);
            showThreadName = cli.hasOption(OPTION_NAME_SHOW_THREAD_NAME);
            showStatementCacheInfo = cli.hasOption(OPTION_NAME_STATEMENT_CACHE);

            // Returning this lets a caller construct the parser, invoke it, and read its getters
            // in one chain, after casting back to this type.
            return this;
        }

        protected boolean isShowJDBCConnection()
        {
            return showJDBCConnection;
        }

        protected boolean isShowJCAConnection()
        {
            return showJCAConnection;
        }

        protected boolean isShowJNDIExportName()
        {
            return showJNDIExportName;
        }

        protected boolean isShowActiveConnectionPoolsOnly()
        {
            return showActiveConnectionPoolsOnly;
        }

        protected boolean isShowThreadName()
        {
            return showThreadName;
        }

        protected boolean isShowStatementCacheInfo()
        {
            return showStatementCacheInfo;
        }
    }
}
