// Stand-in for the JEUS server: the JDBC resource of a managed server, its data sources and connection pools as the
// server's and its cluster's entries in domain.xml make them (kept by this process's DomainJDBCResourceService).
package jeus.jdbc.management;

import java.util.List;

import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.server.service.admin.DomainJDBCResourceService;

public class JDBCResource implements JDBCResourceInternalMBean {

    private final String serverName;
    private final DomainJDBCResourceService pools = new DomainJDBCResourceService();

    public JDBCResource(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public boolean isConnectionPoolCreated(String connectionPoolId) {
        return pools.isConnectionPoolCreated(connectionPoolId, serverName);
    }

    @Override
    public List<ConnectionPoolMonitoringInfo> getCPInfo() {
        return pools.getCPInfo(serverName);
    }

    @Override
    public List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation() {
        return pools.getAllConnectionPoolInformation(serverName);
    }

    @Override
    public void testDBConfiguration(String dataSourceId) throws DBDataSourceException {
        pools.testDBConfiguration(dataSourceId);
    }
}
