// Stand-in for the JEUS server: the server's process (this JVM), sampled when made.
package jeus.management.j2ee;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

public class ProcessInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long pid;
    private final int threadCount;
    private final double cpuPercent;
    private final String userName;
    private final long maxMemory;
    private final long totalMemory;
    private final long usedMemory;

    public ProcessInfo() {
        ProcessHandle process = ProcessHandle.current();
        pid = process.pid();
        userName = process.info().user().orElse(System.getProperty("user.name"));
        threadCount = ManagementFactory.getThreadMXBean().getThreadCount();
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        double load = os instanceof com.sun.management.OperatingSystemMXBean
                ? ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuLoad() : -1;
        cpuPercent = load < 0 ? -1 : load * 100;
        Runtime runtime = Runtime.getRuntime();
        maxMemory = runtime.maxMemory();
        totalMemory = runtime.totalMemory();
        usedMemory = totalMemory - runtime.freeMemory();
    }

    public long getPid() {
        return pid;
    }

    public int getThreadCount() {
        return threadCount;
    }

    /** CPU use of the process in percent; -1 when the platform does not tell. */
    public double getCpuPercent() {
        return cpuPercent;
    }

    public String getUserName() {
        return userName;
    }

    public long getMaxMemory() {
        return maxMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    /** Used heap in percent of the maximum heap. */
    public double getCurrentRatio() {
        return maxMemory <= 0 ? 0 : usedMemory * 100.0 / maxMemory;
    }
}
