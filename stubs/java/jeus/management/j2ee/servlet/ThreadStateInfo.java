// Stand-in for the JEUS server: the state of one web thread when it was sampled, with its request counters.
package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ThreadStateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Format of checkTime. */
    public final DateFormat df = new SimpleDateFormat("HH:mm:ss");

    public final boolean active;
    public final boolean blocked;
    public final boolean reconnecting;
    /** URI of the request being processed, null when idle. */
    public final String runningApp;
    /** Query string of the request being processed. */
    public final String qString;
    /** When the state was sampled (ms). */
    public final long checkTime;
    /** Time spent in the current state (ms). */
    public final long elapsedTime;
    public final long totalRequestCount;
    public final long totalSuccessfulRequestCount;
    public final long totalAvgProcTime;
    public final int totalAsynchronousProcessingCount;
    /** Counters since the last monitoring period. */
    public final long successfulRequestCount;
    public final long avgProcTime;
    public final int totalAsynchronousProcessingCountPerMonitoring;

    private final long tid;
    private final String threadId;

    public ThreadStateInfo(long tid, String threadId, boolean active, boolean blocked, boolean reconnecting,
                           String runningApp, String qString, long checkTime, long elapsedTime,
                           long totalRequestCount, long totalSuccessfulRequestCount, long totalProcessingTime,
                           int totalAsynchronousProcessingCount, long successfulRequestCount, long processingTime,
                           int asynchronousProcessingCount) {
        this.tid = tid;
        this.threadId = threadId;
        this.active = active;
        this.blocked = blocked;
        this.reconnecting = reconnecting;
        this.runningApp = runningApp;
        this.qString = qString;
        this.checkTime = checkTime;
        this.elapsedTime = elapsedTime;
        this.totalRequestCount = totalRequestCount;
        this.totalSuccessfulRequestCount = totalSuccessfulRequestCount;
        this.totalAvgProcTime = totalSuccessfulRequestCount == 0 ? 0 : totalProcessingTime / totalSuccessfulRequestCount;
        this.totalAsynchronousProcessingCount = totalAsynchronousProcessingCount;
        this.successfulRequestCount = successfulRequestCount;
        this.avgProcTime = successfulRequestCount == 0 ? 0 : processingTime / successfulRequestCount;
        this.totalAsynchronousProcessingCountPerMonitoring = asynchronousProcessingCount;
    }

    /** The Java thread id. */
    public long getTid() {
        return tid;
    }

    /** The JEUS name of the thread within its pool. */
    public String getThreadId() {
        return threadId;
    }

    public String getStatusString() {
        if (reconnecting) {
            return "reconnecting";
        }
        if (blocked) {
            return "blocked";
        }
        return active ? "active" : "idle";
    }
}
