// Stand-in for the JEUS server: a web connection (HTTP, AJP13 or TCP listener, WebtoB or Tmax connector) of a web
// engine, as domain.xml configures it, with its thread pool. The stand-in connects to no WebtoB server, so a WebtoB
// connector has no connections.
package jeus.standin;

import java.util.ArrayList;
import java.util.Collection;

import javax.management.ObjectName;

import jeus.management.j2ee.servlet.WJPConnectionInfo;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.CommonWebConnectionType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;

public class WebListenerStandIn implements WebListenerMoMBean {
    private final ThreadPoolStandIn threadPool;
    private final ObjectName objectName;
    private CommonWebConnectionType connection;

    WebListenerStandIn(CommonWebConnectionType connection, ThreadPoolStandIn threadPool, ObjectName objectName) {
        this.connection = connection;
        this.threadPool = threadPool;
        this.objectName = objectName;
    }

    ObjectName getObjectName() {
        return objectName;
    }

    ThreadPoolStandIn getThreadPool() {
        return threadPool;
    }

    CommonWebConnectionType getConnection() {
        return connection;
    }

    /** Takes the connection's configuration as domain.xml holds it now; the thread pool follows its sizes. */
    synchronized void update(CommonWebConnectionType connection) {
        this.connection = connection;
        if (connection instanceof WebtobConnectorType) {
            int number = ((WebtobConnectorType) connection).getThreadPool() == null ? 0
                    : ((WebtobConnectorType) connection).getThreadPool().getNumber();
            threadPool.resize(number, number);
            return;
        }
        ThreadPoolType pool = null;
        if (connection instanceof HttpListenerType) {
            pool = ((HttpListenerType) connection).getThreadPool();
        } else if (connection instanceof Ajp13ListenerType) {
            pool = ((Ajp13ListenerType) connection).getThreadPool();
        } else if (connection instanceof TcpListenerType) {
            pool = ((TcpListenerType) connection).getThreadPool();
        } else if (connection instanceof TmaxConnectorType) {
            pool = ((TmaxConnectorType) connection).getThreadPool();
        }
        threadPool.resize(pool == null ? 0 : pool.getMin(), pool == null ? 0 : pool.getMax());
    }

    @Override
    public String[] getThreadPools() {
        return new String[] {threadPool.getObjectName().toString()};
    }

    @Override
    public synchronized Collection<WJPConnectionInfo> getWJPConnectionInformations() {
        if (!(connection instanceof WebtobConnectorType)) {
            throw new IllegalArgumentException("The web connection " + connection.getName() + " is no WebtoB connector.");
        }
        return new ArrayList<>();
    }
}
