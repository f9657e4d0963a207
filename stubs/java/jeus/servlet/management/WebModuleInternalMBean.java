// Stand-in for the JEUS server: internal management interface of a web module (its own thread pools).
package jeus.servlet.management;

import java.util.Collection;

import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.util.pool.ThreadPoolInfo;

public interface WebModuleInternalMBean {

    /** The threads of the module's async background pool; mode 0: state, 1: request counters, 2: all. */
    Collection<ThreadStateInfo> getAsyncBackgroundThreadPoolStates(int mode);

    /** The threads of the module's async dispatch pool; mode as above. */
    Collection<ThreadStateInfo> getAsyncDispatchThreadPoolStates(int mode);

    /** The module's WebSocket send pool, or null when it has none. */
    ThreadPoolInfo getWebSocketAsyncSendThreadPoolInfo(boolean withStackTrace);
}
