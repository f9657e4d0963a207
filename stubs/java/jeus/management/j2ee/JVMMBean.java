// Stand-in for the JEUS server: management interface of a server's JVM (JSR-77 JVM).
package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;

public interface JVMMBean {

    /** A jeus.management.j2ee.statistics.JVMStatsImpl. */
    Stats getstats();

    SystemInfo getSystemInfo();

    void runGC();
}
