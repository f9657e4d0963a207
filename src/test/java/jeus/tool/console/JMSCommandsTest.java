/*
 * Runs JMS commands through connected() against the JMS engines of the DAS and of the managed
 * servers, then checks the printed tables and messages. Where a command writes to disk, the test
 * also checks domain.xml or an exported message file. messagesFile builds the two-message import
 * file that the message and cluster tests share. The cluster test starts server1 and server2 in
 * this JVM before any command runs and stops both in a finally block.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import jeus.server.admin.ManagedServerManager;

/**
 * The JMS commands of the DAS against the stand-in JMS engines of the servers.
 */
public class JMSCommandsTest {

    /**
     * The import file holds two messages: ID:m1, a TextMessage with amount 120, and ID:m2, a
     * MapMessage with amount 30. A selector of "amount > 50" therefore matches only m1.
     */
    private static Path messagesFile() throws Exception {
        Path file = Files.createTempFile("jms", ".xml");
        Files.write(file, ("<jms-messages>"
                + "<message id='ID:m1'><type>TextMessage</type><property name='amount' type='INTEGER'>120</property>"
                + "<body>big order</body></message>"
                + "<message id='ID:m2'><type>MapMessage</type><property name='amount' type='INTEGER'>30</property>"
                + "<body>small order</body></message></jms-messages>").getBytes());
        return file;
    }

    @Test
    public void connectionFactoriesAndDestinationsChangeDomainXml() throws Exception {
        // The nonxa factory named ConnectionFactory clashes with an existing one, and type "bad"
        // is rejected. Removing TCF a second time reports that it does not exist, and
        // ExamplesTopic cannot be removed because it has durable subscribers.
        String out = connected("add-jms-connection-factory -server adminServer -type xaqueue -name TCF -clientid tc\n"
                + "add-jms-connection-factory -server adminServer -type nonxa -name ConnectionFactory\n"
                + "add-jms-connection-factory -server adminServer -type bad -name BCF\n"
                + "list-jms-connection-factories -server adminServer -name TCF\n"
                + "add-jms-destination -server adminServer -type queue -name TQ1\n"
                + "add-jms-destination -server adminServer -type topic -name TT1\n"
                + "list-jms-destinations -server adminServer\n"
                + "remove-jms-destination -server adminServer -name TT1\n"
                + "remove-jms-connection-factory -server adminServer -name TCF\n"
                + "remove-jms-connection-factory -server adminServer -name TCF\n"
                + "remove-jms-destination -server adminServer -name ExamplesTopic\n");
        assertTrue(out, out.contains("A connection factory with the same name or export name already exists."));
        assertTrue(out, out.contains("The connection factory type [bad] is not valid."));
        assertTrue(out, out.matches("(?s).*\\| Type +\\| xaqueue +\\|.*\\| Client ID +\\| tc +\\|.*"));
        assertTrue(out, out.matches("(?s).*\\| TQ1 +\\| TQ1 +\\| Queue +\\| +0 \\|.*"));
        assertTrue(out, out.matches("(?s).*\\| TT1 +\\| TT1 +\\| Topic +\\|.*"));
        assertTrue(out, out.contains("The connection factory [TCF] does not exist."));
        assertTrue(out, out.contains("The destination [ExamplesTopic] has durable subscribers and cannot be removed."));

        // After the run, TQ1 is kept while TT1 and TCF are gone from domain.xml.
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        assertTrue(xml, xml.matches("(?s).*<destination>\\s*<type>queue</type>\\s*<name>TQ1</name>.*"));
        assertFalse(xml, xml.contains("TT1"));
        assertFalse(xml, xml.contains("TCF"));
    }

    @Test
    public void messagesAreImportedListedMovedExportedAndDeleted() throws Exception {
        Path file = messagesFile();
        Path exported = Files.createTempFile("jms-export", ".xml");
        // The second import of the same file into MQ1 brings in 0 of 2. Of ID:m1 and ID:m9, only
        // m1 is moved. The import into ExamplesTopic reaches the durable subscription
        // ExamplesDurable. Once production on MQ1 is suspended, a further import into it fails.
        String out = connected("add-jms-destination -server adminServer -type queue -name MQ1\n"
                + "add-jms-destination -server adminServer -type queue -name MQ2\n"
                + "import-jms-messages -server adminServer -dest MQ1 -path " + file + "\n"
                + "import-jms-messages -server adminServer -dest MQ1 -path " + file + "\n"
                + "list-jms-messages -server adminServer -dest MQ1 -selector \"amount > 50\"\n"
                + "view-jms-message -server adminServer -dest MQ1 -id ID:m2\n"
                + "move-jms-messages -server adminServer -dest MQ1 -id ID:m1,ID:m9 -target MQ2\n"
                + "export-jms-messages -server adminServer -dest MQ2 -all -path " + exported + "\n"
                + "import-jms-messages -server adminServer -dest ExamplesTopic -path " + file + "\n"
                + "list-jms-messages -server adminServer -durable ExamplesDurable -type MapMessage\n"
                + "delete-jms-messages -server adminServer -durable ExamplesDurable -all\n"
                + "control-jms-destination -server adminServer -dest MQ1 -suspend -produce\n"
                + "import-jms-messages -server adminServer -dest MQ1 -path " + file + "\n"
                + "delete-jms-messages -server adminServer -dest MQ1 -id ID:m2\n"
                + "list-jms-destinations -server adminServer -name MQ1\n");
        assertTrue(out, out.contains("2 of 2 messages were imported."));
        assertTrue(out, out.contains("0 of 2 messages were imported."));
        assertTrue(out, out.matches("(?s).*that match the selector \\[amount > 50\\].*\\| ID:m1 +\\| TextMessage .*"));
        assertTrue(out, out.matches("(?s).*\\| Message Body +\\| small order +\\|.*\\| amount +\\| INTEGER +\\| +30 \\|.*"));
        assertTrue(out, out.contains("Moving messages from [MQ1] to [MQ2]: 1 moved, 1 failed."));
        assertTrue(out, out.contains("1 messages were exported."));
        assertTrue(out, out.matches("(?s).*Messages of \\[ExamplesDurable\\] that match.*\\| ID:m2 +\\| MapMessage .*"));
        assertTrue(out, out.contains("The destination [MQ1] (production) was suspended."));
        assertTrue(out, out.contains("Unable to import the messages into [MQ1]"));
        // MQ1 ends with 0 remaining: m1 was moved to MQ2 and m2 was deleted.
        assertTrue(out, out.matches("(?s).*\\| Remaining Messages +\\| +0 \\|.*\\| Moved Messages +\\| +1 \\|.*"
                + "\\| Removed Messages +\\| +1 \\|.*\\| Production Suspended +\\| true +\\|.*"));
        String xml = new String(Files.readAllBytes(exported));
        // Only m1 is exported from MQ2, and it records MQ2 as its destination.
        assertTrue(xml, xml.matches("(?s).*<message id=\"ID:m1\">.*<destination>MQ2</destination>.*"));
        assertFalse(xml, xml.contains("ID:m2"));
    }

    @Test
    public void clusterDestinationsSpanTheRunningServers() throws Exception {
        Path file = messagesFile();
        ConsoleHarness.startServer();
        // Both servers are started so the cluster has running members. They are stopped in the
        // finally block, so other tests find them down.
        ManagedServerManager.startServerWithFailedException("server1", false, false);
        ManagedServerManager.startServerWithFailedException("server2", false, false);
        try {
            // The cluster import adds the file's 2 messages and the server2 import adds 2 more.
            // The cluster listing of CQ therefore shows 4, while server1 alone shows 2 remaining.
            String out = connected("add-jms-destination -cluster cluster1 -type queue -name CQ\n"
                    + "import-jms-messages -cluster cluster1 -dest CQ -path " + file + "\n"
                    + "import-jms-messages -server server2 -dest CQ -path " + file + "\n"
                    + "list-jms-destinations -cluster cluster1\n"
                    + "list-jms-destinations -server server1 -name CQ\n"
                    + "list-jms-connection-factories -server server2 -name ConnectionFactory\n"
                    + "list-jms-clients -server server1\nlist-jms-pending-transactions -server server1\n"
                    + "commit-jms-pending-transaction -server server1 -id 7\n"
                    + "list-jms-durable-subscriptions -cluster cluster1\n"
                    + "list-jms-messages -cluster cluster1 -dest CQ -offset 1 -size 1\n"
                    + "add-jms-destination -server server2 -type queue -name CQ2\n"
                    + "move-jms-messages -cluster cluster1 -dest CQ -id ID:m2 -target CQ2\n");
            assertTrue(out, out.matches("(?s).*JMS destinations on the cluster \\[cluster1\\].*\\| CQ +\\| CQ +\\| Queue +\\| +4 \\|.*"));
            assertTrue(out, out.matches("(?s).*\\| Remaining Messages +\\| +2 \\|.*"));
            // The factory listing shows one address for each running server, so both addresses
            // appear.
            assertTrue(out, out.matches("(?s).*\\| Clustered +\\| true +\\|.*127\\.0\\.0\\.1:9936.*127\\.0\\.0\\.1:10036.*"));
            assertTrue(out, out.contains("There are no pending transactions."));
            assertTrue(out, out.contains("The pending transaction [7] does not exist."));
            assertTrue(out, out.contains("There are no durable subscriptions."));
            // With offset 1 and size 1, the table holds a single row. That row is m1, with table
            // border lines directly before and after it.
            assertTrue(out, out.matches("(?s).*\\+-[^\\n]*\\n\\| ID:m1 +\\| TextMessage [^\\n]*\\n\\+-.*"));
            assertTrue(out, out.contains("1 messages were moved from [CQ] to [CQ2]."));
        } finally {
            ManagedServerManager.downServer("server1", 0);
            ManagedServerManager.downServer("server2", 0);
        }
    }
}
