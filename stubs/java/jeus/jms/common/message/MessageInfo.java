// Stand-in for the JEUS server: the summary of a JMS message that message lists show.
package jeus.jms.common.message;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String messageID;
    public final long createdTime;
    private final String messageType;

    public MessageInfo(String messageID, String messageType, long createdTime) {
        this.messageID = messageID;
        this.messageType = messageType;
        this.createdTime = createdTime;
    }

    public String getMessageType() {
        return messageType;
    }
}
