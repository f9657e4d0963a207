// Stand-in for the JEUS server: a WebSocket endpoint of a web module.
package jeus.management.j2ee.servlet;

import java.io.Serializable;

public class WebSocketEndpointInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String className;
    private final String path;

    public WebSocketEndpointInfo(String className, String path) {
        this.className = className;
        this.path = path;
    }

    public String getClassName() {
        return className;
    }

    public String getPath() {
        return path;
    }
}
