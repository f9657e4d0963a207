// Stand-in for the JEUS server: a prepared JMS transaction branch that waits for its outcome.
package jeus.jms.server.xa;

import java.io.Serializable;

public class XAParticipantInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final XAObjectInfo[] xaObjectInfos;

    public XAParticipantInfo(long id, XAObjectInfo[] xaObjectInfos) {
        this.id = id;
        this.xaObjectInfos = xaObjectInfos;
    }

    public long getId() {
        return id;
    }

    /** the messages the branch produces or consumes */
    public XAObjectInfo[] getXAObjectInfos() {
        return xaObjectInfos;
    }
}
