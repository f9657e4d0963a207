// Stand-in for the JEUS server: the key of a login cache entry, a domain and a name, or a host and a port.
package jeus.security.util;

public class LoginCacheKey {
    private final String key;

    public LoginCacheKey(String domainName, String name) {
        this.key = domainName + "/" + name;
    }

    public LoginCacheKey(String host, int port) {
        this.key = host + ":" + port;
    }

    @Override
    public String toString() {
        return key;
    }
}
