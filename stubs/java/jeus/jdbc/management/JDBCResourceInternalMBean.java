// Stand-in for the JEUS server: per-server management interface of the JDBC resources.
package jeus.jdbc.management;

import java.util.List;

import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.jdbc.datasource.DBDataSourceException;

public interface JDBCResourceInternalMBean {

    boolean isConnectionPoolCreated(String connectionPoolId);

    /** Pools of this server that have been created (are in use). */
    List<ConnectionPoolMonitoringInfo> getCPInfo();

    /** Every JDBC pool configured for this server, created or not. */
    List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation();

    /** Tries the configuration of the data source; throws when it cannot be used. */
    void testDBConfiguration(String dataSourceId) throws DBDataSourceException;
}
