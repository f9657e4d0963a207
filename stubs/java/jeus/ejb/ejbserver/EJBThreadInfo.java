// Stand-in for the JEUS server: an EJB RMI thread when it was sampled.
package jeus.ejb.ejbserver;

import java.io.Serializable;

public class EJBThreadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String ACTIVE_STATE = "active";
    private static final String IDLE_STATE = "idle";

    private final long tid;
    private final String threadName;
    private final String threadState;
    private final long activeTime;

    /** @param activeSince when the thread took its current call (ms), or 0 when it is idle */
    public EJBThreadInfo(long tid, String threadName, long activeSince) {
        this.tid = tid;
        this.threadName = threadName;
        this.threadState = activeSince > 0 ? ACTIVE_STATE : IDLE_STATE;
        this.activeTime = activeSince > 0 ? System.currentTimeMillis() - activeSince : 0;
    }

    public long getTid() {
        return tid;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getThreadState() {
        return threadState;
    }

    /** How long (ms) the thread has been on its current call; 0 when idle. */
    public long getActiveTime() {
        return activeTime;
    }
}
