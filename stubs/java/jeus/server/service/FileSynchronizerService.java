// Stand-in for the JEUS server: the DAS's sending of files to the servers of its domain. The servers are simulated in
// the DAS's process and share its domain folder, so a file is sent by copying it with jeus.server.filetransfer
// .FileSynchronizer (a destination temp:/<path> goes to the upload folder, another relative one under the domain's
// folder; without a destination, temp:/<the source's file name>). The receiving server must be up.
package jeus.server.service;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;

import jeus.server.admin.ManagedServerManager;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.util.HostInfo;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

public class FileSynchronizerService {
    private static final FileSynchronizerService INSTANCE = new FileSynchronizerService();

    public static FileSynchronizerService getInstance() {
        return INSTANCE;
    }

    public void sendFileToMS(String serverName, String sourcePath, String destinationPath) throws IOException {
        if (!ManagedServerManager.isServiceUp(serverName)) {
            throw new IOException("Cannot send the file to " + serverName + ": the server is "
                    + ManagedServerManager.getServerState(serverName) + ".");
        }
        HostInfo address = address(serverName);
        FileSynchronizer.getInstance(address).sendFile(sourcePath,
                destinationPath != null ? destinationPath : "temp:/" + Path.of(sourcePath).getFileName(), null);
    }

    /** To the server of the domain whose base listener is host:port. */
    public void sendFileToMS(String host, int port, String sourcePath, String destinationPath) throws IOException {
        InetAddress target = InetAddress.getByName(host);
        for (String serverName : ManagedServerManager.allServerNamesInDomain()) {
            HostInfo address = address(serverName);
            InetAddress listen = InetAddress.getByName(address.getHostname());
            if (address.getPort() == port
                    && (listen.equals(target) || listen.isLoopbackAddress() && target.isLoopbackAddress())) {
                sendFileToMS(serverName, sourcePath, destinationPath);
                return;
            }
        }
        throw new IOException("No server of the domain listens on " + host + ":" + port + ".");
    }

    /** The server's base listener; this process's server at its own address. */
    private static HostInfo address(String serverName) {
        ServerContext context = JeusEnvironment.currentServerContext();
        return serverName.equals(context.getServerName())
                ? HostInfo.fromServerAddressToHostInfo(context.getLocalAddress(), context.getListenPort())
                : context.getServerHostInfo(serverName);
    }
}
