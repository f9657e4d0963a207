// Stand-in for the JEUS server: JAXB bean of the XML type jmsEngineType in domain.xml (a server's JMS engine).
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsEngineType", propOrder = {"serviceConfig", "connectionFactory"})
public class JmsEngineType {
    @XmlElement(name = "service-config")
    protected List<JmsServiceConfigType> serviceConfig;

    @XmlElement(name = "connection-factory")
    protected List<ConnectionFactoryType> connectionFactory;

    public List<JmsServiceConfigType> getServiceConfig() {
        if (serviceConfig == null) {
            serviceConfig = new ArrayList<JmsServiceConfigType>();
        }
        return serviceConfig;
    }

    public List<ConnectionFactoryType> getConnectionFactory() {
        if (connectionFactory == null) {
            connectionFactory = new ArrayList<ConnectionFactoryType>();
        }
        return connectionFactory;
    }
}
