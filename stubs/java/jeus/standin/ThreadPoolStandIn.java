// Stand-in for the JEUS server: the thread pool of a web connection. Its statistics count its minimum number of
// threads, all idle, as the stand-in serves no requests; it runs no real thread.
package jeus.standin;

import java.util.Collections;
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

    // The pool runs no thread of its own (the stand-in serves no requests): no thread of any id is its.

    @Override
    public List<ThreadStateInfo> getThreadState(int mode) {
        return Collections.emptyList();
    }

    @Override
    public String getThreadStackTrace(Long threadId) {
        return null;
    }

    @Override
    public Map<Long, String> getStackTraceOfAllThreads() {
        return Collections.emptyMap();
    }

    @Override
    public boolean interruptThread(Long threadId) {
        return false;
    }

    @Override
    public void interruptAllThreads() {
    }
}
