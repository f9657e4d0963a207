// Stand-in for the JEUS server: the JMS connection factories of the domain configuration (the activated domain.xml).
package jeus.jms.server.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jms.JMSException;

import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

public class ConnectionFactoryUtil {
    /** the factory types of a JMS engine */
    private static final List<String> TYPES = Arrays.asList("nonxa", "xa", "queue", "topic", "xaqueue", "xatopic");

    public static boolean existConnectionFactoryByName(String name) throws JMSException {
        for (ConnectionFactoryType factory : factories()) {
            if (factory.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean existConnectionFactoryByExportName(String exportName) throws JMSException {
        for (ConnectionFactoryType factory : factories()) {
            if (exportName.equals(factory.getExportName() == null ? factory.getName() : factory.getExportName())) {
                return true;
            }
        }
        return false;
    }

    /** a connection factory of the given type; IllegalArgumentException for an unknown type */
    public static ConnectionFactoryType createFactoryType(String type, String name, String exportName, String clientId) {
        if (type == null || !TYPES.contains(type.toLowerCase())) {
            throw new IllegalArgumentException("unknown connection factory type " + type);
        }
        ConnectionFactoryType factory = new ConnectionFactoryType();
        factory.setType(type.toLowerCase());
        factory.setName(name);
        factory.setExportName(exportName);
        factory.setClientId(clientId);
        return factory;
    }

    private static List<ConnectionFactoryType> factories() {
        List<ConnectionFactoryType> factories = new ArrayList<ConnectionFactoryType>();
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getServers() != null) {
            for (ServerType server : domain.getServers().getServer()) {
                if (server.isSetJmsEngine()) {
                    factories.addAll(server.getJmsEngine().getConnectionFactory());
                }
            }
        }
        return factories;
    }
}
