// Stand-in for the JEUS server: the CPUs of the server's machine, sampled when made.
package jeus.management.j2ee;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

public class CPUInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int totalCore;
    private final double systemCpuLoad;
    private final double systemLoadAverage;

    public CPUInfo() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        totalCore = os.getAvailableProcessors();
        systemLoadAverage = os.getSystemLoadAverage();
        double load = os instanceof com.sun.management.OperatingSystemMXBean
                ? ((com.sun.management.OperatingSystemMXBean) os).getCpuLoad() : -1;
        systemCpuLoad = load < 0 ? -1 : load * 100;
    }

    public int getTotalCore() {
        return totalCore;
    }

    /** CPU use of the whole machine in percent; -1 when the platform does not tell. */
    public double getSystemCpuLoad() {
        return systemCpuLoad;
    }

    /** Load average of the last minute; negative when the platform does not tell. */
    public double getSystemLoadAverage() {
        return systemLoadAverage;
    }
}
