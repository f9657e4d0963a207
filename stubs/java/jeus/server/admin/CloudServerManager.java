// Stand-in for the JEUS server: the servers added from a server template (cloud servers). A stand-in server
// joins as soon as it is added, so waiting for it to join only checks that it was added.
package jeus.server.admin;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CloudServerManager {
    private static final Set<String> cloudServers = new LinkedHashSet<>();

    private CloudServerManager() {
    }

    public static synchronized void addCloudServer(String serverName) {
        cloudServers.add(serverName);
    }

    public static synchronized void waitBootingServerJoin(String serverName) {
        if (!cloudServers.contains(serverName)) {
            throw new IllegalStateException("The server " + serverName + " was not added as a cloud server.");
        }
    }
}
