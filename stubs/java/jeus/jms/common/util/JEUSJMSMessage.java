// Stand-in for the JEUS server: a JMS message as the stand-in JMS engine keeps it in memory and as the files of
// export-jms-messages / import-jms-messages hold it (<message> of <jms-messages>).
package jeus.jms.common.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message", propOrder = {"type", "destination", "deliveryMode", "priority", "timestamp", "deliveryTime",
        "expiration", "correlationId", "replyTo", "redelivered", "redeliveryLimit", "properties", "body"})
public class JEUSJMSMessage implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @XmlAttribute(name = "id")
    protected String id;
    /** the simple name of the javax.jms message interface: TextMessage, BytesMessage, MapMessage, ... */
    @XmlElement(name = "type")
    protected String type;
    @XmlElement(name = "destination")
    protected String destination;
    /** PERSISTENT or NON_PERSISTENT */
    @XmlElement(name = "delivery-mode")
    protected String deliveryMode;
    @XmlElement(name = "priority")
    protected Integer priority;
    @XmlElement(name = "timestamp")
    protected Long timestamp;
    @XmlElement(name = "delivery-time")
    protected Long deliveryTime;
    /** 0: the message does not expire */
    @XmlElement(name = "expiration")
    protected Long expiration;
    @XmlElement(name = "correlation-id")
    protected String correlationId;
    @XmlElement(name = "reply-to")
    protected String replyTo;
    @XmlElement(name = "redelivered")
    protected Boolean redelivered;
    @XmlElement(name = "redelivery-limit")
    protected Integer redeliveryLimit;
    @XmlElement(name = "property")
    protected List<Property> properties;
    @XmlElement(name = "body")
    protected String body;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "messageProperty")
    public static class Property implements Serializable {
        private static final long serialVersionUID = 1L;

        @XmlAttribute(name = "name")
        protected String name;
        /** STRING, BOOLEAN, BYTE, SHORT, INTEGER, LONG, FLOAT or DOUBLE */
        @XmlAttribute(name = "type")
        protected String type;
        @XmlValue
        protected String value;
    }

    /**
     * Fills in what the file left out (id, type, headers with their JMS defaults) and checks the message type and
     * the property values.
     */
    public void complete(String generatedId, long now) throws JMSException {
        if (id == null || id.isEmpty()) {
            id = generatedId;
        }
        if (type == null) {
            type = "Message";
        }
        try {
            if (!Message.class.isAssignableFrom(Class.forName("javax.jms." + type))) {
                throw new ClassNotFoundException(type);
            }
        } catch (ClassNotFoundException e) {
            throw new MessageFormatException("The message " + id + " has an unknown message type " + type + ".");
        }
        if (timestamp == null) {
            timestamp = now;
        }
        getProperties();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getDeliveryMode() {
        return "NON_PERSISTENT".equals(deliveryMode) ? DeliveryMode.NON_PERSISTENT : DeliveryMode.PERSISTENT;
    }

    public int getPriority() {
        return priority == null ? Message.DEFAULT_PRIORITY : priority;
    }

    public long getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public long getDeliveryTime() {
        return deliveryTime == null ? getTimestamp() : deliveryTime;
    }

    public long getExpiration() {
        return expiration == null ? Message.DEFAULT_TIME_TO_LIVE : expiration;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public boolean isRedelivered() {
        return redelivered != null && redelivered;
    }

    public int getRedeliveryLimit() {
        return redeliveryLimit == null ? 0 : redeliveryLimit;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    /** the size the engine counts for the message: that of its body */
    public int getSize() {
        return getBody().getBytes(StandardCharsets.UTF_8).length;
    }

    /** the user properties, typed by their declared types */
    public Map<String, Object> getProperties() throws JMSException {
        Map<String, Object> typed = new LinkedHashMap<String, Object>();
        if (properties == null) {
            return typed;
        }
        for (Property property : properties) {
            String kind = property.type == null ? "STRING" : property.type.toUpperCase();
            String value = property.value == null ? "" : property.value.trim();
            try {
                switch (kind) {
                    case "STRING": typed.put(property.name, property.value == null ? "" : property.value); break;
                    case "BOOLEAN": typed.put(property.name, Boolean.valueOf(value)); break;
                    case "BYTE": typed.put(property.name, Byte.valueOf(value)); break;
                    case "SHORT": typed.put(property.name, Short.valueOf(value)); break;
                    case "INTEGER": typed.put(property.name, Integer.valueOf(value)); break;
                    case "LONG": typed.put(property.name, Long.valueOf(value)); break;
                    case "FLOAT": typed.put(property.name, Float.valueOf(value)); break;
                    case "DOUBLE": typed.put(property.name, Double.valueOf(value)); break;
                    default: throw new NumberFormatException("unknown type " + property.type);
                }
            } catch (NumberFormatException e) {
                throw new MessageFormatException("The property " + property.name + " of the message " + id
                        + " is not valid: " + e.getMessage());
            }
        }
        return typed;
    }

    @Override
    public JEUSJMSMessage clone() {
        try {
            JEUSJMSMessage copy = (JEUSJMSMessage) super.clone();
            if (properties != null) {
                copy.properties = new ArrayList<Property>(properties);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
