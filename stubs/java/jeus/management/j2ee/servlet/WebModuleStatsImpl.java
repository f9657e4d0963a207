// Stand-in for the JEUS server: the request counters of a web module.
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class WebModuleStatsImpl extends StatsImpl {

    private static final long serialVersionUID = 1L;

    /** @param startTime when counting started (ms) */
    public WebModuleStatsImpl(long startTime, long requestCount, long successfulRequestCount, long processingTime, long asynchronousProcessingCount) {
        addStatistic(new CountStatisticImpl("RequestCount", "request", "COUNT", "requests received", startTime, requestCount));
        addStatistic(new CountStatisticImpl("SuccessfulRequestCount", "success", "COUNT", "requests processed successfully", startTime, successfulRequestCount));
        addStatistic(new CountStatisticImpl("ProcessingTime", "time", "MILLISECOND", "time spent processing successful requests", startTime, processingTime));
        addStatistic(new CountStatisticImpl("AsynchronousProcessingCount", "async", "COUNT", "requests processed asynchronously", startTime, asynchronousProcessingCount));
    }

    public CountStatistic getRequestCount() {
        return (CountStatistic) getStatistic("RequestCount");
    }

    public CountStatistic getSuccessfulRequestCount() {
        return (CountStatistic) getStatistic("SuccessfulRequestCount");
    }

    public CountStatistic getProcessingTime() {
        return (CountStatistic) getStatistic("ProcessingTime");
    }

    public CountStatistic getAsynchronousProcessingCount() {
        return (CountStatistic) getStatistic("AsynchronousProcessingCount");
    }
}
