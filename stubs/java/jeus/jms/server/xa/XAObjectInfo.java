// Stand-in for the JEUS server: a message that a pending JMS transaction branch produces or consumes.
package jeus.jms.server.xa;

import java.io.Serializable;

public abstract class XAObjectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String messageID;
    private final String destinationName;

    protected XAObjectInfo(String messageID, String destinationName) {
        this.messageID = messageID;
        this.destinationName = destinationName;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getDestinationName() {
        return destinationName;
    }
}
