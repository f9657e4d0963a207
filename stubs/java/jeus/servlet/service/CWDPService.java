// Stand-in for the JEUS server: the DAS's CWDP service. It keeps, per group, the web servers and JEUS servers that
// scaled out and have not scaled in (or been unlinked) since; it works only while domain.xml enables CWDP.
package jeus.servlet.service;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.DomainType;

public class CWDPService implements CWDPServiceMBean {
    private final Map<String, Set<String>> webServers = new TreeMap<>();
    private final Map<String, Set<String>> jeusServers = new TreeMap<>();

    @Override
    public synchronized void notifyAutoScale(String group, int type, String address, int port) {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (!Boolean.TRUE.equals(domain.getEnableCwdp())) {
            throw new IllegalStateException("CWDP is not enabled for the domain.");
        }
        if (address == null) {
            throw new IllegalArgumentException("The address of the scaled server is required.");
        }
        String server = port < 0 ? address : address + ":" + port;
        Map<String, Set<String>> servers = type == 2 || type == 3 ? jeusServers : webServers;
        Set<String> members = servers.computeIfAbsent(group, g -> new LinkedHashSet<>());
        if (type == 1 || type == 3) {
            members.add(server);
        } else if (type == 0 || type == 2 || type == 4) {
            if (!members.remove(server)) {
                throw new IllegalArgumentException("The server " + server + " is not linked to the group [" + group + "].");
            }
        } else {
            throw new IllegalArgumentException("No scale type was given.");
        }
    }
}
