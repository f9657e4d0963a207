// Stand-in for the JEUS server: a snapshot of one connection pool's counters.
package jeus.connector.pool;

import java.io.Serializable;

public class ConnectionPoolMonitoringInfo implements Serializable, Comparable<ConnectionPoolMonitoringInfo> {

    private static final long serialVersionUID = 1L;

    private final String poolId;
    private final String jndiExportName;
    private final boolean initialized;
    private final boolean working;
    private final int min;
    private final int max;
    private final int active;
    private final int idle;
    private final int disposable;
    private final int maximumActiveConnectionNumber;
    private final float averageOfActiveConnectionPerTime;
    private final boolean waiting;

    public ConnectionPoolMonitoringInfo(String poolId, String jndiExportName, boolean initialized, boolean working,
                                        int min, int max, int active, int idle, int disposable,
                                        int maximumActiveConnectionNumber, float averageOfActiveConnectionPerTime,
                                        boolean waiting) {
        this.poolId = poolId;
        this.jndiExportName = jndiExportName;
        this.initialized = initialized;
        this.working = working;
        this.min = min;
        this.max = max;
        this.active = active;
        this.idle = idle;
        this.disposable = disposable;
        this.maximumActiveConnectionNumber = Math.max(maximumActiveConnectionNumber, active);
        this.averageOfActiveConnectionPerTime = averageOfActiveConnectionPerTime;
        this.waiting = waiting;
    }

    public String getPoolId() {
        return poolId;
    }

    public String getJndiExportName() {
        return jndiExportName;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isWorking() {
        return working;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getActive() {
        return active;
    }

    public int getIdle() {
        return idle;
    }

    public int getDisposable() {
        return disposable;
    }

    public int getMaximumActiveConnectionNumber() {
        return maximumActiveConnectionNumber;
    }

    public float getAverageOfActiveConnectionPerTime() {
        return averageOfActiveConnectionPerTime;
    }

    public boolean isWaiting() {
        return waiting;
    }

    @Override
    public int compareTo(ConnectionPoolMonitoringInfo other) {
        return poolId.compareTo(other.poolId);
    }
}
