// Stand-in for the JEUS server: the address of a JMS engine's service channel (the server's listener).
package jeus.jms.common;

import java.io.Serializable;

public class JMSServiceChannelAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String host;
    private final int port;

    public JMSServiceChannelAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
