// Stand-in for the JEUS server: a WebtoB (WJP) connection of a web listener when it was sampled.
package jeus.management.j2ee.servlet;

import java.io.Serializable;

public class WJPConnectionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int hthId;
    private final int connectionId;
    private final long stateTransitionTime;
    private final String associatedWebThreadName;
    private final String requestURI;

    /**
     * @param hthId the WebtoB HTH process the connection belongs to
     * @param stateTransitionTime when the connection entered its current state (ms)
     * @param requestURI the request being processed, null when the connection is idle
     */
    public WJPConnectionInfo(int hthId, int connectionId, long stateTransitionTime, String associatedWebThreadName,
                             String requestURI) {
        this.hthId = hthId;
        this.connectionId = connectionId;
        this.stateTransitionTime = stateTransitionTime;
        this.associatedWebThreadName = associatedWebThreadName;
        this.requestURI = requestURI;
    }

    public int getHthId() {
        return hthId;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public long getStateTransitionTime() {
        return stateTransitionTime;
    }

    public String getAssociatedWebThreadName() {
        return associatedWebThreadName;
    }

    public String getRequestURI() {
        return requestURI;
    }
}
