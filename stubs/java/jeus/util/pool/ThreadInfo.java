// Stand-in for the JEUS server: one thread of a thread pool when it was sampled.
package jeus.util.pool;

import java.io.Serializable;

public class ThreadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long threadId;
    private final String threadName;
    private final Thread.State threadState;
    private final boolean active;
    private final StackTraceElement[] stackTrace;

    /** @param stackTrace the thread's stack, or an empty one when it was not asked for */
    public ThreadInfo(long threadId, String threadName, Thread.State threadState, boolean active,
                      StackTraceElement[] stackTrace) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.threadState = threadState;
        this.active = active;
        this.stackTrace = stackTrace;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public Thread.State getThreadState() {
        return threadState;
    }

    /** Whether the thread was running a task. */
    public boolean isActive() {
        return active;
    }

    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }
}
