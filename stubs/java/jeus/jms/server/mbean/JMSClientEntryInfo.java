// Stand-in for the JEUS server: a client connected to a JMS engine.
package jeus.jms.server.mbean;

import java.io.Serializable;

public class JMSClientEntryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String entryName;
    private final String remoteAddress;
    private final long startTime;

    public JMSClientEntryInfo(String entryName, String remoteAddress, long startTime) {
        this.entryName = entryName;
        this.remoteAddress = remoteAddress;
        this.startTime = startTime;
    }

    /** "<server>-<client name>" */
    public String getEntryName() {
        return entryName;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public long getStartTime() {
        return startTime;
    }
}
