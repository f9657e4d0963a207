// Stand-in for the JEUS server: network constants.
package jeus.util.net;

public class NetworkConstants {
    public static final String LOCAL_LOOPBACK_ADDRESS = "127.0.0.1";
}
