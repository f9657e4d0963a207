// Stand-in for the JEUS server: the state of one physical connection held by a JDBC connection pool.
package jeus.jdbc.info;

import jeus.connector.pool.PhysicalConnectionInfo;
import jeus.jdbc.connectionpool.JDBCPhysicalConnection;

public class JDBCPhysicalConnectionInfo extends PhysicalConnectionInfo {

    private static final long serialVersionUID = 1L;

    public JDBCPhysicalConnectionInfo(String connectionId, boolean active, long stateSince, int useCount,
                                      boolean disposable, String threadNameInUse,
                                      JDBCPhysicalConnection physicalConnection) {
        super(connectionId, active, stateSince, useCount, disposable, threadNameInUse, physicalConnection);
    }
}
