// Stand-in for the JEUS server: sends files to a server of the domain, and receives files from it, by copying them on
// this machine: the domain is the one of the DAS this process runs (its other servers are simulated in this
// process), or else the domain of the DAS the console connected to (its J2EEDomain MBean), in the local JEUS home
// (jeus.home), or without a connection the only domain there. A destination temp:/<path> is
// <domain>/.uploaded/<path>, another relative destination is relative to the domain's folder; an existing file
// there is replaced.
package jeus.server.filetransfer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.management.MBeanServerConnection;

import jeus.client.container.ClientContextImpl;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.spi.SecurityRuntimeException;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.util.HostInfo;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public class FileSynchronizer {
    private static final String TEMP_PREFIX = "temp:/";

    private final Path domainDir;
    private final Path uploadDir;

    private FileSynchronizer(DomainContext domain) {
        this.domainDir = Path.of(domain.getConfigDirPath()).toAbsolutePath().normalize().getParent();
        this.uploadDir = Path.of(domain.getUploadDirPath()).toAbsolutePath().normalize();
    }

    /**
     * For the subject of the current thread.
     */
    public static FileSynchronizer getInstance(HostInfo hostInfo) throws IOException {
        return getInstance(hostInfo, SecurityCommonService.getCurrentSubject());
    }

    public static FileSynchronizer getInstance(HostInfo dasHostInfo, Subject subject) throws IOException {
        if (subject == null) {
            throw new SecurityRuntimeException("Sending files to the DAS needs a logged-in subject.");
        }
        DomainContext domain = JeusEnvironment.isServerContext() && JeusEnvironment.currentServerContext().isAdminServer()
                ? JeusEnvironment.currentDomain() : null;
        if (domain == null) {
            if (!isLocal(dasHostInfo.getHostname())) {
                throw new IOException("The DAS at " + dasHostInfo + " is not on this machine: the stand-in cannot send"
                        + " files to it.");
            }
            try {
                MBeanServerConnection connection = MBeanServerConnectionClientManager2.getInstance().getLastConnection();
                domain = new ClientContextImpl().createDomainContext(connection == null ? null
                        : JMXUtility.getNameValue(JMXUtility.queryJ2EEDomain(connection, null)), null);
            } catch (MultipleDomainsException | DomainNotExistException | JeusManagementException e) {
                throw new IOException("Cannot find the folder of the DAS's domain: " + e.getMessage(), e);
            }
        }
        return new FileSynchronizer(domain);
    }

    public void sendFile(String sourcePath, String destination, String id) throws IOException {
        copy(sourcePath, destination);
    }

    public void sendFile(String sourcePath, String destination, String id, boolean forced) throws IOException {
        copy(sourcePath, destination);
    }

    public void sendFile(String sourcePath, String destination, String id, boolean forced, boolean upgrade)
            throws IOException {
        copy(sourcePath, destination);
    }

    /**
     * Copies a file of the server (a path of its domain as sendFile takes, or an absolute path) to a local path.
     */
    public void receiveFile(String sourcePath, String localPath) throws IOException {
        Path source = Path.of(sourcePath).isAbsolute() ? Path.of(sourcePath) : resolve(sourcePath);
        copy(source, Path.of(localPath));
    }

    private void copy(String sourcePath, String destination) throws IOException {
        copy(Path.of(sourcePath), resolve(destination));
    }

    private static void copy(Path source, Path target) throws IOException {
        if (!Files.isRegularFile(source)) {
            throw new IOException("There is no file " + source + " to copy.");
        }
        Path parent = target.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
    }

    private Path resolve(String destination) throws IOException {
        Path root = destination.startsWith(TEMP_PREFIX) ? uploadDir : domainDir;
        String relative = destination.startsWith(TEMP_PREFIX) ? destination.substring(TEMP_PREFIX.length()) : destination;
        Path target = root.resolve(relative).normalize();
        if (!target.startsWith(root) || target.equals(root)) {
            throw new IOException("The destination " + destination + " is outside the domain's folder.");
        }
        return target;
    }

    private static boolean isLocal(String host) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        return address.isLoopbackAddress() || address.isAnyLocalAddress()
                || NetworkInterface.getByInetAddress(address) != null;
    }
}
