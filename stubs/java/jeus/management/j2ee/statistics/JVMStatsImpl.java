// Stand-in for the JEUS server: the memory and up time of the JVM this runs in, sampled when made.
package jeus.management.j2ee.statistics;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JVMStats;

public class JVMStatsImpl extends StatsImpl implements JVMStats {

    private static final long serialVersionUID = 1L;

    public JVMStatsImpl() {
        Runtime runtime = Runtime.getRuntime();
        RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
        long start = runtimeBean.getStartTime();
        long total = runtime.totalMemory();
        long max = runtime.maxMemory();
        long used = total - runtime.freeMemory();
        addStatistic(new BoundedRangeStatisticImpl("TotalSize", "total", "BYTES",
                "memory the JVM has taken for its heap", start, total, total, total, 0, max));
        addStatistic(new BoundedRangeStatisticImpl("HeapSize", "heap", "BYTES",
                "heap memory in use", start, used, used, used, 0, total));
        addStatistic(new CountStatisticImpl("UpTime", "uptime", "MILLISECOND",
                "time since the JVM started", start, runtimeBean.getUptime()));
    }

    public BoundedRangeStatistic getTotalSize() {
        return (BoundedRangeStatistic) getStatistic("TotalSize");
    }

    @Override
    public BoundedRangeStatistic getHeapSize() {
        return (BoundedRangeStatistic) getStatistic("HeapSize");
    }

    @Override
    public CountStatistic getUpTime() {
        return (CountStatistic) getStatistic("UpTime");
    }
}
