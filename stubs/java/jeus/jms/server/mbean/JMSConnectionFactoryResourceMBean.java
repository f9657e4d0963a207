// Stand-in for the JEUS server: the MBean of a JMS connection factory (jeusType JMSConnectionFactoryResource).
package jeus.jms.server.mbean;

import jeus.jms.common.JMSServiceChannelAddress;

public interface JMSConnectionFactoryResourceMBean {
    String getFactoryName();

    String getExportName();

    String getFactoryType();

    String getClientID();

    int getMaxSessionThread();

    boolean isCluster();

    String getBrokerSelectionPolicyType();

    /** the service addresses the factory's connections go to */
    JMSServiceChannelAddress[] getAddresses();
}
