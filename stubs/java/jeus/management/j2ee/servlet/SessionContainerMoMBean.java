// Stand-in for the JEUS server: management interface of a web engine's session container.
package jeus.management.j2ee.servlet;

import java.util.List;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.servlet.http.HttpSession;

import jeus.sessionmanager.distributed.DistributedSessionServerInfo;

public interface SessionContainerMoMBean {

    /** 1 for a standard (local) container, 3 for a distributed one. */
    int getContainerType();

    ObjectName getObjectName();

    /** SessionContainerStatsImpl for a standard container, SessionRouterStatsImpl for a distributed one. */
    Stats getstats();

    /** The distributed session server this container uses; null for a standard container. */
    DistributedSessionServerInfo getDistributedServerInfo();

    int getValidSessionCount();

    int getValidBackupSessionCount();

    HttpSession getMonitorableSession(String sessionId);

    /** At most count sessions; only those in use when active is true, else only inactive ones. */
    List<HttpSession> getMonitorableSessions(int count, boolean active);

    /** Removes the sessions idle for more than the given minutes; returns how many were removed. */
    int removeTimeExceededSession(int minutes);
}
