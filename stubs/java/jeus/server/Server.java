// Stand-in for the JEUS server: the server this process runs, its name, its state (the one ManagedServerManager keeps)
// and the engines domain.xml gives it.
package jeus.server;

import jeus.management.j2ee.JeusServerState;
import jeus.server.admin.ManagedServerManager;
import jeus.server.identity.JeusEngineType;
import jeus.util.server.JeusEnvironment;

public final class Server {
    private static final Server INSTANCE = new Server();

    private Server() {
    }

    public static Server getInstance() {
        return INSTANCE;
    }

    public String getServerName() {
        return JeusEnvironment.getCurrentServerName();
    }

    public JeusServerState getServerState() {
        switch (ManagedServerManager.getServerState(getServerName())) {
            case RUNNING:
                return JeusServerState.RUNNING;
            case STANDBY:
                return JeusServerState.STANDBY;
            case SUSPENDED:
                return JeusServerState.SUSPENDED;
            case SHUTDOWN:
                return JeusServerState.SHUTDOWN;
            default:
                return JeusServerState.FAILED;
        }
    }

    public boolean isWebEngineOn() {
        return isEngineOn(JeusEngineType.SERVLET);
    }

    public boolean isEjbEngineOn() {
        return isEngineOn(JeusEngineType.EJB);
    }

    public boolean isJmsEngineOn() {
        return isEngineOn(JeusEngineType.JMS);
    }

    private boolean isEngineOn(JeusEngineType engine) {
        return Boolean.TRUE.equals(ManagedServerManager.getServerInfo(getServerName()).getEngineMap().get(engine.getName()));
    }
}
