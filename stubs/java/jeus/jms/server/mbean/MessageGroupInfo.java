// Stand-in for the JEUS server: a message group (JMSXGroupID) of a destination.
package jeus.jms.server.mbean;

import java.io.Serializable;

public class MessageGroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String messageGroupName;
    private final int size;
    private final int currentCount;
    private final long expirationTime;

    public MessageGroupInfo(String messageGroupName, int size, int currentCount, long expirationTime) {
        this.messageGroupName = messageGroupName;
        this.size = size;
        this.currentCount = currentCount;
        this.expirationTime = expirationTime;
    }

    public String getMessageGroupName() {
        return messageGroupName;
    }

    /** the size of the group; -1: unlimited */
    public int getSize() {
        return size;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    /** -1: the group does not expire */
    public long getExpirationTime() {
        return expirationTime;
    }
}
