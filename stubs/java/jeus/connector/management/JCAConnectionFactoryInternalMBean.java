// Stand-in for the JEUS server: management interface of one JCA connection factory (its pool).
package jeus.connector.management;

import jeus.connector.pool.PhysicalConnectionInfo;

public interface JCAConnectionFactoryInternalMBean {

    PhysicalConnectionInfo[] getPooledConnectionInfo();

    void createConnectionFactory();

    void enableConnectionFactory();

    void disableConnectionFactory();

    void refreshConnectionFactory();

    void shrinkConnectionFactory();
}
