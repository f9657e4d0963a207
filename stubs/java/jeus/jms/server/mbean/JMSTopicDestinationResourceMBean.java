// Stand-in for the JEUS server: the MBean of a JMS topic (its messages are those of its durable subscriptions).
package jeus.jms.server.mbean;

public interface JMSTopicDestinationResourceMBean extends JMSDestinationResourceMBean {
}
