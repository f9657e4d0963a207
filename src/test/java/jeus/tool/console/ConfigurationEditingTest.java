/*
 * Tests the console's configuration editing session on the DAS. It covers browsing and changing an
 * editing copy of the domain, the validation that stops an invalid copy from being activated, and
 * the configuration lock held by one user at a time. It also tests reading configuration files
 * with _download-config. Tests that expect a change on disk read domain1's domain.xml under the
 * harness's JEUS home after the console session.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * Configuration editing on the DAS (start-configuration-editing, cd, ls, set, create, delete, activate, cancel)
 * and the download of configuration files.
 */
public class ConfigurationEditingTest {
    /**
     * Calls startServer before reading, then reads the file as UTF-8.
     */
    private static String domainXml() throws Exception {
        ConsoleHarness.startServer();
        Path file = ConsoleHarness.jeusHome().resolve("domains/domain1/config/domain.xml");
        return new String(Files.readAllBytes(file), "UTF-8");
    }

    @Test
    public void editingSessionActivatesIntoDomainXml() throws Exception {
        // server9 is created and deleted in the same session, so it never reaches the file.
        // Setting a nonexistent attribute fails without ending the session, and activate still
        // applies the jvmConfig change.
        String out = connected("edit\ncd /servers/server/server2\ncreate jvmConfig\ncd jvmConfig\n"
                + "set jvmOption -Xmx512m\nls jvmOption\ncd /servers/server\ncreate server9\ndelete server9\n"
                + "set server2/nosuch 1\nactivate\n");
        assertTrue(out, out.contains("The current path is /servers/server/server2/jvmConfig."));
        assertTrue(out, out.contains("[0]                                 -Xmx512m"));
        assertTrue(out, out.contains("The element [/servers/server/server9] was deleted."));
        assertTrue(out, out.contains("The attribute [nosuch] does not exist in /servers/server/server2."));
        assertTrue(out, out.contains("All changes were activated."));
        // The activation report names the added element by its path with a name filter on server2.
        assertTrue(out, out.contains("ADD servers.server.{? name == 'server2' }.jvmConfig"));
        String xml = domainXml();
        assertTrue(xml, xml.contains("<jvm-option>-Xmx512m</jvm-option>"));
        assertFalse(xml, xml.contains("server9"));
    }

    @Test
    public void invalidConfigurationIsNotActivatedAndCancelDropsIt() throws Exception {
        // The application targets a cluster that does not exist, so activate reports the
        // configuration as invalid. After cancel, ls is refused because the lock is gone.
        String out = connected("edit\ncreate deployedApplications\ncd deployedApplications/deployedApplication\n"
                + "create app1\ncd app1\ncreate targets\ncd targets/cluster\ncreate nocluster\nactivate\ncancel\nls\n");
        assertTrue(out, out.contains("The configuration is not valid:"));
        assertTrue(out, out.contains("targets the cluster [nocluster]"));
        assertTrue(out, out.contains("Configuration editing was canceled."));
        assertTrue(out, out.contains("The configuration lock is required. Run start-configuration-editing first."));
        assertFalse(domainXml().contains("app1"));
    }

    @Test
    public void configurationLockIsHeldPerUser() throws Exception {
        // The default user starts editing and keeps the lock after its session ends, so admin2, in
        // a separate console on the same port, is refused the lock.
        connected("add-user admin2\nset-password admin2 jeus2\nstart-configuration-editing\nset-element-value description A\n");
        String other = ConsoleHarness.console("start-configuration-editing\nactivate-configuration\n", "-u", "admin2",
                "-p", "jeus2", "-port", String.valueOf(ConsoleHarness.startServer()));
        // The default user can still activate the change it made in the earlier session, then
        // deletes admin2 so later tests do not see that user.
        String out = connected("activate-configuration\nremove-user admin2\n");
        assertTrue(other, other.contains("Unable to acquire the configuration lock: The configuration lock is held by the user administrator"));
        assertTrue(out, out.contains("ADD description: (none) -> A"));
    }

    @Test
    public void downloadConfigReadsDomainXml() throws Exception {
        // The second name climbs out of the config directory and gets the backup-file message
        // instead of the file's content.
        String out = connected("_download-config -name domain.xml\n_download-config -name ../config/domain.xml\n");
        assertTrue(out, out.contains("<admin-server-name>adminServer</admin-server-name>"));
        assertTrue(out, out.contains("The backup configuration file does not exist."));
    }
}
