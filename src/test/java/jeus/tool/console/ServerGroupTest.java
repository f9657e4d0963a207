/*
 * Drives the DAS console's server commands as newline-separated scripts through
 * ConsoleHarness.connected, then checks the text it returns with contains and DOTALL regexes. It
 * also checks the effect in domain.xml, read whole by domainXml, or in the state
 * ManagedServerManager reports. Each test runs one script and asserts on its combined output, so a
 * message from any command of the script can be matched whatever came before it. Tests share one
 * domain.xml: some leave their changes in it, some undo them with a second script, and the data
 * source test writes it directly and puts the saved bytes back in a finally block.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;

import org.junit.Test;

/**
 * The DAS's Server group: server control and information, listeners, JVM options, loggers and handlers, data
 * sources and resources on servers, engines, the configuration history and the runtime information commands.
 */
public class ServerGroupTest {

    /**
     * Reads the file fresh on each call, in the platform default charset, so an assert sees what
     * the latest script wrote rather than an earlier copy.
     */
    private static String domainXml() throws Exception {
        return new String(Files.readAllBytes(ConsoleHarness.domainXml()));
    }

    @Test
    public void serversAreStartedSuspendedResumedAndStopped() throws Exception {
        // server2 is started in standby, then started again to reach RUNNING, suspended and
        // resumed. It is stopped twice so that the second stop meets a SHUTDOWN server. The two
        // nosuch commands and the bare system-info give the three error texts asserted at the end.
        String out = connected("start-server server2 -standby\nstart-server server2\nsuspend-server -servers server2\n"
                + "server-info -server server2 -state\nresume-server -servers server2\nserver-info -server server2\nserver-log -server server2\n"
                + "stop-server server2\nstop-server server2\nstart-cluster cluster1\nstop-cluster cluster1\nstart-server nosuch\n"
                + "suspend-server -servers nosuch\nsystem-info\n");
        assertTrue(out, out.contains("The server(server2) was successfully started. The server is [STANDBY]"));
        assertTrue(out, out.contains("The server(server2) was successfully started. The server is [RUNNING]"));
        assertTrue(out, out.contains("SUSPENDED"));
        // server-info must print some text starting with (00: and a table cell starting with a
        // four-digit-year date; (?s) lets .* run across the lines of the output.
        assertTrue(out, out.contains("(00:") && out.matches("(?s).*\\| \\d{4}-\\d\\d-\\d\\d.*"));
        assertTrue(out, out.contains("Stopping the server failed: The server server2 is not up: it is SHUTDOWN."));
        assertTrue(out, out.contains("The cluster [cluster1] has been successfully started."));
        assertTrue(out, out.contains("Stop server message to the cluster [cluster1] was successfully sent."));
        assertTrue(out, out.contains("The domain has no server nosuch."));
        assertTrue(out, out.contains("The server [nosuch] does not exist."));
        assertTrue(out, out.contains("A server name is required as the argument of the command."));
        // The SUSPENDED entry must come before the RUNNING entry, each preceded by two
        // space-separated tokens, so the order of server-log's lines is checked, not only their
        // presence.
        assertTrue(out, out.matches("(?s).*\\[server2\\] The server is SUSPENDED\\.\\s+\\S+ \\S+ \\[server2\\] The server is RUNNING\\..*"));
        // Read outside the console: the final stop leaves server2 SHUTDOWN, which later tests that
        // start server2 depend on.
        assertEquals(ManagedServerState.SHUTDOWN, ManagedServerManager.getServerState("server2"));
    }

    @Test
    public void listenersAreAddedModifiedSecuredAndRemoved() throws Exception {
        // lsnB reuses lsnA's port 21955 and must be refused, lsnA then moves to 21956, and
        // removing http-server must fail because http1 still uses it. lsnS is a new server whose
        // only listener is base.
        String out = connected("add-listener -server server1 -name lsnA -port 21955 -backlog 64 -rt 3\n"
                + "add-listener -server server1 -name lsnB -port 21955\n"
                + "modify-listener -server server1 -name lsnA -port 21956 -dual\n"
                + "config-listener-ssl -server server1 -name lsnA -set -need -p TLSv1.2 -ks ks.jks\n"
                + "config-listener-ssl -server server1 -name lsnA -show\n"
                + "list-server-listeners -server server1 -name lsnA\n"
                + "remove-listener -server server1 -name http-server\n"
                + "add-server lsnS\nadd-listener -server lsnS -name base -port 21957\nlist-server-listeners -server lsnS\n");
        assertTrue(out, out.contains("Given port already exists in server configuration."));
        // The SSL settings given with -set are read back by -show; the client-auth value appears
        // upper case here.
        assertTrue(out, out.matches("(?s).*\\| client-auth +\\| NEED +\\|.*\\| ssl-protocol +\\| TLSv1.2 +\\|.*"));
        assertTrue(out, out.matches("(?s).*\\| port +\\| +21956 \\|.*\\| dual-selector +\\| true +\\|.*\\| backlog +\\| +64 \\|.*"));
        assertTrue(out, out.contains("referenced by http-listener http1"));
        // base was given no address option, and its second column reads not-set.
        assertTrue(out, out.matches("(?s).*\\| base +\\| not-set \\| 21957 \\|.*"));
        String xml = domainXml();
        // In domain.xml listen-port follows name directly and client-auth is stored lower case,
        // even though the console showed NEED.
        assertTrue(xml, xml.matches("(?s).*<name>lsnA</name>\\s*<listen-port>21956</listen-port>.*<ssl>\\s*<client-auth>need</client-auth>.*"));
        // A server made by add-server ends up with a listeners element holding only base, which
        // must be the last thing before </server>.
        assertTrue(xml, xml.matches("(?s).*<name>lsnS</name>\\s*<listeners>\\s*<listener>\\s*<name>base</name>"
                + "\\s*<listen-port>21957</listen-port>\\s*</listener>\\s*</listeners>\\s*</server>.*"));

        // SSL is deleted before the listener itself; afterwards no lsnA text may remain anywhere
        // in domain.xml.
        connected("config-listener-ssl -server server1 -name lsnA -del\nremove-listener -server server1 -name lsnA\n");
        assertFalse(domainXml().contains("lsnA"));
    }

    @Test
    public void jvmOptionsAreAddedModifiedAndRemoved() throws Exception {
        // -Dsrv.a=1 is replaced by -Dsrv.a=9 and -Dsrv.b=2 removed, so both the listing and
        // domain.xml must show only the new value.
        String out = connected("add-jvm-option -server server2 -opt -Dsrv.a=1\nadd-jvm-option -server server2 -opt -Dsrv.b=2\n"
                + "modify-jvm-option -server server2 -old -Dsrv.a=1 -new -Dsrv.a=9\n"
                + "remove-jvm-option -server server2 -opt -Dsrv.b=2\nlist-jvm-options server2\n");
        assertTrue(out, out.contains("Successfully performed the MODIFY operation for JVM configuration for the server(server2)"));
        assertTrue(out, out.contains("| -Dsrv.a=9 ") && !out.contains("| -Dsrv.b=2 "));
        assertTrue(domainXml().contains("<jvm-option>-Dsrv.a=9</jvm-option>"));
    }

    @Test
    public void loggersAndHandlersAreConfiguredAndShown() throws Exception {
        // The logger is added at FINE with formatter %m, raised to SEVERE, and given handler fhA,
        // which is then switched to append false. log-level then asks the DAS about a child name
        // that only server1 was configured for.
        String out = connected("add-logger -server server1 jeus.srvtest -level FINE -formatter %m\n"
                + "modify-logger -server server1 jeus.srvtest -level SEVERE\n"
                + "add-log-handler -server server1 -logger jeus.srvtest fhA -level INFO -filename srv.log\n"
                + "modify-log-handler -server server1 -logger jeus.srvtest fhA -append false\n"
                + "list-loggers server1\nlist-log-handlers -server server1 jeus.srvtest\n"
                + "log-level -server adminServer jeus.srvtest.child\n");
        // The row must show the modified level SEVERE together with the formatter %m kept from
        // add-logger.
        assertTrue(out, out.matches("(?s).*\\| jeus.srvtest +\\| SEVERE +\\| .*\\| %m +\\|.*"));
        assertTrue(out, out.matches("(?s).*\\| Filename +\\| srv.log +\\|.*"));
        // the DAS has no jeus.srvtest logger: the level and the handlers come from its logger jeus
        assertTrue(out, out.matches("(?s).*Logger Name : jeus.srvtest.child\\s+Level : INFO.*\\| FileHandler +\\| jeus.util.logging.FileHandler +\\| ALL .*"));
        // append must sit right after file-name inside fhA's handler element.
        assertTrue(domainXml().matches("(?s).*<file-name>srv.log</file-name>\\s*<append>false</append>.*"));

        // The handler is removed before its logger; afterwards the logger name is absent from
        // domain.xml.
        connected("remove-log-handler -server server1 -logger jeus.srvtest fhA\nremove-logger -server server1 jeus.srvtest\n");
        assertFalse(domainXml().contains("jeus.srvtest"));
    }

    @Test
    public void dataSourcesAndResourcesAreAddedToServersAndBound() throws Exception {
        // the data sources are written into domain.xml, which is given back afterwards for the other tests
        Path path = ConsoleHarness.domainXml();
        // The exact bytes are kept so the finally block can restore the file exactly.
        byte[] original = Files.readAllBytes(path);
        // Two database entries, srvds1 and srvds2, that the server commands below refer to by id.
        String databases = "<database><data-source-id>srvds1</data-source-id><export-name>jdbc/srvds1</export-name></database>"
                + "<database><data-source-id>srvds2</data-source-id><export-name>jdbc/srvds2</export-name></database>";
        String xml = domainXml();
        // Three cases, tried in order. If resources already holds a data-source, the databases go
        // right after its opening tag. If resources exists without one, a new data-source opens
        // resources. Otherwise a whole resources element is placed before </domain>. For instance,
        // text containing "<resources>" followed by a newline and "<data-source>" takes the first
        // branch.
        xml = xml.matches("(?s).*<resources>\\s*<data-source>.*") ? xml.replaceFirst("<resources>\\s*<data-source>", "<resources><data-source>" + databases)
                : xml.contains("<resources>") ? xml.replace("<resources>", "<resources><data-source>" + databases + "</data-source>")
                : xml.replace("</domain>", "<resources><data-source>" + databases + "</data-source></resources></domain>");
        Files.write(path, xml.getBytes());
        try {
            // srvds2 is removed again and nods is unknown. A custom and an external resource are
            // made and bound to server1, and server1 is started so jndi-info can list its
            // bindings. -all is run twice so the second call finds nothing left.
            String out = connected("add-data-sources-to-server -server server1 -ids srvds1,srvds2\n"
                    + "remove-data-sources-from-server -server server1 -ids srvds2\n"
                    + "remove-data-sources-from-server -server server1 -ids nods\n"
                    + "add-custom-resource custom/srvdog -resource a.Dog -factory a.DogFactory\nadd-custom-resource-to-servers custom/srvdog -servers server1\n"
                    + "add-external-resource ext/srvmq -class a.MQ\nadd-external-resource-to-servers ext/srvmq -servers server1\n"
                    + "start-server server1\njndi-info -server server1 jdbc\njndi-info -server server1 custom/srvdog\nstop-server server1\n"
                    + "remove-external-resource-from-servers ext/srvmq -servers server1\n"
                    + "remove-data-sources-from-server -server server1 -all\nremove-data-sources-from-server -server server1 -all\n");
            assertTrue(out, out.contains("Successfully performed the REMOVE operation for data sources from the server [server1]."));
            assertTrue(out, out.contains("The data source [nods] does not exist in the domain."));
            // jndi-info must list srvds1 as a javax.sql.DataSource and have no srvds2 row.
            assertTrue(out, out.matches("(?s).*\\| srvds1 +\\| javax.sql.DataSource +\\|.*") && !out.contains("| srvds2 "));
            assertTrue(out, out.matches("(?s).*\\| custom/srvdog +\\| a.Dog +\\|.*"));
            // This text comes from the second -all, after the first emptied server1's list.
            assertTrue(out, out.contains("No data sources have been added to the server [server1]"));
            xml = domainXml();
            // The tempered group ((?!</server>).)* keeps the match inside server1's server
            // element, so another server's custom-resource-refs cannot satisfy it.
            assertTrue(xml, xml.matches("(?s).*<name>server1</name>((?!</server>).)*<custom-resource-refs>((?!</custom-resource-refs>).)*<name>custom/srvdog</name>.*"));
            // After remove-external-resource-from-servers, server1's element must no longer hold
            // external-resource-refs.
            assertFalse(xml, xml.matches("(?s).*<name>server1</name>((?!</server>).)*<external-resource-refs>.*"));
        } finally {
            // Runs even when an assert fails, so other tests never see the srvds entries or the
            // resource refs written by this script.
            Files.write(path, original);
        }
    }

    @Test
    public void enginesAreEnabledAndDisabled() throws Exception {
        // Web and JMS are enabled and EJB disabled. enable-engines with no engine option is
        // refused, and engine init on boot is switched on.
        String out = connected("enable-engines server2 -web -jms\ndisable-engines server2 -ejb\nenable-engines server2\n"
                + "enable-engine-init-on-boot server2\nserver-info -server server2\n");
        assertTrue(out, out.contains("Enabled engines: Web JMS"));
        assertTrue(out, out.contains("One of the options -all, -web, -ejb and -jms must be given."));
        String xml = domainXml();
        // The four elements must appear in this order after server2's name, with only whitespace
        // between them.
        assertTrue(xml, xml.matches("(?s).*<name>server2</name>.*<use-web-engine>true</use-web-engine>\\s*<use-ejb-engine>false</use-ejb-engine>"
                + "\\s*<use-jms-engine>true</use-jms-engine>\\s*<engine-init-on-startup>true</engine-init-on-startup>.*"));

        // A second script switches init on boot off again and leaves the engine flags as set
        // above.
        connected("disable-engine-init-on-boot server2\n");
        assertTrue(domainXml().contains("<engine-init-on-startup>false</engine-init-on-startup>"));
    }

    @Test
    public void runtimeInformationOfRunningServers() throws Exception {
        // server2 is started so the runtime commands have a running target, and stopped at the end
        // so it is SHUTDOWN again.
        String out = connected("start-server server2\nmemory-info -servers adminServer,server2\n"
                + "run-garbage-collection -servers server2\nsystem-info server2 -cpu\nmbean-info -server server2\n"
                + "dump -servers adminServer\nstop-server server2\n");
        // memory-info prints an adminServer row and then a server2 row, each with two numeric
        // cells.
        assertTrue(out, out.matches("(?s).*\\| adminServer +\\| +\\d+ \\| +\\d+ \\|\\s+\\| server2 +\\| +\\d+ \\| +\\d+ \\|.*"));
        assertTrue(out, out.contains("| server2 | Succeeded to GC."));
        // The expected count is this JVM's own availableProcessors; with 8 processors the row must
        // read "| Total Cores |" then padding, 8 and " |".
        assertTrue(out, out.matches("(?s).*\\| Total Cores +\\| +" + Runtime.getRuntime().availableProcessors() + " \\|.*"));
        assertTrue(out, out.contains("JEUS:j2eeType=JVM,name=server2,J2EEServer=server2"));
        assertTrue(out, out.contains("| adminServer | Successfully dumped."));
    }

    @Test
    public void aConfigurationIsRolledBackFromTheHistory() throws Exception {
        // One change, so that the .history folder holds a domain.xml backup.
        connected("add-jvm-option -server server1 -opt -Dsrv.rollback=1\n");
        // Only files named domain.xml.<something> are taken from the domain's .history folder
        // under the JEUS home.
        File[] history = ConsoleHarness.jeusHome().resolve("domains/domain1/.history").toFile()
                .listFiles((dir, name) -> name.startsWith("domain.xml."));
        // Sorted by path name; the last entry is the one used as the newest backup.
        Arrays.sort(history);
        String newest = history[history.length - 1].getName();

        // Rolls back to that backup with a description. A rollback to nosuch must fail, and
        // show-config must list the backup with the description.
        String out = connected("rollback-config -name " + newest + " -des before-rollback\nrollback-config -name nosuch\nshow-config\n");
        assertTrue(out, out.contains("Rollback of backup domain.xml file is done successfully."));
        assertTrue(out, out.contains("The backup configuration file does not exist."));
        assertTrue(out, out.matches("(?s).*\\| domain.xml.\\S+ +\\| before-rollback \\|.*"));
        // The option added before the backup was chosen is gone, so the restored file predates
        // that change.
        assertFalse(domainXml().contains("-Dsrv.rollback=1"));
    }
}
