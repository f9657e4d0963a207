// Stand-in for the JEUS server: a named pool of threads that runs submitted work.
package jeus.util.pool;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ManagedThreadPool {

    <T> Future<T> submit(Callable<T> task);
}
