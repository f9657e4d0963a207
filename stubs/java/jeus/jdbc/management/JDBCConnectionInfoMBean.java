// Stand-in for the JEUS server: management interface of one JDBC connection pool's connections.
package jeus.jdbc.management;

import java.util.List;

import jeus.connector.pool.ConnectionPoolException;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;

public interface JDBCConnectionInfoMBean {

    JDBCPhysicalConnectionInfo[] getPooledConnectionInfo();

    /** Closes the connection in use and drops it from the pool. */
    void destroyConnectionForcibly(String connectionId);

    void destroyConnectionsForcibly(List<String> connectionIds);

    /** Takes the connection back from its user; a connection that fails to come back is destroyed. */
    void putConnectionBackForcibly(String connectionId) throws ConnectionPoolException;

    /** As putConnectionBackForcibly for each; returns the ids of those that could not be put back. */
    List<String> putConnectionsBackForcibly(List<String> connectionIds);
}
