/*
 * Before any test runs, startServer1 copies the sample home into a temporary folder. It writes an
 * exploded WAR called mswar, edits domain.xml to give server1 a JMS queue, two data sources and
 * the WAR, and launches StandInServer for server1 in its own JVM. All tests share the resulting
 * home, port and process through static fields and connect with console; stopServer1 kills the
 * process after the last test. Test order is not fixed, and
 * jmsEngineFollowsTheDomainXmlTheDasChanges rewrites the shared domain.xml while the server runs.
 */
package jeus.tool.console;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import jeus.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The commands of a managed server's own groups on a stand-in server1 in a process of its own, over a domain.xml
 * that deploys a WAR, two data sources and a JMS queue to it.
 */
public class ManagedServerCommandsTest {

    /**
     * These are set once in startServer1 and read by every test.
     */
    private static Path home;
    private static int port;
    private static Process server;

    @BeforeClass
    public static void startServer1() throws Exception {
        home = Files.createTempDirectory("jeus_home");
        StandInServer.copyIfMissing(Paths.get("stubs", "jeus_home"), home);
        // getParent of the created WEB-INF folder is the mswar folder itself, which is deployed as
        // an exploded archive.
        Path war = Files.createDirectories(home.resolve("mswar/WEB-INF")).getParent();
        // The descriptor has one servlet, ms, and one filter, mf, mapped to that servlet;
        // application-info -detail lists both.
        Files.writeString(war.resolve("WEB-INF/web.xml"), "<web-app><filter><filter-name>mf</filter-name>"
                + "<filter-class>a.MF</filter-class></filter><filter-mapping><filter-name>mf</filter-name>"
                + "<servlet-name>ms</servlet-name></filter-mapping><servlet><servlet-name>ms</servlet-name>"
                + "<servlet-class>a.MS</servlet-class></servlet></web-app>");
        Path domainXml = home.resolve("domains/domain1/config/domain.xml");
        // (?s) lets .*? span lines; the first group runs from server1's name to its </jms-engine>,
        // and the second runs to the next </system-logging>. Queue MQ goes after the JMS engine
        // and the data-source list goes after system logging, inside server1 only; the deployment
        // and resources are inserted before <session-cluster>.
        Files.writeString(domainXml, Files.readString(domainXml)
                .replaceFirst("(?s)(<name>server1</name>.*?</jms-engine>)(.*?</system-logging>)", "$1<jms-resource><destination>"
                        + "<type>queue</type><name>MQ</name><export-name>MQ</export-name></destination></jms-resource>$2"
                        + "<data-sources><data-source>mds</data-source><data-source>mds2</data-source></data-sources>")
                .replace("<session-cluster>", "<resources><data-source>" + database("mds", "<export-name>jdbc/mds</export-name>")
                        + database("mds2", "") + "</data-source></resources><deployed-applications><deployed-application>"
                        + "<id>mswar</id><path>" + war + "</path><type>WAR</type><target-server><name>server1</name>"
                        + "</target-server></deployed-application></deployed-applications><session-cluster>"));
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // There is no -standby flag, so server1 starts running at once.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djeus.home=" + home, "-Djeus.standin.port=" + port,
                "-cp", "target/classes" + File.pathSeparator + new String(Files.readAllBytes(Paths.get("target", "classpath.txt"))).trim(),
                StandInServer.class.getName(), "server1").redirectErrorStream(true).start();
        // The first output line ends with ":<port>.", so the tests begin only after the server
        // reports the port it listens on.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
        assertTrue(line, line != null && line.endsWith(":" + port + "."));
    }

    @AfterClass
    public static void stopServer1() {
        server.destroy();
    }

    private static String console(String input) throws Exception {
        // Each call opens a new console session against server1 with the harness login.
        return ConsoleHarness.console(input, "-u", ConsoleHarness.USER, "-p", ConsoleHarness.PASSWORD, "-port", String.valueOf(port));
    }

    /**
     * exportName is pasted in as raw XML, so an empty string leaves out the export-name element;
     * every pool gets a minimum of 1 and a maximum of 4.
     */
    private static String database(String id, String exportName) {
        return "<database><data-source-id>" + id + "</data-source-id>" + exportName + "<data-source-class-name>a.DS"
                + "</data-source-class-name><data-source-type>ConnectionPoolDataSource</data-source-type><connection-pool>"
                + "<pooling><min>1</min><max>4</max></pooling></connection-pool></database>";
    }

    @Test
    public void applicationsOfTheServer() throws Exception {
        String out = console("application-info\napplication-info -id mswar -detail\napplication-info -id nowar\n");
        assertTrue(out, out.matches("(?s).*Application information for the server \\[server1\\].*\\| mswar +\\| mswar +\\| WAR .*"));
        assertTrue(out, out.matches("(?s).*web module \\[mswar\\].*\\| ms +\\| a\\.MS .*\\| mf +\\| a\\.MF .*\\| ms +\\|.*"));
        assertTrue(out, out.contains("The application [nowar] does not exist on this server"));
    }

    @Test
    public void dataSourcesAndPoolsOfTheServer() throws Exception {
        String out = console("jndi-info jdbc\nconnection-pool-info\ntest-data-source-config -id mds\ntest-data-source-config -id nods\n");
        // Only mds has an export name, so only mds is bound under jdbc in JNDI, while both pools
        // appear below.
        assertTrue(out, out.matches("(?s).*List of the context /jdbc.*\\| mds +\\| javax\\.sql\\.DataSource .*") && !out.contains("| mds2 |"));
        assertTrue(out, out.contains("| mds *") && out.contains("| mds2 *"));
        // The driver class a.DS exists nowhere, so the test reports the lib/datasource folder
        // under the temporary home.
        assertTrue(out, out.contains("the data source class [a.DS] of its JDBC driver is neither in " + home.resolve("lib/datasource") + " nor on the class path."));
        assertTrue(out, out.contains("The data source [nods] does not exist."));
    }

    @Test
    public void webModuleThreadsAndServlets() throws Exception {
        String out = console("thread-info -ctx mswar\nthread-info -ctx nowar\nsuspend-web-component -ctx mswar -svl ms\n");
        assertTrue(out, out.contains("Asynchronous processing background threads for the web context[mswar]"));
        assertTrue(out, out.contains("The web context name does not exist in [server1] : [nowar]"));
        // The row shows the servlet's state change from Running to Suspended.
        assertTrue(out, out.matches("(?s).*\\| server1 \\| mswar +\\| ms +\\| Running -> Suspended +\\|.*"));
    }

    @Test
    public void jmsMessagesOfTheServer() throws Exception {
        Path messages = home.resolve("messages.xml");
        Files.writeString(messages, "<jms-messages><message id=\"ID:q1\"><type>TextMessage</type><body>one</body></message>"
                + "<message id=\"ID:q2\"><type>TextMessage</type><body>two</body></message></jms-messages>");
        // ID:q9 does not exist, so the delete removes only ID:q1.
        String out = console("import-jms-messages -dest MQ -path " + messages + "\ndelete-jms-messages -dest MQ -id ID:q1,ID:q9\n"
                + "list-jms-messages -dest MQ\n");
        assertTrue(out, out.contains("2 of 2 messages were imported."));
        // After the delete, only ID:q2 remains in the listing.
        assertTrue(out, out.contains("| ID:q2 ") && !out.contains("| ID:q1 "));
    }

    @Test
    public void jmsEngineFollowsTheDomainXmlTheDasChanges() throws Exception {
        Path domainXml = home.resolve("domains/domain1/config/domain.xml");
        // LQ is added to the shared domain.xml on disk while server1 runs, so the listing passes
        // only if the server reloads the changed file.
        Files.writeString(domainXml, Files.readString(domainXml).replace("<name>MQ</name><export-name>MQ</export-name></destination>",
                "<name>MQ</name><export-name>MQ</export-name></destination><destination><type>queue</type><name>LQ</name>"
                        + "<export-name>LQ</export-name></destination>"));
        String out = console("list-jms-destinations\n");
        assertTrue(out, out.matches("(?s).*\\| LQ +\\| LQ +\\| Queue .*"));
    }
}
