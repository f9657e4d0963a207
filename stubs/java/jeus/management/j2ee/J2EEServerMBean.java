// Stand-in for the JEUS server: management interface of a server (JSR-77 J2EEServer).
package jeus.management.j2ee;

import java.io.IOException;
import java.util.List;

import javax.management.ObjectName;

import jeus.util.pool.ThreadPoolInfo;

public interface J2EEServerMBean {

    JeusServerState getCurrentStatus();

    /** The process id, or null when the server is down. */
    String getPID();

    /** The ObjectNames of the server's engines (jeusType WebEngine, EJBEngine, JMSEngine). */
    ObjectName[] getEngines();

    /**
     * [0] server name, [1] current state (JeusServerState), [2] listen addresses (String),
     * [3] the engines: Map&lt;Byte, Boolean&gt; from JeusEngineType op code to whether the server runs it.
     */
    Object[] getServerInfo() throws IOException;

    List<ThreadPoolInfo> getThreadPoolInfo(boolean withStackTrace);

    List<ThreadPoolInfo> getBatchThreadPoolInfo(boolean withStackTrace);

    /** Writes the stack traces of the server's threads to the server's output. */
    void dumpThread();

    boolean suspend(long timeout);

    boolean resume();

    boolean startOnStandby(boolean force);

    /**
     * Copies the lines of the server log between the times ("yyyy.MM.dd HH:mm:ss", null for no bound), at most
     * numberOfLine of them when it is above 0, into a temporary file of the server; returns that file's path.
     */
    String getServerLog(String baseTime, String endTime, int numberOfLine) throws IOException;

    /** Deletes a file that getServerLog made. */
    void removeTempServerLog(String path);

    /** Shuts the server down; timeout in ms, -1 for a normal shutdown. */
    boolean down(long timeout);
}
