// Stand-in for the JEUS server: the MBean of a server's JMS engine (jeusType JMSResource).
package jeus.jms.server.mbean;

import java.util.List;

import javax.management.ObjectName;
import javax.transaction.xa.XAException;

import jeus.jms.server.mbean.stats.JMSClientStats;
import jeus.jms.server.xa.XAParticipantInfo;

public interface JMSResourceMBean {
    /** the clients connected to the engine */
    JMSClientEntryInfo[] getDetailedClientsInfo();

    /** the statistics of the connected client with that name (without its "<server>-" prefix) */
    JMSClientStats getEntryStats(String entryName);

    List<ObjectName> getJMSConnectionFactoryResourceNames();

    /** the prepared transactions that wait for their outcome */
    XAParticipantInfo[] getPendingXAParticipantInfos();

    void commit(long id) throws XAException;
}
