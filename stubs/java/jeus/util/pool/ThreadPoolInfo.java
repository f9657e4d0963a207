// Stand-in for the JEUS server: a thread pool and its threads when it was sampled.
package jeus.util.pool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThreadPoolInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String poolName;
    private final int minPoolSize;
    private final int maxPoolSize;
    private final int workQueueSize;
    private final int remainingWorkQueueSize;
    private final ArrayList<ThreadInfo> threadInfos;

    /**
     * @param workQueueSize tasks waiting in the work queue
     * @param remainingWorkQueueSize room left in the work queue
     */
    public ThreadPoolInfo(String poolName, int minPoolSize, int maxPoolSize, int workQueueSize,
                          int remainingWorkQueueSize, List<ThreadInfo> threadInfos) {
        this.poolName = poolName;
        this.minPoolSize = minPoolSize;
        this.maxPoolSize = maxPoolSize;
        this.workQueueSize = workQueueSize;
        this.remainingWorkQueueSize = remainingWorkQueueSize;
        this.threadInfos = new ArrayList<>(threadInfos);
    }

    public String getPoolName() {
        return poolName;
    }

    public int getMinPoolSize() {
        return minPoolSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    /** The threads the pool has. */
    public int getCurrentPoolSize() {
        return threadInfos.size();
    }

    public int getWorkQueueSize() {
        return workQueueSize;
    }

    public int getRemainingWorkQueueSize() {
        return remainingWorkQueueSize;
    }

    public List<ThreadInfo> getThreadInfos() {
        return threadInfos;
    }
}
