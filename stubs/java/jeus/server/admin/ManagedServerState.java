// Stand-in for the JEUS server: the state of a server of the domain, as the DAS knows it.
package jeus.server.admin;

public enum ManagedServerState {
    RUNNING, STANDBY, SUSPENDED, SHUTDOWN, FAILED, DOWN_FAILED;

    public boolean isRunning() {
        return this == RUNNING;
    }

    public boolean isStandby() {
        return this == STANDBY;
    }

    public boolean isShutdown() {
        return this == SHUTDOWN;
    }

    public boolean isFailed() {
        return this == FAILED;
    }

    public boolean isDownFailed() {
        return this == DOWN_FAILED;
    }

    /**
     * Whether the server's process is up and answers (running, on standby or suspended).
     */
    public boolean isServiceUp() {
        return this == RUNNING || this == STANDBY || this == SUSPENDED;
    }
}
