package jeus.tool.console;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jeus.standin.StandInServer;

/**
 * Starts the stand-in DAS in this JVM on a free loopback port, over a fresh copy of the sample domain
 * with a second security domain APP_DOMAIN (a copy of SYSTEM_DOMAIN),
 * and runs the console as its main class does, in a process of its own, on the given input.
 */
public class ConsoleHarness {
    public static final String USER = "administrator";
    public static final String PASSWORD = "jeus";

    private static StandInServer server;
    private static Path jeusHome;

    public static synchronized int startServer() throws Exception {
        if (server == null) {
            jeusHome = Files.createTempDirectory("jeus_home");
            StandInServer.copyIfMissing(Paths.get("stubs", "jeus_home"), jeusHome);
            Path security = jeusHome.resolve(Paths.get("domains", "domain1", "config", "security"));
            StandInServer.copyIfMissing(security.resolve("SYSTEM_DOMAIN"), security.resolve("APP_DOMAIN"));
            System.setProperty("jeus.home", jeusHome.toString());
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = StandInServer.start(null, port);
        }
        return server.getPort();
    }

    public static Path jeusHome() {
        return jeusHome;
    }

    /** The stand-in DAS's work domain.xml. */
    public static Path domainXml() {
        return jeusHome.resolve(Paths.get("domains", "domain1", "config", "domain.xml"));
    }

    /**
     * Runs bin/jeusadmin's main class with the arguments, typing the input lines, and returns what it printed.
     */
    public static String console(String input, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.xml/com.sun.org.apache.xml.internal.serialize=ALL-UNNAMED",
                "-Djeus.home=" + jeusHome,
                "-cp", "target/classes" + File.pathSeparator + new String(Files.readAllBytes(Paths.get("target", "classpath.txt"))).trim(),
                Jeusadmin.class.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write(input.getBytes(StandardCharsets.UTF_8));
        }
        byte[] output = process.getInputStream().readAllBytes();
        process.waitFor(60, TimeUnit.SECONDS);
        return new String(output, StandardCharsets.UTF_8);
    }

    /**
     * Logs in to the stand-in DAS and runs the input lines.
     */
    public static String connected(String input) throws Exception {
        return console(input, "-u", USER, "-p", PASSWORD, "-port", String.valueOf(startServer()));
    }
}
