// Stand-in for the JEUS server: the counters of a web listener's thread pool.
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class ThreadPoolStatsImpl extends StatsImpl {

    private static final long serialVersionUID = 1L;

    /** @param startTime when counting started (ms) */
    public ThreadPoolStatsImpl(long startTime, long allThreadCount, long minThreadCount, long maxThreadCount, long waitQueueCount) {
        addStatistic(new CountStatisticImpl("AllThreadCount", "current", "COUNT", "threads in the pool", startTime, allThreadCount));
        addStatistic(new CountStatisticImpl("MinThreadCount", "min", "COUNT", "minimum threads of the pool", startTime, minThreadCount));
        addStatistic(new CountStatisticImpl("MaxThreadCount", "max", "COUNT", "maximum threads of the pool", startTime, maxThreadCount));
        addStatistic(new CountStatisticImpl("WaitQueueCount", "queue", "COUNT", "requests waiting for a thread", startTime, waitQueueCount));
    }

    public CountStatistic getAllThreadCount() {
        return (CountStatistic) getStatistic("AllThreadCount");
    }

    public CountStatistic getMinThreadCount() {
        return (CountStatistic) getStatistic("MinThreadCount");
    }

    public CountStatistic getMaxThreadCount() {
        return (CountStatistic) getStatistic("MaxThreadCount");
    }

    public CountStatistic getWaitQueueCount() {
        return (CountStatistic) getStatistic("WaitQueueCount");
    }
}
