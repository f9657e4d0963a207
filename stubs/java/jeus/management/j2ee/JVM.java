// Stand-in for the JEUS server: the JVM MBean of a server of the domain.
package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.statistics.JVMStatsImpl;
import jeus.server.admin.ManagedServerManager;

/**
 * The JVM the server runs in. The domain's servers that the DAS simulates live in the DAS's process, so their JVM
 * is this one; a server that is not up has no JVM to ask.
 */
public class JVM implements JVMMBean {
    private final String serverName;

    public JVM(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public Stats getstats() {
        checkUp();
        return new JVMStatsImpl();
    }

    @Override
    public SystemInfo getSystemInfo() {
        checkUp();
        return new SystemInfo();
    }

    @Override
    public void runGC() {
        checkUp();
        System.gc();
    }

    private void checkUp() {
        if (!ManagedServerManager.isServiceUp(serverName)) {
            throw new IllegalStateException("The server " + serverName + " is not running: it is "
                    + ManagedServerManager.getServerState(serverName) + ".");
        }
    }
}
