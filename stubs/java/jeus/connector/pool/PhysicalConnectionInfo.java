// Stand-in for the JEUS server: the state of one physical connection held by a pool.
package jeus.connector.pool;

import java.io.Serializable;

public class PhysicalConnectionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String connectionId;
    private final boolean active;
    private final long stateSince;
    private final long takenAt;
    private final int useCount;
    private final boolean disposable;
    private final String threadNameInUse;
    private final Serializable physicalConnection;

    /**
     * @param stateSince time (ms) at which the connection entered its current state
     * @param physicalConnection the pooled connection itself (a JDBCPhysicalConnection for JDBC pools)
     */
    public PhysicalConnectionInfo(String connectionId, boolean active, long stateSince, int useCount,
                                  boolean disposable, String threadNameInUse, Serializable physicalConnection) {
        this.connectionId = connectionId;
        this.active = active;
        this.stateSince = stateSince;
        this.takenAt = System.currentTimeMillis();
        this.useCount = useCount;
        this.disposable = disposable;
        this.threadNameInUse = active ? threadNameInUse : null;
        this.physicalConnection = physicalConnection;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public boolean isActive() {
        return active;
    }

    /** Milliseconds the connection had spent in its current state when this snapshot was taken. */
    public long getStateTime() {
        return Math.max(0L, takenAt - stateSince);
    }

    public int getUseCount() {
        return useCount;
    }

    public boolean isDisposable() {
        return disposable;
    }

    public String getThreadNameInUse() {
        return threadNameInUse;
    }

    public Object getPhysicalConnection() {
        return physicalConnection;
    }
}
