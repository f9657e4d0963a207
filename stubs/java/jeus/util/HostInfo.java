// Stand-in for the JEUS server: a host name and port, parsed from a server address.
package jeus.util;

public class HostInfo {

    /** The base port of a JEUS server, taken where an address gives none. */
    private static final int DEFAULT_BASE_PORT = 9736;

    private final String hostname;
    private final int port;

    private HostInfo(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    public static HostInfo fromServerAddressToHostInfo(String address) {
        return fromServerAddressToHostInfo(address, DEFAULT_BASE_PORT);
    }

    /**
     * Parses "host", "host:port", "[ipv6]", "[ipv6]:port" or a bare IPv6 address;
     * the port is defaultPort where the address has none.
     */
    public static HostInfo fromServerAddressToHostInfo(String address, int defaultPort) {
        if (address == null) {
            throw new IllegalArgumentException("no server address");
        }
        String s = address.trim();
        String host = s;
        String port = null;
        if (s.startsWith("[")) {
            int close = s.indexOf(']');
            if (close < 0) {
                throw new IllegalArgumentException("invalid server address: " + address);
            }
            host = s.substring(1, close);
            String rest = s.substring(close + 1);
            if (rest.startsWith(":")) {
                port = rest.substring(1);
            } else if (!rest.isEmpty()) {
                throw new IllegalArgumentException("invalid server address: " + address);
            }
        } else if (s.indexOf(':') >= 0 && s.indexOf(':') == s.lastIndexOf(':')) {
            host = s.substring(0, s.indexOf(':'));
            port = s.substring(s.indexOf(':') + 1);
        }
        int portNumber = defaultPort;
        if (port != null && !port.isEmpty()) {
            try {
                portNumber = Integer.parseInt(port.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("invalid port in server address: " + address, e);
            }
        }
        return new HostInfo(host, portNumber);
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return (hostname.indexOf(':') >= 0 ? "[" + hostname + "]" : hostname) + ":" + port;
    }
}
