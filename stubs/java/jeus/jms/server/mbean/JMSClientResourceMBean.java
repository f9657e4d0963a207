// Stand-in for the JEUS server: the MBean of a client connected to a JMS engine (jeusType JMSClientResource).
package jeus.jms.server.mbean;

public interface JMSClientResourceMBean {
    /** disconnects the client */
    void shutdown();
}
