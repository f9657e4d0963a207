// Stand-in for the JEUS server: the DAS's management interface of the domain's JDBC data sources.
package jeus.server.service.admin;

import java.util.List;

import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.jdbc.datasource.DBDataSourceException;

/**
 * The operations on every server the data source is bound to return two lists: [0] the servers where it
 * worked, [1] those where it failed.
 */
public interface DomainJDBCResourceServiceMBean {

    /** Whether the data source is a JDBC resource of the domain. */
    boolean isJDBCResource(String dataSourceId);

    boolean isStatementCacheEnabled(String dataSourceId);

    boolean isConnectionPoolCreated(String connectionPoolId, String serverName);

    /** The JDBC pools of the server that have been created. */
    List<ConnectionPoolMonitoringInfo> getCPInfo(String serverName);

    /** Every JDBC pool configured for the server, created or not. */
    List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation(String serverName);

    void createConnectionPool(String dataSourceId, String serverName);

    List<String>[] createConnectionPool(String dataSourceId);

    void enableCP(String dataSourceId, String serverName);

    List<String>[] enableCP(String dataSourceId);

    void disableCP(String dataSourceId, String serverName);

    List<String>[] disableCP(String dataSourceId);

    void refreshConnectionPool(String dataSourceId, String serverName);

    List<String>[] refreshConnectionPool(String dataSourceId);

    void shrinkCP(String dataSourceId, String serverName);

    List<String>[] shrinkCP(String dataSourceId);

    /** Tries the configuration of the data source; throws when it cannot be used. */
    void testDBConfiguration(String dataSourceId) throws DBDataSourceException;

    /** Makes the cluster data source use its primary component data source again on the server. */
    void failbackClusterDataSource(String clusterDataSourceId, String serverName);

    /** The component data sources of the cluster data source, the one in use first. */
    String[] getDataSourceListOfClusterDataSource(String clusterDataSourceId, String serverName);
}
