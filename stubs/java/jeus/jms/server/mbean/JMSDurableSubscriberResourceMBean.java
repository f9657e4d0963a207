// Stand-in for the JEUS server: the MBean of a durable subscription (jeusType JMSDurableSubscriberResource).
package jeus.jms.server.mbean;

import java.util.Collection;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.MessageView;
import jeus.jms.common.util.JEUSJMSMessage;

public interface JMSDurableSubscriberResourceMBean {
    String getDurableName();

    String getClientID();

    String getSelector();

    int getRemainingMessages();

    int getRemainingMessages(String selector) throws JMSException;

    List<MessageInfo> getMessageInfo(String selector) throws JMSException;

    List<MessageInfo> getMessageInfo(String selector, int start, int count) throws JMSException;

    MessageView getMessageView(String messageID) throws JMSException;

    int removeMessages(List<String> messageIDs) throws JMSException;

    int removeAllMessage() throws JMSException;

    List<JEUSJMSMessage> exportMessages(List<String> messageIDs) throws JMSException;

    List<JEUSJMSMessage> exportAllMessages() throws JMSException;

    Collection<String> moveAllMessages(String targetDestination) throws JMSException;

    Collection<String> moveMessages(Collection<String> messageIDs, String serverName, String targetDestination)
            throws JMSException;
}
