// Stand-in for the JEUS server: the DAS's JDBC data sources on the domain's servers. The data sources are those of
// domain.xml (resources.data-source); a server uses the ones its server or cluster entry lists (data-sources). The pools
// of the running servers are kept in memory: a pool is created with its minimum of idle connections (plain stand-ins:
// no database is reached and no application takes a connection), is enabled or disabled, refreshed (new connections)
// or shrunk (back to its minimum as domain.xml has it now), and is served by the server's JDBCConnectionInfo MBean.
// A server that is not up has no pools, nor keeps those of a run before its last start. testDBConfiguration opens a
// connection with the data source class of a JDBC driver in <jeus.home>/lib/datasource.
package jeus.server.service.admin;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodType;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.XADataSource;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.jdbc.connectionpool.JDBCPhysicalConnection;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.jdbc.management.JDBCConnectionInfoMBean;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TypePropertyType;

public class DomainJDBCResourceService implements DomainJDBCResourceServiceMBean {

    /** server name -> pool id -> pool */
    private final Map<String, Map<String, Pool>> pools = new TreeMap<String, Map<String, Pool>>();

    /** server name -> start time of the run its pools were created in */
    private final Map<String, Long> poolRuns = new TreeMap<String, Long>();

    @Override
    public synchronized boolean isJDBCResource(String dataSourceId) {
        return database(dataSourceId) != null || clusterDs(dataSourceId) != null;
    }

    @Override
    public synchronized boolean isStatementCacheEnabled(String dataSourceId) {
        DatabaseType database = database(dataSourceId);
        return database != null && statementCacheSize(database) > 0;
    }

    @Override
    public synchronized boolean isConnectionPoolCreated(String connectionPoolId, String serverName) {
        return pools(serverName).containsKey(connectionPoolId);
    }

    @Override
    public synchronized List<ConnectionPoolMonitoringInfo> getCPInfo(String serverName) {
        List<ConnectionPoolMonitoringInfo> infos = new ArrayList<ConnectionPoolMonitoringInfo>();
        for (Pool pool : pools(serverName).values()) {
            infos.add(pool.info());
        }
        return infos;
    }

    /** The created pools, and one not initialized for each other data source the server uses. */
    @Override
    public synchronized List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation(String serverName) {
        List<ConnectionPoolMonitoringInfo> infos = getCPInfo(serverName);
        for (String dataSourceId : dataSourcesOf(serverName)) {
            DatabaseType database = database(dataSourceId);
            if (database != null && !pools(serverName).containsKey(dataSourceId)) {
                infos.add(new ConnectionPoolMonitoringInfo(dataSourceId, database.getExportName(), false, false,
                        min(database), max(database), 0, 0, 0, 0, 0f, false));
            }
        }
        return infos;
    }

    /** Creates the pool (those of the components for a cluster data source); nothing when it is created already. */
    @Override
    public synchronized void createConnectionPool(String dataSourceId, String serverName) {
        checkUsedBy(dataSourceId, serverName);
        ClusterDsType clusterDs = clusterDs(dataSourceId);
        List<String> ids = new ArrayList<String>();
        if (clusterDs != null && clusterDs.isSetComponentDataSources()) {
            ids.addAll(clusterDs.getComponentDataSources().getDataSource());
        } else {
            ids.add(dataSourceId);
        }
        for (String id : ids) {
            DatabaseType database = database(id);
            if (database == null) {
                throw new IllegalArgumentException("The data source [" + id + "] does not exist.");
            }
            if (!pools(serverName).containsKey(id)) {
                Pool pool = new Pool(id, serverName);
                pool.register();
                pools.get(serverName).put(id, pool);
            }
        }
    }

    @Override
    public synchronized List<String>[] createConnectionPool(String dataSourceId) {
        List<String>[] lists = newLists();
        for (String serverName : runningServersUsing(dataSourceId)) {
            try {
                createConnectionPool(dataSourceId, serverName);
                lists[0].add(serverName);
            } catch (RuntimeException e) {
                lists[1].add(serverName);
            }
        }
        return lists;
    }

    @Override
    public synchronized void enableCP(String dataSourceId, String serverName) {
        pool(dataSourceId, serverName).enabled = true;
    }

    @Override
    public synchronized List<String>[] enableCP(String dataSourceId) {
        return onEveryServer(dataSourceId, pool -> pool.enabled = true);
    }

    @Override
    public synchronized void disableCP(String dataSourceId, String serverName) {
        pool(dataSourceId, serverName).enabled = false;
    }

    @Override
    public synchronized List<String>[] disableCP(String dataSourceId) {
        return onEveryServer(dataSourceId, pool -> pool.enabled = false);
    }

    @Override
    public synchronized void refreshConnectionPool(String dataSourceId, String serverName) {
        pool(dataSourceId, serverName).refresh();
    }

    @Override
    public synchronized List<String>[] refreshConnectionPool(String dataSourceId) {
        return onEveryServer(dataSourceId, Pool::refresh);
    }

    @Override
    public synchronized void shrinkCP(String dataSourceId, String serverName) {
        pool(dataSourceId, serverName).shrink();
    }

    @Override
    public synchronized List<String>[] shrinkCP(String dataSourceId) {
        return onEveryServer(dataSourceId, Pool::shrink);
    }

    /** Loads the data source class from <jeus.home>/lib/datasource, sets its properties and opens a connection. */
    @Override
    public synchronized void testDBConfiguration(String dataSourceId) throws DBDataSourceException {
        DatabaseType database = database(dataSourceId);
        if (database == null) {
            throw new DBDataSourceException("The data source [" + dataSourceId + "] does not exist.");
        }
        String url = (database.getVendor() == null ? "" : database.getVendor().value() + ":") + "//"
                + database.getServerName() + ":" + database.getPortNumber() + "/" + database.getDatabaseName();
        File lib = new File(new File(System.getProperty("jeus.home", ""), "lib"), "datasource");
        List<URL> jars = new ArrayList<URL>();
        try {
            for (File jar : Objects.requireNonNullElse(lib.listFiles(), new File[0])) {
                jars.add(jar.toURI().toURL());
            }
            try (URLClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), getClass().getClassLoader())) {
                Object dataSource;
                try {
                    dataSource = Class.forName(database.getDataSourceClassName(), true, loader).getConstructor()
                            .newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new DBDataSourceException("Cannot connect to the database " + url + " of the data source ["
                            + dataSourceId + "]: the data source class [" + database.getDataSourceClassName()
                            + "] of its JDBC driver is neither in " + lib + " nor on the class path.", e);
                }
                set(dataSource, "serverName", database.getServerName());
                set(dataSource, "portNumber", database.getPortNumber());
                set(dataSource, "databaseName", database.getDatabaseName());
                set(dataSource, "user", database.getUser());
                set(dataSource, "password", database.getPassword());
                for (TypePropertyType property : database.getProperty()) {
                    set(dataSource, property.getName(), property.getValue());
                }
                if (dataSource instanceof XADataSource) {
                    ((XADataSource) dataSource).getXAConnection().close();
                } else if (dataSource instanceof ConnectionPoolDataSource) {
                    ((ConnectionPoolDataSource) dataSource).getPooledConnection().close();
                } else {
                    ((DataSource) dataSource).getConnection().close();
                }
            }
        } catch (SQLException | IOException | ReflectiveOperationException | ClassCastException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            throw new DBDataSourceException("Cannot connect to the database " + url + " of the data source ["
                    + dataSourceId + "]: " + cause.getMessage());
        }
    }

    /** Calls the bean's setter of the property with the value (converted to its parameter type); none: nothing. */
    private static void set(Object bean, String property, Object value) throws ReflectiveOperationException {
        for (Method method : bean.getClass().getMethods()) {
            if (value != null && method.getName().equalsIgnoreCase("set" + property)
                    && method.getParameterCount() == 1) {
                Class<?> type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
                method.invoke(bean, type == String.class ? value.toString()
                        : type.getMethod("valueOf", String.class).invoke(null, value.toString()));
                return;
            }
        }
    }

    /** The stand-in's cluster data sources never fail over, so the primary is in use already: only checks. */
    @Override
    public synchronized void failbackClusterDataSource(String clusterDataSourceId, String serverName) {
        componentsOf(clusterDataSourceId, serverName);
    }

    @Override
    public synchronized String[] getDataSourceListOfClusterDataSource(String clusterDataSourceId, String serverName) {
        return componentsOf(clusterDataSourceId, serverName).toArray(new String[0]);
    }

    private List<String> componentsOf(String clusterDataSourceId, String serverName) {
        ClusterDsType clusterDs = clusterDs(clusterDataSourceId);
        if (clusterDs == null) {
            throw new IllegalArgumentException("The cluster data source [" + clusterDataSourceId + "] does not exist.");
        }
        checkUsedBy(clusterDataSourceId, serverName);
        return clusterDs.isSetComponentDataSources() ? clusterDs.getComponentDataSources().getDataSource()
                : new ArrayList<String>();
    }

    private void checkUsedBy(String dataSourceId, String serverName) {
        if (!ManagedServerManager.allServerNamesInDomain().contains(serverName)) {
            throw new IllegalArgumentException("The server [" + serverName + "] does not exist in the domain.");
        }
        if (!ManagedServerManager.isServiceUp(serverName)) {
            throw new IllegalStateException("The server [" + serverName + "] is not running.");
        }
        if (!dataSourcesOf(serverName).contains(dataSourceId)) {
            throw new IllegalArgumentException("The server [" + serverName + "] does not use the data source ["
                    + dataSourceId + "].");
        }
    }

    private Pool pool(String poolId, String serverName) {
        Pool pool = pools(serverName).get(poolId);
        if (pool == null) {
            throw new IllegalStateException("The connection pool [" + poolId + "] is not created on the server ["
                    + serverName + "].");
        }
        return pool;
    }

    /** Acts on the pool of every running server that has created it: [0] those servers, [1] none fail here. */
    private List<String>[] onEveryServer(String poolId, java.util.function.Consumer<Pool> action) {
        List<String>[] lists = newLists();
        for (String serverName : ManagedServerManager.aliveServerNamesInDomain()) {
            Pool pool = pools(serverName).get(poolId);
            if (pool != null) {
                action.accept(pool);
                lists[0].add(serverName);
            }
        }
        return lists;
    }

    @SuppressWarnings("unchecked")
    private static List<String>[] newLists() {
        return new List[]{new ArrayList<String>(), new ArrayList<String>()};
    }

    /** The pools of the server; those of a server that is not up, or of an earlier run of it, are dropped. */
    private Map<String, Pool> pools(String serverName) {
        Map<String, Pool> serverPools = pools.computeIfAbsent(serverName, name -> new TreeMap<String, Pool>());
        boolean up = ManagedServerManager.allServerNamesInDomain().contains(serverName)
                && ManagedServerManager.isServiceUp(serverName);
        Long run = up ? ManagedServerManager.getStartedTime(serverName) : null;
        if (!up || !run.equals(poolRuns.put(serverName, run))) {
            for (Pool pool : serverPools.values()) {
                pool.unregister();
            }
            serverPools.clear();
        }
        return serverPools;
    }

    private List<String> runningServersUsing(String dataSourceId) {
        List<String> servers = new ArrayList<String>();
        for (String serverName : ManagedServerManager.aliveServerNamesInDomain()) {
            if (dataSourcesOf(serverName).contains(dataSourceId)) {
                servers.add(serverName);
            }
        }
        return servers;
    }

    /** The data sources the server's entry and its cluster's entry list. */
    private static Set<String> dataSourcesOf(String serverName) {
        DomainType domain = domain();
        Set<String> ids = new LinkedHashSet<String>();
        if (domain.getServers() != null) {
            for (ServerType server : domain.getServers().getServer()) {
                if (server.getName().equals(serverName) && server.isSetDataSources()) {
                    ids.addAll(server.getDataSources().getDataSource());
                }
            }
        }
        String clusterName = ManagedServerManager.getClusterName(serverName);
        if (clusterName != null && domain.getClusters() != null) {
            for (ClusterType cluster : domain.getClusters().getCluster()) {
                if (cluster.getName().equals(clusterName) && cluster.isSetDataSources()) {
                    ids.addAll(cluster.getDataSources().getDataSource());
                }
            }
        }
        return ids;
    }

    private static DomainType domain() {
        return (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
    }

    private static DatabaseType database(String dataSourceId) {
        DomainType domain = domain();
        if (domain.isSetResources() && domain.getResources().isSetDataSource()) {
            for (DatabaseType database : domain.getResources().getDataSource().getDatabase()) {
                if (database.getDataSourceId().equals(dataSourceId)) {
                    return database;
                }
            }
        }
        return null;
    }

    private static ClusterDsType clusterDs(String dataSourceId) {
        DomainType domain = domain();
        if (domain.isSetResources() && domain.getResources().isSetDataSource()) {
            for (ClusterDsType clusterDs : domain.getResources().getDataSource().getClusterDs()) {
                if (clusterDs.getDataSourceId().equals(dataSourceId)) {
                    return clusterDs;
                }
            }
        }
        return null;
    }

    private static int min(DatabaseType database) {
        Integer min = database.getConnectionPool().getPooling().getMin();
        return min == null ? 2 : min;
    }

    private static int max(DatabaseType database) {
        Integer max = database.getConnectionPool().getPooling().getMax();
        return max == null ? 30 : max;
    }

    private static int statementCacheSize(DatabaseType database) {
        Integer size = database.getConnectionPool().getStmtCachingSize();
        return size == null ? -1 : size;
    }

    /** A pooled connection: in use or idle since a time (no application takes one, so none was used yet). */
    private static final class Connection {
        private final JDBCPhysicalConnection physicalConnection;
        private boolean active;
        private long since = System.currentTimeMillis();

        Connection(JDBCPhysicalConnection physicalConnection) {
            this.physicalConnection = physicalConnection;
        }
    }

    /** A created pool of one server, with the MBean that shows and controls its connections. */
    private static final class Pool implements JDBCConnectionInfoMBean {
        private final String poolId;
        private final String serverName;
        private String exportName;
        private int min;
        private int max;
        private int statementCacheSize;
        /** connection id -> the connection (a snapshot of its state is made on each look) */
        private final Map<String, Connection> connections = new TreeMap<String, Connection>();
        private int nextNumber = 1;
        private boolean enabled = true;

        Pool(String poolId, String serverName) {
            this.poolId = poolId;
            this.serverName = serverName;
            fill();
        }

        /** Takes the [Dynamic] settings of its data source in domain.xml as they are now, while it has one. */
        private void configure() {
            DatabaseType database = database(poolId);
            if (database != null) {
                exportName = database.getExportName();
                min = min(database);
                max = max(database);
                statementCacheSize = statementCacheSize(database);
            }
        }

        ConnectionPoolMonitoringInfo info() {
            synchronized (this) {
                configure();
                int active = 0;
                for (Connection connection : connections.values()) {
                    active += connection.active ? 1 : 0;
                }
                return new ConnectionPoolMonitoringInfo(poolId, exportName, true, enabled, min, max, active,
                        connections.size() - active, 0, active, active, false);
            }
        }

        /** Idle connections up to the minimum. */
        private void fill() {
            configure();
            while (connections.size() < Math.min(min, max)) {
                String connectionId = poolId + "-" + nextNumber++;
                connections.put(connectionId, new Connection(new JDBCPhysicalConnection(statementCacheSize)));
            }
        }

        synchronized void refresh() {
            connections.values().removeIf(connection -> !connection.active);
            fill();
        }

        synchronized void shrink() {
            configure();
            List<String> idle = new ArrayList<String>();
            for (Map.Entry<String, Connection> connection : connections.entrySet()) {
                if (!connection.getValue().active) {
                    idle.add(connection.getKey());
                }
            }
            for (int i = idle.size() - 1; i >= 0 && connections.size() > min; i--) {
                connections.remove(idle.get(i));
            }
        }

        private ObjectName objectName() throws JMException {
            return new ObjectName("JEUS:j2eeType=JeusService,jeusType=JDBCConnectionInfo,name=" + poolId
                    + ",J2EEServer=" + serverName + ",JMXManager=" + serverName);
        }

        void register() {
            try {
                MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
                mBeanServer.registerMBean(new StandardMBean(this, JDBCConnectionInfoMBean.class), objectName());
            } catch (JMException e) {
                throw new IllegalStateException("Cannot register the pool [" + poolId + "]: " + e, e);
            }
        }

        void unregister() {
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(objectName());
            } catch (JMException e) {
                // registered no more
            }
        }

        @Override
        public synchronized JDBCPhysicalConnectionInfo[] getPooledConnectionInfo() {
            List<JDBCPhysicalConnectionInfo> infos = new ArrayList<JDBCPhysicalConnectionInfo>();
            for (Map.Entry<String, Connection> entry : connections.entrySet()) {
                Connection connection = entry.getValue();
                infos.add(new JDBCPhysicalConnectionInfo(entry.getKey(), connection.active, connection.since,
                        0, false, null, connection.physicalConnection));
            }
            return infos.toArray(new JDBCPhysicalConnectionInfo[0]);
        }

        /** Drops the connection in use; the pool makes idle ones up to its minimum again. */
        @Override
        public synchronized void destroyConnectionForcibly(String connectionId) {
            Connection connection = connections.get(connectionId);
            if (connection != null && connection.active) {
                connections.remove(connectionId);
                fill();
            }
        }

        @Override
        public synchronized void destroyConnectionsForcibly(List<String> connectionIds) {
            for (String connectionId : connectionIds) {
                destroyConnectionForcibly(connectionId);
            }
        }

        @Override
        public synchronized void putConnectionBackForcibly(String connectionId) throws ConnectionPoolException {
            Connection connection = connections.get(connectionId);
            if (connection == null || !connection.active) {
                throw new ConnectionPoolException("The connection [" + connectionId + "] is not in use.", null);
            }
            connection.active = false;
            connection.since = System.currentTimeMillis();
        }

        @Override
        public synchronized List<String> putConnectionsBackForcibly(List<String> connectionIds) {
            List<String> failed = new ArrayList<String>();
            for (String connectionId : connectionIds) {
                try {
                    putConnectionBackForcibly(connectionId);
                } catch (ConnectionPoolException e) {
                    failed.add(connectionId);
                }
            }
            return failed;
        }
    }
}
