// Stand-in for the JEUS server: the run state of a server.
package jeus.management.j2ee;

public enum JeusServerState {
    STANDBY, RUNNING, SUSPENDING, SUSPENDED, RESUMING, SHUTDOWN, FAILED;

    public boolean isStandby() {
        return this == STANDBY;
    }

    public boolean isRunning() {
        return this == RUNNING;
    }

    public boolean isSuspending() {
        return this == SUSPENDING;
    }

    public boolean isSuspended() {
        return this == SUSPENDED;
    }

    public boolean isResuming() {
        return this == RESUMING;
    }

    /** Whether the server is up and answers. */
    public boolean isServiceUp() {
        return this != SHUTDOWN && this != FAILED;
    }
}
