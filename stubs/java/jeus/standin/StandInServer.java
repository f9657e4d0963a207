// Stand-in for the JEUS server: the server program that the console connects to (DAS or a managed server).
package jeus.standin;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import javax.management.MBeanServer;
import javax.management.JMException;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

import jeus.security.base.SecurityCommonService;
import jeus.server.admin.ManagedServerManager;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

/**
 * Runs one server of a domain under the JEUS home given by the system property jeus.home: the DAS, or the
 * managed server named as the first argument. It registers the domain and server MBeans and the console MBean
 * on the platform MBeanServer and serves them with the JDK's JMX RMI connector on 127.0.0.1, checking logins
 * against the domain's accounts.
 */
public class StandInServer {
    public static final String HOST = "127.0.0.1";

    private final JMXConnectorServer connectorServer;

    private final Registry registry;

    private final int port;

    private final CountDownLatch stopped = new CountDownLatch(1);

    private StandInServer(JMXConnectorServer connectorServer, Registry registry, int port) {
        this.connectorServer = connectorServer;
        this.registry = registry;
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        String sample = System.getProperty("jeus.standin.sample");
        if (sample != null) {
            copyIfMissing(new File(sample).toPath(), new File(System.getProperty("jeus.home")).toPath());
        }
        String port = System.getProperty("jeus.standin.port");
        boolean standby = Arrays.asList(args).contains("-standby");
        String serverName = args.length > 0 && !args[0].equals("-standby") ? args[0] : null;
        StandInServer server = start(serverName, port == null ? 0 : Integer.parseInt(port));
        if (standby) {
            ManagedServerManager.bootOnStandby(JeusEnvironment.getCurrentServerName());
        }
        System.out.println("The stand-in server " + JeusEnvironment.getCurrentServerName() + " of the domain "
                + JeusEnvironment.currentDomain().getName() + " is listening on " + HOST + ":" + server.port
                + (standby ? " on standby." : "."));
        server.stopped.await();
        System.out.println("The stand-in server " + JeusEnvironment.getCurrentServerName() + " has stopped.");
        System.exit(0);
    }

    /**
     * Starts the named server (the DAS when null) of the only domain under jeus.home, on the given port
     * (its listen port in domain.xml when 0).
     */
    public static StandInServer start(String serverName, int port) throws Exception {
        String domainName = System.getProperty("jeus.standin.domain");
        File[] domains = new File(System.getProperty("jeus.home"), "domains").listFiles(
                file -> file.isDirectory() && (domainName == null || file.getName().equals(domainName)));
        if (domains == null || domains.length != 1) {
            throw new IllegalStateException("The JEUS home " + System.getProperty("jeus.home") + " must hold exactly one domain, or JEUS_DOMAIN must name one.");
        }
        DomainContext domain = new DomainContext(domains[0].getName(), domains[0]);
        Domain config = new Domain(new File(domain.getConfigDirPath(), "domain.xml"));
        if (serverName == null) {
            serverName = config.getAdminServerName();
        }
        if (port == 0) {
            port = config.getListenPort(serverName);
        }
        JeusEnvironment.init(new ServerContext(domain, serverName, config.getAdminServerName(), HOST, port),
                JeusEnvironment.ContextType.ServerContext);

        MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
        Registry registry = LocateRegistry.createRegistry(port);
        Map<String, Object> environment = new HashMap<String, Object>();
        environment.put(JMXConnectorServer.AUTHENTICATOR, new JMXAuthenticator() {
            @Override
            public Subject authenticate(Object credentials) {
                if (!(credentials instanceof String[]) || ((String[]) credentials).length != 2) {
                    throw new SecurityException("A user name and a password are required");
                }
                String[] userAndPassword = (String[]) credentials;
                if (!SecurityCommonService.authenticate(userAndPassword[0], userAndPassword[1])) {
                    throw new SecurityException("Authentication failed for the user " + userAndPassword[0]);
                }
                return new Subject(true, Collections.singleton(new JMXPrincipal(userAndPassword[0])),
                        Collections.emptySet(), Collections.emptySet());
            }
        });
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://" + HOST + ":" + port + "/jndi/rmi://" + HOST + ":" + port + "/jmxrmi");
        JMXConnectorServer connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(url, environment, mBeanServer);
        StandInServer server = new StandInServer(connectorServer, registry, port);
        ServerMBeans.register(mBeanServer, server);
        connectorServer.start();
        ServerLog.append(serverName, "The server is listening on " + HOST + ":" + port + ".");
        return server;
    }

    public int getPort() {
        return port;
    }

    /**
     * Stops serving: closes the connector and unregisters the MBeans; main then ends the process.
     */
    public void stop() throws IOException, JMException {
        try {
            connectorServer.stop();
            UnicastRemoteObject.unexportObject(registry, true);
            ServerMBeans.unregister(ManagementFactory.getPlatformMBeanServer());
        } finally {
            ServerLog.append(JeusEnvironment.getCurrentServerName(), "The server has stopped.");
            stopped.countDown();
        }
    }

    /**
     * Copies the sample JEUS home to the work folder, unless the work folder already holds one.
     */
    public static void copyIfMissing(Path from, Path to) throws IOException {
        if (Files.exists(to.resolve("domains"))) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
