// Stand-in for the JEUS server: a queue message that a pending JMS transaction branch consumes.
package jeus.jms.server.xa;

public class XAQueueConsumptionInfo extends XAObjectInfo {
    private static final long serialVersionUID = 1L;

    public XAQueueConsumptionInfo(String messageID, String destinationName) {
        super(messageID, destinationName);
    }
}
