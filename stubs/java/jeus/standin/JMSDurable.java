// Stand-in for the JEUS server: a durable subscription of a stand-in JMS engine, configured by a durable-subscriber of
// domain.xml's jms-resource; it keeps the messages of its topic that match its selector.
package jeus.standin;

import javax.jms.JMSException;

import jeus.jms.common.util.JEUSJMSMessage;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.xml.binding.jeusDD.DurableSubscriberType;

class JMSDurable extends JMSMessageStore implements JMSDurableSubscriberResourceMBean {
    volatile DurableSubscriberType config;

    JMSDurable(JMSEngine engine, DurableSubscriberType config) {
        super(engine);
        this.config = config;
    }

    @Override
    public String getDurableName() {
        return config.getName();
    }

    @Override
    public String getClientID() {
        return config.getClientId();
    }

    @Override
    public String getSelector() {
        return config.getMessageSelector();
    }

    boolean accepts(JEUSJMSMessage message) throws JMSException {
        String selector = getSelector();
        return selector == null || selector.trim().isEmpty() || matches(new JMSSelector(selector), message);
    }

    @Override
    public int removeAllMessage() throws JMSException {
        return removeAllMessages();
    }
}
