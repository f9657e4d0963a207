// Stand-in for the JEUS server: the J2EEServer MBean of a server of the domain.
package jeus.management.j2ee;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.admin.ManagedServerManager;
import jeus.server.exceptions.DownFailedException;
import jeus.server.identity.JeusEngineType;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.ThreadPoolInfo;
import jeus.util.server.JeusEnvironment;

/**
 * The state of every server is the one ManagedServerManager keeps. The server this process runs is made with
 * the action that shuts the process's server down; the domain's other servers, simulated in this process, are
 * made without one, are shut down through ManagedServerManager and have no threads of their own.
 * A server's log is the file servers/&lt;server&gt;/logs/JeusServer.log of the domain's directory, its entries
 * starting with [yyyy.MM.dd HH:mm:ss.
 */
public class J2EEServer implements J2EEServerMBean {

    private static J2EEServer instance;

    private final String serverName;
    private final Runnable shutdown;

    /**
     * @param shutdown for the server this process runs: what shuts it down; null for a simulated server
     */
    public J2EEServer(String serverName, Runnable shutdown) {
        this.serverName = serverName;
        this.shutdown = shutdown;
        if (shutdown != null) {
            synchronized (J2EEServer.class) {
                instance = this;
            }
        }
    }

    /** The J2EEServer of the server this process runs. */
    public static synchronized J2EEServer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The server of this process has not been made yet.");
        }
        return instance;
    }

    private boolean isThisProcess() {
        return shutdown != null;
    }

    @Override
    public JeusServerState getCurrentStatus() {
        switch (ManagedServerManager.getServerState(serverName)) {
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

    @Override
    public String getPID() {
        return ManagedServerManager.getPID(serverName);
    }

    public String getClusterName() {
        return ManagedServerManager.getClusterName(serverName);
    }

    /** The server's listeners, as name=address:port, ... */
    public String getAllNetworkListenerInfo() {
        return ManagedServerManager.getServerInfo(serverName).getListeners();
    }

    /** When the server started: this process's start for its own server, else null (not known). */
    public String getStartedTime() {
        return isThisProcess() ? new Date(ManagementFactory.getRuntimeMXBean().getStartTime()).toString() : null;
    }

    @Override
    public ObjectName[] getEngines() {
        try {
            Set<ObjectName> names = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer().queryNames(
                    new ObjectName("JEUS:j2eeType=JeusService,J2EEServer=" + serverName + ",*"), null);
            List<ObjectName> engines = new ArrayList<>();
            for (ObjectName name : names) {
                String jeusType = name.getKeyProperty("jeusType");
                if (jeusType != null && jeusType.endsWith("Engine")) {
                    engines.add(name);
                }
            }
            return engines.toArray(new ObjectName[0]);
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public Object[] getServerInfo() throws IOException {
        ManagedServerManager.ServerInfo info;
        try {
            info = ManagedServerManager.getServerInfo(serverName);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        Map<Byte, Boolean> engines = new HashMap<>();
        for (JeusEngineType type : JeusEngineType.values()) {
            Boolean on = info.getEngineMap().get(type.getName());
            if (on != null && on) {
                engines.put(type.getOpcode(), on);
            }
        }
        return new Object[] { serverName, getCurrentStatus(), info.getListeners(), engines };
    }

    /** The thread pools of this process (its own server only: a simulated server has none). */
    @Override
    public List<ThreadPoolInfo> getThreadPoolInfo(boolean withStackTrace) {
        return isThisProcess() ? ManagedThreadPoolFactory.getThreadPoolInfos(withStackTrace) : new ArrayList<>();
    }

    /** The thread pools whose name says they run batch work. */
    @Override
    public List<ThreadPoolInfo> getBatchThreadPoolInfo(boolean withStackTrace) {
        List<ThreadPoolInfo> batch = new ArrayList<>();
        for (ThreadPoolInfo info : getThreadPoolInfo(withStackTrace)) {
            if (info.getPoolName().toLowerCase().contains("batch")) {
                batch.add(info);
            }
        }
        return batch;
    }

    @Override
    public void dumpThread() {
        if (!isThisProcess()) {
            throw new IllegalStateException("The server " + serverName + " is simulated and has no threads.");
        }
        StringBuilder dump = new StringBuilder("Thread dump of the server ").append(serverName).append('\n');
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            dump.append(ManagedThreadPoolFactory.convertStackTraceElementsToString(thread.getId(), thread.getName(),
                    thread.getState(), entry.getValue())).append('\n');
        }
        System.out.print(dump);
        System.out.flush();
    }

    @Override
    public boolean suspend(long timeout) {
        return ManagedServerManager.suspend(serverName, timeout);
    }

    @Override
    public boolean resume() {
        return ManagedServerManager.resume(serverName);
    }

    @Override
    public boolean startOnStandby(boolean force) {
        return ManagedServerManager.startOnStandby(serverName, force);
    }

    @Override
    public String getServerLog(String baseTime, String endTime, int numberOfLine) throws IOException {
        File domainDir = new File(JeusEnvironment.currentDomain().getConfigDirPath()).getParentFile();
        File log = new File(domainDir, "servers/" + serverName + "/logs/JeusServer.log");
        if (!log.isFile()) {
            throw new IOException("The server " + serverName + " has no log file " + log + ".");
        }
        List<String> selected = new ArrayList<>();
        String entryTime = null;
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            if (line.length() >= 20 && line.charAt(0) == '[' && Character.isDigit(line.charAt(1))) {
                entryTime = line.substring(1, 20);
            }
            boolean afterBase = baseTime == null || (entryTime != null && entryTime.compareTo(baseTime) >= 0);
            boolean beforeEnd = endTime == null || (entryTime != null && entryTime.compareTo(endTime) <= 0);
            if (afterBase && beforeEnd) {
                selected.add(line);
            }
        }
        if (numberOfLine > 0 && selected.size() > numberOfLine) {
            selected = baseTime != null ? selected.subList(0, numberOfLine)
                    : selected.subList(selected.size() - numberOfLine, selected.size());
        }
        File tmpDir = new File(JeusEnvironment.currentServerContext().getTmpDirPath());
        tmpDir.mkdirs();
        File copy = File.createTempFile("serverlog-" + serverName + "-", ".log", tmpDir);
        Files.write(copy.toPath(), selected, StandardCharsets.UTF_8);
        return copy.getPath();
    }

    @Override
    public void removeTempServerLog(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File tmpDir = new File(JeusEnvironment.currentServerContext().getTmpDirPath());
        if (tmpDir.getAbsoluteFile().equals(file.getAbsoluteFile().getParentFile())
                && file.getName().startsWith("serverlog-")) {
            file.delete();
        }
    }

    /** The server of this process is shut down just after the answer is sent. */
    @Override
    public boolean down(long timeout) {
        if (isThisProcess()) {
            Thread stopper = new Thread(() -> {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                shutdown.run();
            }, "shutdown-" + serverName);
            stopper.start();
            return true;
        }
        try {
            ManagedServerManager.downServer(serverName, timeout);
            return true;
        } catch (DownFailedException e) {
            return false;
        }
    }
}
