// Stand-in for the JEUS server: the headers, properties and (possibly shortened) body of a JMS message.
package jeus.jms.common.message;

import java.io.Serializable;
import java.util.Map;

public class MessageView implements Serializable {
    private static final long serialVersionUID = 1L;

    public String destination;
    public String deliveryMode;
    public String type;
    public String correlationID;
    public long createdTime;
    public long expirationTime;
    public long timeToLive;
    public int priority;
    public boolean delivered;
    public long timestamp;
    public int redeliveryLimit;
    public String replyTo;
    public String messageBody;
    public boolean isShortened;
    public Map<String, Object> properties;
}
