// Stand-in for the JEUS server: the statistics of a connection of a JMS client.
package jeus.jms.server.mbean.stats;

import java.io.Serializable;

import javax.management.j2ee.statistics.CountStatistic;

public class JMSConnectionStatsImpl implements Serializable {
    private static final long serialVersionUID = 1L;

    private final CountStatistic sessionCount;

    public JMSConnectionStatsImpl(CountStatistic sessionCount) {
        this.sessionCount = sessionCount;
    }

    public CountStatistic getSessionCount() {
        return sessionCount;
    }
}
