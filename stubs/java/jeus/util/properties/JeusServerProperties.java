// Stand-in for the JEUS server: server settings read from system properties.
package jeus.util.properties;

public class JeusServerProperties {

    /** Threads of a command's dedicated pool (-Djeus.server.command.thread-pool-size, default 10). */
    public static final int COMMAND_THREAD_POOL_SIZE = Integer.getInteger("jeus.server.command.thread-pool-size", 10);
}
