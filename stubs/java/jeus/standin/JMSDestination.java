// Stand-in for the JEUS server: a JMS destination of a stand-in JMS engine. A queue keeps its messages in memory; a
// topic hands each message to the durable subscriptions on it (whose selectors it matches), which keep them.
package jeus.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;

import jeus.jms.common.util.JEUSJMSMessage;
import jeus.jms.common.util.JEUSJMSMessageJAXBImporter;
import jeus.jms.server.mbean.GlobalOrderInfo;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.jms.server.mbean.MessageGroupInfo;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.xml.binding.jeusDD.DestinationType;

class JMSDestination extends JMSMessageStore implements JMSQueueDestinationResourceMBean, JMSTopicDestinationResourceMBean {
    /** the JMS property that names the message group of a message */
    private static final String GROUP_ID = "JMSXGroupID";

    volatile DestinationType config;
    private volatile boolean productionSuspended;
    private volatile boolean consumptionSuspended;

    JMSDestination(JMSEngine engine, DestinationType config) {
        super(engine);
        this.config = config;
    }

    @Override
    public String getName() {
        return config.getName();
    }

    @Override
    public String getExportName() {
        return config.getExportName() == null ? config.getName() : config.getExportName();
    }

    @Override
    public String getDeadLetterDestinationName() {
        return config.getDeadLetterDestination();
    }

    @Override
    public boolean isQueue() {
        return "queue".equalsIgnoreCase(config.getType());
    }

    /** the messages of a topic are those its durable subscriptions keep */
    private List<JEUSJMSMessage> held() {
        if (isQueue()) {
            return messages();
        }
        List<JEUSJMSMessage> held = new ArrayList<>();
        for (JMSDurable durable : engine.durablesOn(getName())) {
            held.addAll(durable.messages());
        }
        return held;
    }

    @Override
    public JMSDestinationStats getstats() {
        Map<String, Long> counts = new LinkedHashMap<>();
        long pending = isQueue() ? getRemainingMessages() : 0;
        long expiredCount = expired;
        for (JMSDurable durable : isQueue() ? new ArrayList<JMSDurable>() : engine.durablesOn(getName())) {
            durable.dropExpired();
            expiredCount += durable.expired;
        }
        long using = 0;
        for (JEUSJMSMessage message : held()) {
            using += message.getSize();
        }
        highBytes = Math.max(highBytes, using);
        counts.put("MessageCount", received);
        counts.put("PendingMessageCount", pending);
        counts.put("DispatchedMessageCount", 0L);   // no consumers connect to the stand-in
        counts.put("DeliveredMessageCount", 0L);
        counts.put("ExpiredMessageCount", expiredCount);
        counts.put("MovedMessageCount", moved);
        counts.put("RemovedMessageCount", removed);
        counts.put("PoisonedMessageCount", 0L);
        return new JMSDestinationStats(startTime, counts, 0, using, highBytes);
    }

    @Override
    public boolean isProductionSuspended() {
        return productionSuspended;
    }

    @Override
    public boolean isConsumptionSuspended() {
        return consumptionSuspended;
    }

    /** no message of the stand-in waits behind a global order */
    @Override
    public GlobalOrderInfo[] getGlobalOrderInfo() {
        return new GlobalOrderInfo[0];
    }

    /** the message groups (JMSXGroupID) of the messages held */
    @Override
    public MessageGroupInfo[] getMessageGroupInfo() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, Long> expirations = new LinkedHashMap<>();
        for (JEUSJMSMessage message : held()) {
            Object group;
            try {
                group = message.getProperties().get(GROUP_ID);
            } catch (JMSException e) {
                continue;
            }
            if (group == null) {
                continue;
            }
            String name = group.toString();
            counts.merge(name, 1, Integer::sum);
            long expiration = message.getExpiration() == 0 ? -1L : message.getExpiration();
            Long earliest = expirations.get(name);
            expirations.put(name, earliest == null || earliest == -1L ? expiration
                    : expiration == -1L ? earliest : Math.min(earliest, expiration));
        }
        List<MessageGroupInfo> infos = new ArrayList<>();
        for (Map.Entry<String, Integer> group : counts.entrySet()) {
            infos.add(new MessageGroupInfo(group.getKey(), -1, group.getValue(), expirations.get(group.getKey())));
        }
        return infos.toArray(new MessageGroupInfo[0]);
    }

    @Override
    public void suspendProduction() {
        productionSuspended = true;
    }

    @Override
    public void suspendConsumption() {
        consumptionSuspended = true;
    }

    @Override
    public void resumeProduction() {
        productionSuspended = false;
    }

    @Override
    public void resumeConsumption() {
        consumptionSuspended = false;
    }

    @Override
    public int importMessage(JEUSJMSMessageJAXBImporter importer, boolean overwrite) throws JMSException {
        return produce(importer.getMessages(), overwrite);
    }

    /**
     * Produces the messages: a queue keeps them, a topic hands them to its durable subscriptions. Returns how many
     * were kept (by at least one subscription, for a topic).
     */
    int produce(List<JEUSJMSMessage> messages, boolean overwrite) throws JMSException {
        if (productionSuspended) {
            throw new ResourceAllocationException("The production of the destination " + getName() + " on "
                    + engine.serverName + " is suspended.");
        }
        int produced = 0;
        for (JEUSJMSMessage message : messages) {
            message.complete(engine.nextMessageId(), System.currentTimeMillis());
            message.setDestination(getName());
            boolean kept = false;
            if (isQueue()) {
                kept = add(message, overwrite);
            } else {
                for (JMSDurable durable : engine.durablesOn(getName())) {
                    if (durable.accepts(message)) {
                        kept |= durable.add(message.clone(), overwrite);
                    }
                }
                if (kept) {
                    received++;
                }
            }
            if (kept) {
                produced++;
            }
        }
        return produced;
    }
}
