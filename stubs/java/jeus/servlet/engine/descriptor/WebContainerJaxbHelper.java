// Stand-in for the JEUS server: effective values of web engine settings that may be left unset.
package jeus.servlet.engine.descriptor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.CommonWebConnectionType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;

public class WebContainerJaxbHelper {
    private static final int DEFAULT_OUTPUT_BUFFER_SIZE = 8192;
    /** an AJP13 packet is 8192 bytes; a body chunk spends 4 header, 1 type, 2 length and 1 terminator bytes */
    private static final int AJP13_PACKET_SIZE = 8192;
    private static final int AJP13_BODY_CHUNK_OVERHEAD = 4 + 1 + 2 + 1;

    public static Integer determineOutputBufferSize(Integer configuredSize) {
        return configuredSize != null ? configuredSize : DEFAULT_OUTPUT_BUFFER_SIZE;
    }

    public static Integer determineAjpOutputBufferSize(Integer configuredSize) {
        if (configuredSize != null) {
            return Math.min(configuredSize, AJP13_PACKET_SIZE - AJP13_BODY_CHUNK_OVERHEAD);
        }
        return AJP13_PACKET_SIZE - AJP13_BODY_CHUNK_OVERHEAD;
    }

    /** HTTP listeners: unique names; they may share the server's base listener. */
    public static void validateHttpListener(List<HttpListenerType> listeners, String baseListenerName) {
        checkUniqueNames(listeners);
    }

    /** AJP13 listeners: unique names, each on a server listener of its own other than the base listener. */
    public static void validateAjp13Listener(List<Ajp13ListenerType> listeners, String baseListenerName) {
        checkUniqueNames(listeners);
        Set<String> refs = new HashSet<String>();
        for (Ajp13ListenerType listener : listeners) {
            checkServerListenerRef(listener.getName(), listener.getServerListenerRef(), baseListenerName, refs);
        }
    }

    /** TCP listeners: unique names, each on a server listener of its own other than the base listener. */
    public static void validateTcpListener(List<TcpListenerType> listeners, String baseListenerName) {
        checkUniqueNames(listeners);
        Set<String> refs = new HashSet<String>();
        for (TcpListenerType listener : listeners) {
            checkServerListenerRef(listener.getName(), listener.getServerListenerRef(), baseListenerName, refs);
        }
    }

    public static void validateWebtobConnector(List<WebtobConnectorType> connectors) {
        checkUniqueNames(connectors);
    }

    public static void validateTmaxConnector(List<TmaxConnectorType> connectors) {
        checkUniqueNames(connectors);
    }

    private static void checkUniqueNames(List<? extends CommonWebConnectionType> connections) {
        Set<String> names = new HashSet<String>();
        for (CommonWebConnectionType connection : connections) {
            if (!names.add(connection.getName())) {
                throw new IllegalArgumentException("The web connection name " + connection.getName() + " is already used.");
            }
        }
    }

    private static void checkServerListenerRef(String name, String ref, String baseListenerName, Set<String> refs) {
        if (ref == null || ref.equals(baseListenerName)) {
            throw new IllegalArgumentException("The web listener " + name + " needs a server listener other than the base listener " + baseListenerName + ".");
        }
        if (!refs.add(ref)) {
            throw new IllegalArgumentException("The server listener " + ref + " is already used by another web listener.");
        }
    }
}
