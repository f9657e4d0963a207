/*
 * One console script creates, updates, shows and deletes monitoring presets on the admin server,
 * then lists its statistics. The presets are stored in config/monitoring.xml, next to domain.xml.
 * tx becomes preset 1 and ejb becomes preset 2, while bad is rejected. Both the output and the
 * final monitoring.xml are checked.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/**
 * The DAS's Monitoring group: presets in the domain's config/monitoring.xml and the statistics of the servers'
 * MBeans.
 */
public class MonitoringCommandsTest {

    /**
     * Each MBean name is joined to a statistic name with | to form a stat description.
     */
    private static final String TM = "JEUS:j2eeType=JTAResource,name=TransactionManager,J2EEServer=adminServer,JMXManager=adminServer";
    private static final String EJB = "JEUS:j2eeType=JeusService,jeusType=EJBEngine,name=EJBEngine,J2EEServer=adminServer,JMXManager=adminServer";

    @Test
    public void presetsAndStatistics() throws Exception {
        // Update -id 1 renames tx to tx2 and gives it two new stats; the second update sets only
        // the description, and preset 2 is deleted twice to reach the missing-preset message.
        String out = connected("create-monitoring-preset -name tx -description transactions -stats " + TM + "|ActiveCount\n"
                + "create-monitoring-preset -name ejb -stats " + EJB + "|Calls\n"
                + "create-monitoring-preset -name bad -stats nobar\n"
                + "update-monitoring-preset -id 1 -name tx2 -stats " + TM + "|CommittedCount " + TM + "|RolledbackCount\n"
                + "update-monitoring-preset -id 1 -description transactions\n"
                + "show-preset-info -id 1 -value\nshow-preset-info -id 2 -value\n"
                + "delete-monitoring-preset -id 2\ndelete-monitoring-preset -id 2\n"
                + "list-monitoring-presets\nlist-statistics -server adminServer\n");
        assertTrue(out, out.contains("Preset tx has created successfully."));
        assertTrue(out, out.contains("The stat description nobar is not of the form [object name]|[stat name]."));
        assertTrue(out, out.contains("Preset 1 has updated successfully."));
        assertTrue(out, out.contains("Detailed information of the preset [tx2]"));
        assertTrue(out, out.contains("statName=CommittedCount,") && out.contains("name=RolledbackCount, unit=COUNT,"));
        // Preset 2's EJB Calls statistic cannot be read, so show-preset-info -value reports the
        // failure.
        assertTrue(out, out.contains("Failed to retrieve a statistic [" + EJB + "|Calls]"));
        assertTrue(out, out.contains("Preset 2 has successfully deleted.") && out.contains("Preset 2 does not exists."));
        assertTrue(out, out.matches("(?s).*\\| +1 \\| tx2 +\\| transactions \\|.*"));
        // list-statistics prints the object name on its own line and each stat name indented by
        // two spaces.
        assertTrue(out, out.matches("(?s).*\n " + java.util.regex.Pattern.quote(TM) + "\n  ActiveCount\n  CommittedCount\n  RolledbackCount\n.*"));
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml().resolveSibling("monitoring.xml")));
        assertTrue(xml, xml.contains("stat-name=\"CommittedCount\"") && xml.contains("stat-name=\"RolledbackCount\""));
        // -stats replaced ActiveCount instead of adding to it, and the deleted ejb preset is gone
        // from the file.
        assertFalse(xml, xml.contains("stat-name=\"ActiveCount\"") || xml.contains("<name>ejb</name>"));
    }
}
