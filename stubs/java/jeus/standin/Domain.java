// Stand-in for the JEUS server: reads the domain.xml that a stand-in server starts from.
package jeus.standin;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;

class Domain {
    private final DomainType domainType;

    Domain(File domainXml) throws JAXBException {
        Object root = JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(domainXml);
        domainType = (DomainType) (root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root);
    }

    String getAdminServerName() {
        return domainType.getAdminServerName();
    }

    /**
     * The port of the server's base listener.
     */
    int getListenPort(String serverName) {
        ServerType server = getServer(serverName);
        for (ListenerType listener : server.getListeners().getListener()) {
            if (listener.getName().equals(server.getListeners().getBase())) {
                return listener.getListenPort();
            }
        }
        throw new IllegalArgumentException("The server " + serverName + " has no base listener.");
    }

    ServerType getServer(String serverName) {
        for (ServerType server : domainType.getServers().getServer()) {
            if (server.getName().equals(serverName)) {
                return server;
            }
        }
        throw new IllegalArgumentException("The domain has no server " + serverName + ".");
    }
}
