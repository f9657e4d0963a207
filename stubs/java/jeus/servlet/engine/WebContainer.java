// Stand-in for the JEUS server: the web container of this server.
package jeus.servlet.engine;

import java.util.Set;
import java.util.TreeSet;

public class WebContainer {

    private static final WebContainer INSTANCE = new WebContainer();

    private final ContainerManager containerManager = new ContainerManager();

    public static WebContainer getInstance() {
        return INSTANCE;
    }

    public ContainerManager getContainerManager() {
        return containerManager;
    }

    /** Keeps the virtual hosts whose configuration changes the container follows. */
    public static class ContainerManager {

        private final Set<String> observedVirtualHosts = new TreeSet<>();

        public synchronized void addVirtualHostTypeModifyObserver(String virtualHostName) {
            observedVirtualHosts.add(virtualHostName);
        }

        public synchronized void removeVirtualHostTypeModifyObserver(String virtualHostName) {
            observedVirtualHosts.remove(virtualHostName);
        }
    }
}
