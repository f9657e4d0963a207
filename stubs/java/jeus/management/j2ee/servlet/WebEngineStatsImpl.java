// Stand-in for the JEUS server: the memory of the JVM the web engine runs in, sampled when made.
package jeus.management.j2ee.servlet;

import java.lang.management.ManagementFactory;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class WebEngineStatsImpl extends StatsImpl {

    private static final long serialVersionUID = 1L;

    public WebEngineStatsImpl() {
        Runtime runtime = Runtime.getRuntime();
        long start = ManagementFactory.getRuntimeMXBean().getStartTime();
        addStatistic(new CountStatisticImpl("TotalMemory", "total", "BYTES", "memory the JVM has taken for its heap",
                start, runtime.totalMemory()));
        addStatistic(new CountStatisticImpl("FreeMemory", "free", "BYTES", "free heap memory", start,
                runtime.freeMemory()));
    }

    public CountStatistic getTotalMemory() {
        return (CountStatistic) getStatistic("TotalMemory");
    }

    public CountStatistic getFreeMemory() {
        return (CountStatistic) getStatistic("FreeMemory");
    }
}
