// Stand-in for the JEUS server: the messages that a JMS queue or a durable subscription of a stand-in JMS engine keeps
// in memory, in the order they arrived, with the counts that the destination statistics report.
package jeus.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;

import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.MessageView;
import jeus.jms.common.util.JEUSJMSMessage;

abstract class JMSMessageStore {
    /** the longest message body a message view shows */
    private static final int VIEW_BODY_LIMIT = 1024;

    final JMSEngine engine;
    final long startTime = System.currentTimeMillis();
    private final List<JEUSJMSMessage> messages = new ArrayList<>();
    long received;
    long expired;
    long moved;
    long removed;
    long highBytes;

    JMSMessageStore(JMSEngine engine) {
        this.engine = engine;
    }

    /** Keeps the message; one with the same ID is replaced with overwrite, else the message is not kept. */
    synchronized boolean add(JEUSJMSMessage message, boolean overwrite) {
        dropExpired();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId().equals(message.getId())) {
                if (!overwrite) {
                    return false;
                }
                messages.set(i, message);
                received++;
                highBytes = Math.max(highBytes, usingBytes());
                return true;
            }
        }
        messages.add(message);
        received++;
        highBytes = Math.max(highBytes, usingBytes());
        return true;
    }

    /** drops the messages whose expiration time has passed */
    synchronized void dropExpired() {
        long now = System.currentTimeMillis();
        for (Iterator<JEUSJMSMessage> it = messages.iterator(); it.hasNext(); ) {
            JEUSJMSMessage message = it.next();
            if (message.getExpiration() > 0 && message.getExpiration() < now) {
                it.remove();
                expired++;
            }
        }
    }

    synchronized List<JEUSJMSMessage> messages() {
        dropExpired();
        return new ArrayList<>(messages);
    }

    synchronized long usingBytes() {
        long bytes = 0;
        for (JEUSJMSMessage message : messages) {
            bytes += message.getSize();
        }
        return bytes;
    }

    private List<JEUSJMSMessage> select(String selector) throws JMSException {
        List<JEUSJMSMessage> all = messages();
        if (selector == null || selector.trim().isEmpty()) {
            return all;
        }
        JMSSelector compiled = new JMSSelector(selector);
        List<JEUSJMSMessage> selected = new ArrayList<>();
        for (JEUSJMSMessage message : all) {
            if (matches(compiled, message)) {
                selected.add(message);
            }
        }
        return selected;
    }

    static boolean matches(JMSSelector selector, JEUSJMSMessage message) throws JMSException {
        Map<String, Object> properties = message.getProperties();
        return selector.matches(name -> value(message, properties, name));
    }

    /** a header (JMS...), the JEUS message type (JMS_JEUS_MESSAGE_TYPE) or a user property of the message */
    private static Object value(JEUSJMSMessage message, Map<String, Object> properties, String name) {
        switch (name) {
            case "JMSMessageID": return message.getId();
            case "JMSTimestamp": return message.getTimestamp();
            case "JMSPriority": return (long) message.getPriority();
            case "JMSDeliveryMode": return deliveryMode(message);
            case "JMSCorrelationID": return message.getCorrelationId();
            case "JMSExpiration": return message.getExpiration();
            case "JMSRedelivered": return message.isRedelivered();
            case "JMSDeliveryTime": return message.getDeliveryTime();
            case "JMS_JEUS_MESSAGE_TYPE": return message.getType();
            default:
                Object value = properties.get(name);
                return value instanceof Byte || value instanceof Short || value instanceof Integer
                        ? (Object) ((Number) value).longValue() : value;
        }
    }

    private static String deliveryMode(JEUSJMSMessage message) {
        return message.getDeliveryMode() == DeliveryMode.PERSISTENT ? "PERSISTENT" : "NON_PERSISTENT";
    }

    private synchronized JEUSJMSMessage find(String messageID) {
        for (JEUSJMSMessage message : messages()) {
            if (message.getId().equals(messageID)) {
                return message;
            }
        }
        return null;
    }

    private synchronized boolean remove(JEUSJMSMessage message) {
        return messages.remove(message);
    }

    public int getRemainingMessages() {
        return messages().size();
    }

    public int getRemainingMessages(String selector) throws JMSException {
        return select(selector).size();
    }

    public List<MessageInfo> getMessageInfo(String selector) throws JMSException {
        return getMessageInfo(selector, 0, Integer.MAX_VALUE);
    }

    public List<MessageInfo> getMessageInfo(String selector, int start, int count) throws JMSException {
        List<MessageInfo> infos = new ArrayList<>();
        List<JEUSJMSMessage> selected = select(selector);
        for (int i = Math.max(start, 0); i < selected.size() && infos.size() < count; i++) {
            JEUSJMSMessage message = selected.get(i);
            infos.add(new MessageInfo(message.getId(), message.getType(), message.getTimestamp()));
        }
        return infos;
    }

    public MessageView getMessageView(String messageID) throws JMSException {
        JEUSJMSMessage message = find(messageID);
        if (message == null) {
            return null;
        }
        MessageView view = new MessageView();
        view.destination = message.getDestination();
        view.deliveryMode = deliveryMode(message);
        view.type = message.getType();
        view.correlationID = message.getCorrelationId();
        view.createdTime = message.getTimestamp();
        view.expirationTime = message.getExpiration();
        view.timeToLive = message.getExpiration() == 0 ? 0 : message.getExpiration() - message.getTimestamp();
        view.priority = message.getPriority();
        view.delivered = message.isRedelivered();
        view.timestamp = message.getDeliveryTime();
        view.redeliveryLimit = message.getRedeliveryLimit();
        view.replyTo = message.getReplyTo();
        view.isShortened = message.getBody().length() > VIEW_BODY_LIMIT;
        view.messageBody = view.isShortened ? message.getBody().substring(0, VIEW_BODY_LIMIT) : message.getBody();
        view.properties = message.getProperties();
        return view;
    }

    public int removeMessages(List<String> messageIDs) throws JMSException {
        int count = 0;
        for (String messageID : messageIDs) {
            JEUSJMSMessage message = find(messageID);
            if (message != null && remove(message)) {
                count++;
            }
        }
        removed += count;
        return count;
    }

    public int removeAllMessages() throws JMSException {
        return removeMessages(ids(messages()));
    }

    public List<JEUSJMSMessage> exportMessages(List<String> messageIDs) throws JMSException {
        List<JEUSJMSMessage> exported = new ArrayList<>();
        for (String messageID : messageIDs) {
            JEUSJMSMessage message = find(messageID);
            if (message != null) {
                exported.add(message.clone());
            }
        }
        return exported;
    }

    public List<JEUSJMSMessage> exportAllMessages() throws JMSException {
        return exportMessages(ids(messages()));
    }

    public Collection<String> moveAllMessages(String targetDestination) throws JMSException {
        return moveMessages(ids(messages()), engine.serverName, targetDestination);
    }

    /**
     * Produces each message to the destination of that server's engine and drops it here; the IDs of the messages
     * not found here, or not taken by the target (it is missing, suspended or holds the ID already), are returned.
     */
    public Collection<String> moveMessages(Collection<String> messageIDs, String serverName, String targetDestination)
            throws JMSException {
        JMSEngine targetEngine = JMSEngine.get(serverName);
        JMSDestination target = targetEngine == null ? null : targetEngine.destination(targetDestination);
        Set<String> failed = new LinkedHashSet<>();
        for (String messageID : new ArrayList<>(messageIDs)) {
            JEUSJMSMessage message = find(messageID);
            try {
                if (message == null || target == null || target == this
                        || target.produce(Collections.singletonList(message.clone()), false) == 0) {
                    failed.add(messageID);
                    continue;
                }
            } catch (ResourceAllocationException e) {
                failed.add(messageID);
                continue;
            }
            if (remove(message)) {
                moved++;
            }
        }
        return failed;
    }

    private static List<String> ids(List<JEUSJMSMessage> messages) {
        List<String> ids = new ArrayList<>();
        for (JEUSJMSMessage message : messages) {
            ids.add(message.getId());
        }
        return ids;
    }
}
