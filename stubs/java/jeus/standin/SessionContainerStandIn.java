// Stand-in for the JEUS server: the session container of a web engine. A server outside a cluster keeps its sessions
// in a standard container; the servers of a cluster (or of the domain, when the session cluster is domain-wide) share
// theirs in a distributed one, each server keeping the backups of the one before it. The stand-in serves no HTTP, so
// sessions come from createSession; a session idle longer than its timeout is gone.
package jeus.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.servlet.http.HttpSession;

import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.SessionContainerStatsImpl;
import jeus.management.j2ee.servlet.SessionRouterStatsImpl;
import jeus.sessionmanager.distributed.DistributedSessionServerInfo;
import jeus.xml.binding.jeusDD.ServerType;

public class SessionContainerStandIn implements SessionContainerMoMBean {
    private final WebEngineStandIn engine;
    /** the cluster (or domain) sharing the sessions; null for a standard container */
    private final String scope;
    private final ObjectName objectName;
    private final Map<String, StandInHttpSession> sessions = new LinkedHashMap<>();
    private final long statsStart = System.currentTimeMillis();

    SessionContainerStandIn(WebEngineStandIn engine, String scope, ObjectName objectName) {
        this.engine = engine;
        this.scope = scope;
        this.objectName = objectName;
    }

    String getScope() {
        return scope;
    }

    /**
     * A new session, as a request arriving at the given time creates it; its timeout is the session-config of the
     * server's web engine.
     */
    public synchronized HttpSession createSession(long time) {
        ServerType server = engine.server();
        int timeoutMinutes = server != null && server.isSetWebEngine() && server.getWebEngine().isSetSessionConfig()
                ? server.getWebEngine().getSessionConfig().getTimeout() : 30;
        StandInHttpSession session = new StandInHttpSession(UUID.randomUUID().toString().replace("-", "").toUpperCase()
                + "." + engine.getServerName(), time, timeoutMinutes * 60);
        sessions.put(session.getId(), session);
        return session;
    }

    @Override
    public int getContainerType() {
        return scope == null ? 1 : 3;
    }

    @Override
    public ObjectName getObjectName() {
        return objectName;
    }

    @Override
    public synchronized Stats getstats() {
        engine.checkRunning();
        return scope == null ? new SessionContainerStatsImpl(statsStart, valid().size())
                : new SessionRouterStatsImpl(statsStart, valid().size(), 0, 0);
    }

    @Override
    public DistributedSessionServerInfo getDistributedServerInfo() {
        if (scope == null) {
            return null;
        }
        Map<String, String> backups = backupTable();
        return new DistributedSessionServerInfo(scope, String.join(",", engine.getWebModuleNames()),
                backups.get(engine.getServerName()), backups);
    }

    @Override
    public synchronized int getValidSessionCount() {
        engine.checkRunning();
        return valid().size();
    }

    /** The sessions of the servers whose backup this server keeps, among those of this process. */
    @Override
    public int getValidBackupSessionCount() {
        engine.checkRunning();
        int count = 0;
        if (scope == null) {
            return 0;
        }
        for (String server : engine.scopeServers(scope)) {
            WebEngineStandIn other = WebEngineStandIn.get(server);
            if (!server.equals(engine.getServerName()) && other != null
                    && engine.getServerName().equals(backupTable().get(server)) && other.isRunning()) {
                count += other.getSessionContainer().getValidSessionCount();
            }
        }
        return count;
    }

    @Override
    public synchronized HttpSession getMonitorableSession(String sessionId) {
        engine.checkRunning();
        return valid().get(sessionId);
    }

    /**
     * At most count sessions, the longest idle first: every valid one when active is true, else only those not
     * used again since the request that created them.
     */
    @Override
    public synchronized List<HttpSession> getMonitorableSessions(int count, boolean active) {
        engine.checkRunning();
        List<StandInHttpSession> list = new ArrayList<>(valid().values());
        list.sort(Comparator.comparingLong(StandInHttpSession::getLastAccessedTime));
        List<HttpSession> result = new ArrayList<>();
        for (StandInHttpSession session : list) {
            if (result.size() < count && (active || session.getLastAccessedTime() == session.getCreationTime())) {
                result.add(session);
            }
        }
        return result;
    }

    @Override
    public synchronized int removeTimeExceededSession(int minutes) {
        engine.checkRunning();
        long now = System.currentTimeMillis();
        int removed = 0;
        for (StandInHttpSession session : new ArrayList<>(valid().values())) {
            if (now - session.getLastAccessedTime() > minutes * 60_000L) {
                sessions.remove(session.getId());
                removed++;
            }
        }
        return removed;
    }

    /** Each server of the scope with the one keeping its backups: the next one, the last's the first. */
    private Map<String, String> backupTable() {
        List<String> servers = engine.scopeServers(scope);
        Map<String, String> backups = new LinkedHashMap<>();
        for (int i = 0; i < servers.size(); i++) {
            backups.put(servers.get(i), servers.get((i + 1) % servers.size()));
        }
        return backups;
    }

    /** The sessions that have not timed out; the others are dropped. */
    private Map<String, StandInHttpSession> valid() {
        long now = System.currentTimeMillis();
        sessions.values().removeIf(session -> session.getMaxInactiveInterval() > 0
                && now - session.getLastAccessedTime() > session.getMaxInactiveInterval() * 1000L);
        return Collections.unmodifiableMap(sessions);
    }
}
