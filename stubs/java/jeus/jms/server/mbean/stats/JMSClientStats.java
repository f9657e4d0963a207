// Stand-in for the JEUS server: the statistics of a client connected to a JMS engine.
package jeus.jms.server.mbean.stats;

import java.io.Serializable;

import javax.management.j2ee.statistics.CountStatistic;

public interface JMSClientStats extends Serializable {
    CountStatistic getConnectionCount();

    JMSConnectionStatsImpl[] getConnections();
}
