// Stand-in for the JEUS server: management interface of a web listener's thread pool.
package jeus.management.j2ee.servlet;

import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

public interface ThreadPoolMoMBean {

    ObjectName getObjectName();

    /** A ThreadPoolStatsImpl. */
    Stats getstats();

    void clearStats();

    /** The threads' states; mode 0: state, 1: request counters, 2: all. */
    List<ThreadStateInfo> getThreadState(int mode);

    /** The stack trace of the pool's thread with that id, or null when the pool has no such thread. */
    String getThreadStackTrace(Long threadId);

    /** Stack trace of each thread of the pool, by thread id. */
    Map<Long, String> getStackTraceOfAllThreads();

    /** Interrupts the pool's thread with that id; false when the pool has no such thread. */
    boolean interruptThread(Long threadId);

    void interruptAllThreads();
}
