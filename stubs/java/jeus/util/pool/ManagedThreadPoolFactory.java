// Stand-in for the JEUS server: makes the named thread pools of this process and reports on them.
package jeus.util.pool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.server.service.internal.ConfigurationManager;
import jeus.server.service.internal.JeusLogService;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.SystemThreadPoolType;

public class ManagedThreadPoolFactory {

    /** Name of the pool every server has. */
    private static final String SYSTEM_POOL_NAME = "threadpool.System";
    /** Size of a pool made without one. */
    private static final int DEFAULT_MAX_POOL_SIZE = 10;
    /** How long an idle thread stays in its pool. */
    private static final long KEEP_ALIVE_SECONDS = 60;

    /** The latest pool made under each name. */
    private static final Map<String, Pool> pools = new LinkedHashMap<>();

    private static final Pool systemPool = (Pool) createManagedThreadPool(SYSTEM_POOL_NAME);

    static {
        ConfigurationManager.addActivationListener(ManagedThreadPoolFactory::configureSystemThreadPool);
    }

    public static ManagedThreadPool createManagedThreadPool(String name) {
        return createManagedThreadPool(name, DEFAULT_MAX_POOL_SIZE);
    }

    public static ManagedThreadPool createManagedThreadPool(String name, int maxPoolSize) {
        Pool pool = new Pool(name, Math.max(1, maxPoolSize));
        synchronized (pools) {
            pools.put(name, pool);
        }
        return pool;
    }

    public static ManagedThreadPool getSystemThreadPool() {
        return systemPool;
    }

    /** Sizes the system pool as the system-thread-pool of this server in domain.xml says (0 to 10 where it says none). */
    public static void configureSystemThreadPool() {
        SystemThreadPoolType config = JeusLogService.server(JeusEnvironment.getCurrentServerName()).getSystemThreadPool();
        systemPool.resize(config == null || config.getMin() == null ? 0 : config.getMin(),
                config == null || config.getMax() == null ? DEFAULT_MAX_POOL_SIZE : Math.max(1, config.getMax()));
    }

    /** A snapshot of each pool of this process; with the stacks of its threads when asked. */
    public static List<ThreadPoolInfo> getThreadPoolInfos(boolean withStackTrace) {
        List<Pool> current;
        synchronized (pools) {
            current = new ArrayList<>(pools.values());
        }
        List<ThreadPoolInfo> infos = new ArrayList<>();
        for (Pool pool : current) {
            infos.add(pool.info(withStackTrace));
        }
        return infos;
    }

    /** The stack of a thread in the form of a thread dump. */
    public static String convertStackTraceElementsToString(long threadId, String threadName,
                                                           Thread.State threadState,
                                                           StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        sb.append('"').append(threadName).append("\" tid=").append(threadId).append(' ').append(threadState)
                .append('\n');
        if (stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        return sb.toString();
    }

    private static final class Pool extends ThreadPoolExecutor implements ManagedThreadPool {

        private final String name;
        private final Set<Thread> threads = ConcurrentHashMap.newKeySet();
        private final Set<Thread> busy = ConcurrentHashMap.newKeySet();
        /** the configured minimum, which the pool reports; it keeps up to its maximum threads */
        private volatile int min;

        Pool(String name, int maxPoolSize) {
            super(maxPoolSize, maxPoolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            this.name = name;
            allowCoreThreadTimeOut(true);
            AtomicInteger counter = new AtomicInteger();
            setThreadFactory(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(() -> {
                        try {
                            runnable.run();
                        } finally {
                            threads.remove(Thread.currentThread());
                        }
                    }, name + "-" + counter.incrementAndGet());
                    thread.setDaemon(true);
                    threads.add(thread);
                    return thread;
                }
            });
        }

        void resize(int min, int max) {
            this.min = min;
            setMaximumPoolSize(Math.max(max, getCorePoolSize()));
            setCorePoolSize(max);
            setMaximumPoolSize(max);
        }

        @Override
        public <T> Future<T> submit(Callable<T> task) {
            return super.submit(task);
        }

        @Override
        protected void beforeExecute(Thread thread, Runnable task) {
            busy.add(thread);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable failure) {
            busy.remove(Thread.currentThread());
        }

        ThreadPoolInfo info(boolean withStackTrace) {
            List<ThreadInfo> threadInfos = new ArrayList<>();
            for (Thread thread : threads) {
                threadInfos.add(new ThreadInfo(thread.getId(), thread.getName(), thread.getState(),
                        busy.contains(thread),
                        withStackTrace ? thread.getStackTrace() : new StackTraceElement[0]));
            }
            return new ThreadPoolInfo(name, min, getMaximumPoolSize(), getQueue().size(),
                    getQueue().remainingCapacity(), threadInfos);
        }
    }
}
