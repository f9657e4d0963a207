// Stand-in for the JEUS server: a message that a pending JMS transaction branch produces.
package jeus.jms.server.xa;

public class XAProductionInfo extends XAObjectInfo {
    private static final long serialVersionUID = 1L;

    public XAProductionInfo(String messageID, String destinationName) {
        super(messageID, destinationName);
    }
}
