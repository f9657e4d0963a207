// Stand-in for the JEUS server: a server seen through a server template (a server the template would create).
package jeus.descriptor.easycluster;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.HttpThreadPoolType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ListenersType;
import jeus.xml.binding.jeusDD.ServerTemplateType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebConnectionsType;

/**
 * Carries the settings of the template under the given server name. The settings are shared with the
 * template, so changing them through this server changes the template; what is set on this server is written as
 * the template's.
 */
public class FakeServerType extends ServerType {
    private static final String BASE_LISTENER = "base";
    private static final String HTTP_LISTENER = "http-server";

    public FakeServerType(ServerTemplateType template, String serverName) {
        for (Field field : ServerType.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(template));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        this.name = serverName;
        template.setView(this);
    }

    /**
     * A new server made from the template: its own base and http listeners on the given address, and the
     * template's web engine with an http listener of the given thread pool and output buffer sizes. The web
     * engine is changed in place, so pass a copy (clone) of the template.
     *
     * @param nodeName the node of the server; null keeps the template's
     */
    public FakeServerType(ServerTemplateType template, String serverName, String nodeName, String baseAddress,
            int basePort, int httpPort, int httpThreadMin, int httpThreadMax, int outputBufferSize) {
        this(template, serverName);
        if (nodeName != null) {
            setNodeName(nodeName);
        }
        ListenersType listeners = new ListenersType();
        listeners.setBase(BASE_LISTENER);
        listeners.getListener().add(listener(BASE_LISTENER, baseAddress, basePort));
        listeners.getListener().add(listener(HTTP_LISTENER, baseAddress, httpPort));
        setListeners(listeners);

        if (getWebEngine().getWebConnections() == null) {
            getWebEngine().setWebConnections(new WebConnectionsType());
        }
        HttpListenerType http = null;
        for (HttpListenerType candidate : getWebEngine().getWebConnections().getHttpListener()) {
            if (HTTP_LISTENER.equals(candidate.getServerListenerRef())) {
                http = candidate;
            }
        }
        if (http == null) {
            http = new HttpListenerType();
            http.setName("http1");
            http.setServerListenerRef(HTTP_LISTENER);
            getWebEngine().getWebConnections().getHttpListener().add(http);
        }
        if (http.getThreadPool() == null) {
            http.setThreadPool(new HttpThreadPoolType());
        }
        http.getThreadPool().setMin(httpThreadMin);
        http.getThreadPool().setMax(httpThreadMax);
        http.setOutputBufferSize(outputBufferSize);
    }

    private static ListenerType listener(String name, String address, int port) {
        ListenerType listener = new ListenerType();
        listener.setName(name);
        listener.setListenAddress(address);
        listener.setListenPort(port);
        return listener;
    }
}
