// Stand-in for the JEUS server: makes the configuration of a JMS destination.
package jeus.jms.server.manager;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.xml.binding.jeusDD.DestinationType;

public class DestinationUtil {
    /**
     * @param type 'Q' (81) for a queue, 'T' (84) for a topic
     */
    public static DestinationType createDestinationType(byte type, String name, String exportName) throws JMSException {
        if (type != 'Q' && type != 'T') {
            throw new InvalidDestinationException("unknown destination type " + (char) type);
        }
        DestinationType destination = new DestinationType();
        destination.setType(type == 'Q' ? "queue" : "topic");
        destination.setName(name);
        destination.setExportName(exportName);
        return destination;
    }
}
