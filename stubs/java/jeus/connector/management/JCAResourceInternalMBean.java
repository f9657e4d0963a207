// Stand-in for the JEUS server: management interface of a deployed JCA resource adapter.
package jeus.connector.management;

import java.util.List;

import jeus.connector.pool.ConnectionPoolMonitoringInfo;

public interface JCAResourceInternalMBean {

    /** Pools of this resource that have been created (are in use). */
    List<ConnectionPoolMonitoringInfo> getCPInfo();

    /** Every pool of this resource, created or not. */
    List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation();
}
