// Stand-in for the JEUS server: the runtime contexts of this process (the server it runs, the client it is).
package jeus.util.server;

import jeus.util.RuntimeContext;

public final class JeusEnvironment {
    public enum ContextType {
        ServerContext, ClientContext
    }

    // A process may be a server and a client at once (a console started inside the server's JVM).
    private static volatile ServerContext serverContext;
    private static volatile RuntimeContext clientContext;

    private JeusEnvironment() {
    }

    public static void init(RuntimeContext context, ContextType type) {
        if (type == ContextType.ServerContext) {
            if (!(context instanceof ServerContext)) {
                throw new IllegalArgumentException("A server context must be a " + ServerContext.class.getName());
            }
            serverContext = (ServerContext) context;
        } else {
            clientContext = context;
        }
    }

    public static boolean isServerContext() {
        return serverContext != null;
    }

    public static ServerContext currentServerContext() {
        ServerContext context = serverContext;
        if (context == null) {
            throw new IllegalStateException("This process runs no JEUS server: there is no server context.");
        }
        return context;
    }

    /**
     * The domain of the server this process runs, or null when it runs none.
     */
    public static DomainContext currentDomain() {
        ServerContext context = serverContext;
        return context == null ? null : context.getDomain();
    }

    public static String getCurrentServerName() {
        return currentServerContext().getServerName();
    }
}
