// Stand-in for the JEUS server: the thread pool of a web connection. It holds its minimum number of threads, all
// idle, as the stand-in serves no requests.
package jeus.standin;

import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.ThreadPoolStatsImpl;
import jeus.management.j2ee.servlet.ThreadStateInfo;

public class ThreadPoolStandIn implements ThreadPoolMoMBean {
    private final ObjectName objectName;
    private int min;
    private int max;
    private long statsStart = System.currentTimeMillis();

    ThreadPoolStandIn(ObjectName objectName) {
        this.objectName = objectName;
    }

    synchronized void resize(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public ObjectName getObjectName() {
        return objectName;
    }

    @Override
    public synchronized Stats getstats() {
        return new ThreadPoolStatsImpl(statsStart, min, min, max, 0);
    }

    @Override
    public synchronized void clearStats() {
        statsStart = System.currentTimeMillis();
    }

    // ---- not called by the web commands yet

    @Override
    public List<ThreadStateInfo> getThreadState(int mode) {
        throw notYet();
    }

    @Override
    public String getThreadStackTrace(Long threadId) {
        throw notYet();
    }

    @Override
    public Map<Long, String> getStackTraceOfAllThreads() {
        throw notYet();
    }

    @Override
    public boolean interruptThread(Long threadId) {
        throw notYet();
    }

    @Override
    public void interruptAllThreads() {
        throw notYet();
    }

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The stand-in thread pool does not do this yet.");
    }
}
