// Stand-in for the JEUS server: the EJB engine of a server, with no EJB container behind it.
package jeus.ejb.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.ejb.ejbserver.EJBThreadInfo;
import jeus.ejb.timer.EJBModuleInformation;
import jeus.ejb.timer.TimerMonitoringInformation;
import jeus.util.pool.ManagedThreadPoolFactory;

/**
 * One engine per server (the domain's simulated servers too), kept in memory. Timers are made with
 * {@link #createTimer}, as a bean would through its TimerService; remote calls run with {@link #invoke} on the
 * engine's RMI threads, real threads of this process, which stay idle a minute after their call.
 */
public class EJBEngine implements EJBEngineInternalMBean {

    private static final Map<String, EJBEngine> engines = new ConcurrentHashMap<>();

    private final String serverName;
    private long lastTimerId;
    /** timer id -> timer, persistent and non-persistent timers apart */
    private final Map<Long, Timer> persistentTimers = new TreeMap<>();
    private final Map<Long, Timer> nonPersistentTimers = new TreeMap<>();
    /** the RMI threads alive -> when their current call began, 0 when idle */
    private final Map<Thread, Long> rmiThreads = new ConcurrentHashMap<>();
    private final ExecutorService rmiPool;

    private EJBEngine(String serverName) {
        this.serverName = serverName;
        AtomicInteger count = new AtomicInteger();
        this.rmiPool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(() -> {
                try {
                    runnable.run();
                } finally {
                    rmiThreads.remove(Thread.currentThread());
                }
            }, "RMI TCP Connection(" + serverName + ")-" + count.incrementAndGet());
            thread.setDaemon(true);
            rmiThreads.put(thread, 0L);
            return thread;
        });
    }

    /** The EJB engine of the server. */
    public static EJBEngine of(String serverName) {
        return engines.computeIfAbsent(serverName, EJBEngine::new);
    }

    /**
     * What the container does when a bean makes a timer.
     *
     * @param firstExpiration when it first expires (ms)
     * @param intervalDuration ms between expirations, 0 for a single-action timer
     * @param scheduleExpression the calendar schedule it was made from, or null
     * @return the timer's id
     */
    public synchronized long createTimer(String moduleId, String beanName, String methodName, long firstExpiration,
                                         long intervalDuration, String scheduleExpression, Serializable info,
                                         boolean persistent) {
        // Persistent timers are kept in memory like the others, so they are lost when the process
        // ends. An EJB container keeps persistent timers across server restarts.
        long id = ++lastTimerId;
        (persistent ? persistentTimers : nonPersistentTimers).put(id, new Timer(id, moduleId, beanName,
                methodName, firstExpiration, intervalDuration, scheduleExpression, info));
        return id;
    }

    /** Runs a remote call to a bean on one of the engine's RMI threads. */
    public <T> Future<T> invoke(Callable<T> call) {
        return rmiPool.submit(() -> {
            rmiThreads.put(Thread.currentThread(), System.currentTimeMillis());
            try {
                return call.call();
            } finally {
                rmiThreads.put(Thread.currentThread(), 0L);
            }
        });
    }

    @Override
    public synchronized Collection<TimerMonitoringInformation> queryTimerList(String moduleId) {
        List<TimerMonitoringInformation> list = new ArrayList<>();
        for (Timer timer : liveTimers()) {
            if (timer.moduleId.equals(moduleId)) {
                list.add(timer.information());
            }
        }
        return list;
    }

    @Override
    public synchronized Collection<EJBModuleInformation> queryTimerContainedEJBModules() {
        Map<String, Map<String, Integer>> counts = new TreeMap<>();
        for (Timer timer : liveTimers()) {
            counts.computeIfAbsent(timer.moduleId, m -> new TreeMap<>()).merge(timer.beanName, 1, Integer::sum);
        }
        List<EJBModuleInformation> modules = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> entry : counts.entrySet()) {
            modules.add(new EJBModuleInformation(entry.getKey(), entry.getValue()));
        }
        return modules;
    }

    @Override
    public synchronized String cancelTimer(long timerId, boolean persistent) {
        liveTimers();
        Timer timer = (persistent ? persistentTimers : nonPersistentTimers).remove(timerId);
        String kind = persistent ? "persistent" : "non-persistent";
        if (timer == null) {
            return "The server " + serverName + " has no " + kind + " timer " + timerId + ".";
        }
        return "The " + kind + " timer " + timerId + " of the bean " + timer.beanName + " in the module "
                + timer.moduleId + " has been cancelled.";
    }

    @Override
    public synchronized String cancelTimersOf(String moduleId) {
        int cancelled = 0;
        for (Timer timer : liveTimers()) {
            if (timer.moduleId.equals(moduleId)) {
                persistentTimers.values().remove(timer);
                nonPersistentTimers.values().remove(timer);
                cancelled++;
            }
        }
        if (cancelled == 0) {
            return "The module " + moduleId + " has no timers on the server " + serverName + ".";
        }
        return cancelled + " timer(s) of the module " + moduleId + " have been cancelled.";
    }

    @Override
    public List<EJBThreadInfo> getAllRMIThreadInfos() {
        List<EJBThreadInfo> infos = new ArrayList<>();
        for (Map.Entry<Thread, Long> entry : rmiThreads.entrySet()) {
            infos.add(new EJBThreadInfo(entry.getKey().getId(), entry.getKey().getName(), entry.getValue()));
        }
        infos.sort((a, b) -> Long.compare(a.getTid(), b.getTid()));
        return infos;
    }

    @Override
    public String getRMIThreadStackTrace(Long threadId) {
        Thread thread = rmiThread(threadId);
        return thread == null ? null : ManagedThreadPoolFactory.convertStackTraceElementsToString(thread.getId(),
                thread.getName(), thread.getState(), thread.getStackTrace());
    }

    @Override
    public boolean interruptRMIThread(Long threadId) {
        Thread thread = rmiThread(threadId);
        if (thread == null) {
            return false;
        }
        thread.interrupt();
        return true;
    }

    private Thread rmiThread(Long threadId) {
        for (Thread thread : rmiThreads.keySet()) {
            if (threadId != null && thread.getId() == threadId) {
                return thread;
            }
        }
        return null;
    }

    /** The timers still to expire; single-action timers past their time are dropped. */
    private List<Timer> liveTimers() {
        long now = System.currentTimeMillis();
        List<Timer> live = new ArrayList<>();
        for (Map<Long, Timer> timers : List.of(persistentTimers, nonPersistentTimers)) {
            for (Iterator<Timer> it = timers.values().iterator(); it.hasNext(); ) {
                Timer timer = it.next();
                // A calendar timer made with an intervalDuration of 0 counts as single-action here
                // and is dropped once its first expiration has passed. An EJB container keeps a
                // calendar timer for as long as its schedule has expirations left.
                if (timer.intervalDuration <= 0 && timer.firstExpiration < now) {
                    // Expired timers are only removed when the timer lists are read. No bean's
                    // timeout method is ever called, whereas an EJB container calls it at each
                    // expiration.
                    it.remove();
                } else {
                    live.add(timer);
                }
            }
        }
        return live;
    }

    private static final class Timer {
        final long id;
        final String moduleId;
        final String beanName;
        final String methodName;
        final long firstExpiration;
        final long intervalDuration;
        final String scheduleExpression;
        final Serializable info;

        Timer(long id, String moduleId, String beanName, String methodName, long firstExpiration,
              long intervalDuration, String scheduleExpression, Serializable info) {
            this.id = id;
            this.moduleId = moduleId;
            this.beanName = beanName;
            this.methodName = methodName;
            this.firstExpiration = firstExpiration;
            this.intervalDuration = intervalDuration;
            this.scheduleExpression = scheduleExpression;
            this.info = info;
        }

        TimerMonitoringInformation information() {
            long next = firstExpiration;
            long now = System.currentTimeMillis();
            if (intervalDuration > 0 && next < now) {
                next += ((now - next) / intervalDuration + 1) * intervalDuration;
            }
            return new TimerMonitoringInformation(id, beanName, beanName + "." + methodName, scheduleExpression,
                    intervalDuration, info, next);
        }
    }
}
