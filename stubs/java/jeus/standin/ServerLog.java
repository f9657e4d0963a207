// Stand-in for the JEUS server: the log file of a server of the domain, servers/<server>/logs/JeusServer.log.
package jeus.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import jeus.util.server.JeusEnvironment;

/**
 * Appends the events of the stand-in's servers (the server this process runs and the simulated ones) to their log
 * files, one entry a line starting with [yyyy.MM.dd HH:mm:ss], as the J2EEServer MBean reads them.
 */
public final class ServerLog {
    private ServerLog() {
    }

    /** Appends the message to the server's log; nothing in a process that runs no server of a domain. */
    public static synchronized void append(String serverName, String message) {
        if (JeusEnvironment.currentDomain() == null) {
            return;
        }
        File domainDir = new File(JeusEnvironment.currentDomain().getConfigDirPath()).getParentFile();
        File log = new File(domainDir, "servers/" + serverName + "/logs/JeusServer.log");
        String line = "[" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()) + "] [" + serverName + "] "
                + message + System.lineSeparator();
        try {
            Files.createDirectories(log.getParentFile().toPath());
            Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("Cannot write the log of " + serverName + ": " + e);
        }
    }
}
