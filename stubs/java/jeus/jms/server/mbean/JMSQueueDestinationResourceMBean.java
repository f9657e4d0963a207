// Stand-in for the JEUS server: the MBean of a JMS queue.
package jeus.jms.server.mbean;

import java.util.Collection;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.MessageView;
import jeus.jms.common.util.JEUSJMSMessage;

public interface JMSQueueDestinationResourceMBean extends JMSDestinationResourceMBean {
    int getRemainingMessages();

    int getRemainingMessages(String selector) throws JMSException;

    List<MessageInfo> getMessageInfo(String selector) throws JMSException;

    /** the matching messages from the start-th (0 first), at most count of them */
    List<MessageInfo> getMessageInfo(String selector, int start, int count) throws JMSException;

    MessageView getMessageView(String messageID) throws JMSException;

    int removeMessages(List<String> messageIDs) throws JMSException;

    int removeAllMessages() throws JMSException;

    List<JEUSJMSMessage> exportMessages(List<String> messageIDs) throws JMSException;

    List<JEUSJMSMessage> exportAllMessages() throws JMSException;

    /** moves the messages to the destination of the same server; returns the IDs of those not moved */
    Collection<String> moveAllMessages(String targetDestination) throws JMSException;

    /** moves the messages to the destination of the named server; returns the IDs of those not moved */
    Collection<String> moveMessages(Collection<String> messageIDs, String serverName, String targetDestination)
            throws JMSException;
}
