/*
 * Runs domain-wide setting commands through connected() and checks both the console's replies and
 * the DAS's domain.xml afterwards. Each test covers one group of settings: backup and clustering
 * framework, then the enable and disable flags. Because the domain is shared, the flag test
 * repeats commands on purpose to reach the "already" replies and then checks the final value of
 * each flag in domain.xml.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/**
 * Domain-wide settings: set-domain-backup, the system clustering framework, WebAdmin, CWDP, JSON commands and the
 * resynchronization of applications.
 */
public class DomainSettingsTest {

    @Test
    public void backupAndClusteringFrameworkSettingsChangeDomainXml() throws Exception {
        // "maybe" is rejected because backupOnBoot takes only true or false. The bare
        // set-domain-backup prints the current policy, including /tmp/backup. The transport given
        // as lowercase "mesh" is shown as MESH but stored as "mesh".
        String out = connected("set-domain-backup -backupOnBoot true -backupDir /tmp/backup -nodeName node1\n"
                + "set-domain-backup -backupOnBoot maybe\n"
                + "config-system-clustering-framework -addr 127.0.0.1 -port 12345 -transport mesh -max 10 -min 2\n"
                + "set-domain-backup\nshow-system-clustering-framework\n");
        assertTrue(out, out.contains("Successfully performed the MODIFY operation for Domain Backup Policy."));
        assertTrue(out, out.contains("The value of the option [backupOnBoot] must be true or false."));
        assertTrue(out, out.contains("Check the result using 'show-system-clustering-framework'."));
        assertTrue(out, out.matches("(?s).*\\| Domain Backup Directory +\\| /tmp/backup +\\|.*"));
        // The transport port is printed right-aligned in its column, so the pattern allows padding
        // before 12345.
        assertTrue(out, out.matches("(?s).*\\| transport-port +\\| +12345 \\|.*\\| transport-type +\\| MESH +\\|.*"));

        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        assertTrue(xml, xml.contains("<backup-dir>/tmp/backup</backup-dir>"));
        assertTrue(xml, xml.matches("(?s).*<system-clustering-framework>\\s*<transport>mesh</transport>.*"));
    }

    @Test
    public void enableAndDisableSwitchTheDomainFlags() throws Exception {
        // Some commands are given twice in a row to reach the "already" replies. The last command
        // for each flag decides its final value: WebAdmin enabled, CWDP disabled, JSON command
        // enabled and resynchronization disabled.
        String out = connected("disable-webadmin\ndisable-webadmin\nenable-webadmin\n"
                + "enable-cwdp\ndisable-cwdp\ndisable-cwdp\n"
                + "disable-json-command\nenable-json-command\nenable-json-command\n"
                + "disable-to-resynchronize-applications\nenable-to-resynchronize-applications\n"
                + "disable-to-resynchronize-applications\n");
        assertTrue(out, out.contains("WebAdmin was successfully disabled."));
        assertTrue(out, out.contains("WebAdmin was successfully enabled."));
        assertTrue(out, out.contains("CWDP was successfully enabled."));
        assertTrue(out, out.contains("CWDP was successfully disabled."));
        assertTrue(out, out.contains("JsonCommand was successfully disabled."));
        assertTrue(out, out.contains("JsonCommand was successfully enabled."));
        assertTrue(out, out.contains("ResyncAppsCommand was successfully enabled."));
        assertTrue(out, out.contains("It is already disabled."));
        assertTrue(out, out.contains("It is already enabled."));
        assertTrue(out, out.contains("Successfully applied the configuration changes."));

        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        // The pattern also fixes the order of the four flag elements in domain.xml.
        assertTrue(xml, xml.matches("(?s).*<enable-webadmin>true</enable-webadmin>\\s*<enable-cwdp>false</enable-cwdp>\\s*"
                + "<enable-json-command>true</enable-json-command>\\s*"
                + "<enable-to-resynchronize-applications>false</enable-to-resynchronize-applications>.*"));
    }
}
