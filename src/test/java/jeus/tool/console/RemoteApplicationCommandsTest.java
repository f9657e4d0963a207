/*
 * Checks the DAS's application, deployment-plan, repository and library commands end to end. Each
 * test builds small zip archives with war(), feeds a scripted session to ConsoleHarness.connected,
 * then asserts on the printed tables and messages, on the work domain.xml, and on services in this
 * JVM such as DomainApplicationManagementService. Because the DAS runs in this JVM, a test can
 * also change its state directly before connecting, as the repository test does through
 * ConfigurationManager. The tests share one DAS and one domain.xml across the class, so each uses
 * application, plan and library ids of its own.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jeus.application.das.status.DASApplicationStatus;
import jeus.server.service.internal.ConfigurationManager;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.xml.binding.jeusDD.ApplicationRepositoryType;
import jeus.xml.binding.jeusDD.DomainType;

import org.junit.Test;

/**
 * The DAS's application and library commands: distribute, start, stop, target removal, undeploy and uninstall of
 * installed applications, deployment plans and repositories on the DAS, and the shared libraries' deployment.
 */
public class RemoteApplicationCommandsTest {

    @Test
    public void anInstalledApplicationIsDistributedStartedStoppedAndUndeployedOnItsTargets() throws Exception {
        Path dir = Files.createTempDirectory("remoteapps");
        File war = war(dir.resolve("rapp.war"));
        // an application domain.xml deploys (as when the DAS starts) runs on its target server
        String entry = "<deployed-application><id>rxml</id><path>" + war(dir.resolve("rxml.war")) + "</path><type>WAR</type>"
                + "<target-server><name>server1</name></target-server></deployed-application>";
        // startServer must run before domainXml(), since jeusHome stays null until the first call.
        ConsoleHarness.startServer();
        String before = Files.readString(ConsoleHarness.domainXml());
        // The entry goes into an existing deployed-applications element if there is one; otherwise
        // a new element is inserted just before session-cluster. Either way, rxml is declared
        // before the console connects.
        Files.writeString(ConsoleHarness.domainXml(), before.contains("<deployed-applications>")
                ? before.replace("<deployed-applications>", "<deployed-applications>" + entry)
                : before.replace("<session-cluster>", "<deployed-applications>" + entry + "</deployed-applications><session-cluster>"));
        // One connection runs all of this in order. rxml is queried and undeployed. rapp is
        // installed and distributed to server1 and cluster1 with /rctx. rnone, never installed,
        // and a target server9 that is not in the domain both fail. The second start of rapp fails
        // because it is already RUNNING. The targets are removed one at a time, and the last
        // removal is refused. Then redeploy with -distonly runs, followed by a start, a stop and a
        // final query.
        String out = connected("application-info -id rxml -sps\nundeploy-application rxml\n"
                + "install-application " + war + "\ndistribute-application rapp -servers server1 -clusters cluster1 -ctxp /rctx\n"
                + "distribute-application rnone -servers server1\ndistribute-application -path " + war(dir.resolve("rdas.war"))
                + " -servers server9\nstart-application rapp\nstart-application rapp\n"
                + "start-server server1\napplication-info -server server1 -id rapp -detail\nstop-server server1\n"
                + "remove-application-target rapp -clusters cluster1\nremove-application-target rapp -servers server1\n"
                + "redeploy-application rapp -distonly\napplication-info -id rapp -sps\nstart-application rapp\n"
                + "stop-application rapp\napplication-info -id rapp\n");
        // (?s) lets .* cross line breaks, and " +" absorbs the padding of each table cell.
        assertTrue(out, out.matches("(?s).*\\| rxml +\\| WAR +\\| RUNNING +\\| server1 +\\| cluster1 +\\|.*"));
        assertTrue(out, out.matches("(?s).*\\| rapp +\\| rapp +\\| /rctx +\\|.*"));
        // DISTRIB\S* matches any status word that begins with DISTRIB.
        assertTrue(out, out.matches("(?s).*\\| rapp +\\| WAR +\\| DISTRIB\\S* +\\| server1 +\\| cluster1 +\\|.*"));
        assertTrue(out, out.contains("distribute the application for the application [rapp] succeeded."));
        assertTrue(out, out.contains("The application [rnone] is not installed."));
        assertTrue(out, out.contains("The server [server9] does not exist in the domain."));
        assertTrue(out, out.contains("start the application for the application [rapp] failed. : The application [rapp] is RUNNING, not DISTRIBUTED."));
        // Printed when removing server1 after cluster1 was already removed, since that would leave
        // rapp with no target.
        assertTrue(out, out.contains("No target of the application [rapp] would remain; undeploy it instead."));
        // The path cell is expected to wrap across two table lines, ${INSTALL_HOME}/ra on one and
        // pp/rapp.war on the next, so this check depends on the column width of the printed table.
        assertTrue(out, out.matches("(?s).*\\| rapp +\\| WAR +\\| DISTRI.*\\| server1 +\\| +\\| \\$\\{INSTALL_HOME\\}/ra +\\| +\\|\\s.*\\|pp/rapp\\.war +\\| +\\|.*"));
        // After the first session, rapp keeps only the server1 target and the /rctx context path,
        // in this element order. Nothing mentions rdas, because the server9 distribution was
        // refused.
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        assertTrue(xml, xml.matches("(?s).*<id>rapp</id>\\s*<type>WAR</type>\\s*<target-server>\\s*<name>server1</name>\\s*</target-server>\\s*<context-path>/rctx</context-path>\\s*</deployed-application>.*"));
        assertFalse(xml, xml.contains("rdas"));

        // The second uninstall runs after the first has removed rapp, so it reports that the
        // application does not exist.
        out = connected("undeploy-application rapp\nuninstall-application rapp\nuninstall-application rapp\n");
        assertTrue(out, out.contains("undeploy the application for the application [rapp] succeeded."));
        assertTrue(out, out.contains("uninstall the application for the application [rapp] succeeded."));
        assertTrue(out, out.contains("The application [rapp] does not exist."));
        // rapp must be gone from domain.xml, from the domain's .applications folder and from the
        // in-JVM application service.
        assertFalse(new String(Files.readAllBytes(ConsoleHarness.domainXml())).contains("<id>rapp</id>"));
        assertFalse(Files.exists(ConsoleHarness.jeusHome().resolve("domains/domain1/.applications/rapp")));
        assertNull(DomainApplicationManagementService.getInstance().getApplication("rapp", false));
    }

    @Test
    public void plansRepositoriesAndWebadminInstallsWorkOnTheDasFiles() throws Exception {
        Path dir = Files.createTempDirectory("dasfiles");
        Path plan = Files.writeString(dir.resolve("plan.xml"), "<deployment-plan/>");
        Path repository = Files.createDirectories(dir.resolve("repo"));
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // The domain is edited under the exclusive lock, then saved and activated, so that
        // repository is registered before the console connects and the later removal has something
        // to remove.
        configurationManager.tryLockExclusive(true);
        DomainType domain = configurationManager.getEditingDomainType();
        domain.setApplicationRepositories(new ApplicationRepositoryType());
        domain.getApplicationRepositories().getApplicationRepository().add(repository.toString());
        configurationManager.saveDomainType(domain, null);
        configurationManager.activate();
        // The first repository removal names the parent folder, which is not registered, and
        // fails; the second names the registered folder. _postinstall creates post.war and
        // installs it as rpost, and _preinstall then reuses that same file, so it reports rpost as
        // already existing.
        String out = connected("_install-deployment-plan-on-das -path " + plan + " -name rplan\nuninstall-deployment-plan rnoplan\n"
                + "uninstall-deployment-plan rplan\nremove-application-repository " + dir + "\nremove-application-repository "
                + repository + "\n_postinstall-application -path " + war(dir.resolve("post.war")) + " -id rpost\n"
                + "_preinstall-application -path " + dir.resolve("post.war") + " -id rpost\n");
        assertTrue(out, out.contains("Installing the deployment plan [rplan] was successful."));
        assertTrue(out, out.contains("The deployment plan [rnoplan] does not exist."));
        assertTrue(out, out.contains("Uninstalling the deployment plan was successful."));
        assertTrue(out, out.contains("This application repository does not exist in domain, so it cannot be deleted."));
        assertTrue(out, out.contains("Successfully performed the REMOVE operation for An application repository."));
        assertTrue(out, out.contains("| rpost | Successfully installed the application [rpost]."));
        assertTrue(out, out.contains("| rpost | The application [rpost] already exists."));
        // The uninstalled plan's folder must be gone. The text application-repositor matches both
        // the singular and the plural element names.
        assertFalse(Files.exists(ConsoleHarness.jeusHome().resolve("domains/domain1/.deploymentplans/rplan")));
        assertFalse(new String(Files.readAllBytes(ConsoleHarness.domainXml())).contains("application-repositor"));
    }

    @Test
    public void libraryVersionsAreDeployedAndKeptWhileADeployedApplicationNeedsThem() throws Exception {
        Path dir = Files.createTempDirectory("remotelibs");
        File jar = war(dir.resolve("rlib.jar"));
        // rlib is installed twice from one jar, the second time as 2.0. The uninstall of version
        // 1.0 and the missing 1.0 folder show that the first install was stored as 1.0. The deploy
        // without -version reports 2.0. The undeploy is refused because rlibapp, distributed with
        // -lib rlib -version 2.0, depends on the library.
        String out = connected("install-library rlib -path " + jar + "\ninstall-library rlib -path " + jar + " -version 2.0\n"
                + "install-application " + war(dir.resolve("rlibapp.war")) + "\ndeploy-library rlib -servers server1\n"
                + "deploy-library rlib -version 1.0 -servers server7\n"
                + "distribute-application rlibapp -servers server1 -lib rlib -version 2.0\nundeploy-library rlib\n"
                + "uninstall-library rlib -version 1.0\nlibrary-info\n");
        assertTrue(out, out.contains("deploy the library [rlib] succeeded. : version 2.0"));
        assertTrue(out, out.contains("The server [server7] does not exist in the domain."));
        assertTrue(out, out.contains("The deployed application [rlibapp] depends on the library [rlib]."));
        assertTrue(out, out.contains("uninstall the library [rlib] succeeded. : version 1.0"));
        // Version 2.0 remains DEPLOYED on server1, with rlibapp listed against it.
        assertTrue(out, out.matches("(?s).*\\| rlib +\\| 2\\.0 +\\| DEPLOYED *\\| server1 +\\| +\\| rlibapp +\\|.*"));
        assertFalse(Files.exists(ConsoleHarness.jeusHome().resolve("domains/domain1/.libraries/rlib/1.0")));
        // rlibapp was only distributed and never started, so the in-JVM service still reports it
        // as DISTRIBUTED.
        assertEquals(DASApplicationStatus.DISTRIBUTED,
                DomainApplicationManagementService.getInstance().getApplication("rlibapp", false).getStatus().get());
    }

    /** A zip file with one entry. */
    private static File war(Path path) throws IOException {
        // The single entry holds the archive's own path as bytes; the same helper builds the .jar
        // and the .war files.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path.toFile()))) {
            zip.putNextEntry(new ZipEntry("index.jsp"));
            zip.write(path.toString().getBytes());
        }
        // try-with-resources has closed the stream by this point, so the zip's central directory
        // is written before any caller reads the file.
        return path.toFile();
    }
}
