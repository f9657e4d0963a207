// Stand-in for the JEUS server: the counters of a standard (local) session container.
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class SessionContainerStatsImpl extends StatsImpl {

    private static final long serialVersionUID = 1L;

    /** @param startTime when counting started (ms) */
    public SessionContainerStatsImpl(long startTime, long localSessionCount) {
        addStatistic(new CountStatisticImpl("LocalSessionCount", "local", "COUNT", "sessions held in this server", startTime, localSessionCount));
    }

    public CountStatistic getLocalSessionCount() {
        return (CountStatistic) getStatistic("LocalSessionCount");
    }
}
