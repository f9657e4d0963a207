// Stand-in for the JEUS server: the MBean of a JMS destination (jeusType JMSDestinationResource).
package jeus.jms.server.mbean;

import javax.jms.JMSException;

import jeus.jms.common.util.JEUSJMSMessageJAXBImporter;
import jeus.jms.server.mbean.stats.JMSDestinationStats;

public interface JMSDestinationResourceMBean {
    String getName();

    String getExportName();

    String getDeadLetterDestinationName();

    boolean isQueue();

    JMSDestinationStats getstats();

    boolean isProductionSuspended();

    boolean isConsumptionSuspended();

    GlobalOrderInfo[] getGlobalOrderInfo();

    MessageGroupInfo[] getMessageGroupInfo();

    void suspendProduction() throws JMSException;

    void suspendConsumption() throws JMSException;

    void resumeProduction() throws JMSException;

    void resumeConsumption() throws JMSException;

    /**
     * Produces the importer's messages to the destination; a message whose ID the destination holds already is
     * skipped, or replaces the one held with {@code overwrite}. Returns the number of messages produced.
     * Throws javax.jms.ResourceAllocationException when the destination accepts no messages.
     */
    int importMessage(JEUSJMSMessageJAXBImporter importer, boolean overwrite) throws JMSException;
}
