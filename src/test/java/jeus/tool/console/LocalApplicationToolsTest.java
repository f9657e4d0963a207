/*
 * These tests drive the console with ConsoleHarness.connected, which takes a script of commands
 * separated by newlines and returns the whole console output. Each test checks that output for the
 * expected messages and then checks the files left under domain1's hidden folders. war builds
 * every archive on the fly, and deploy edits domain.xml directly so an application counts as
 * deployed without a deploy-application command. Two of the tests need a fixed order: install
 * first, then deploy, then run the command that only works on a deployed application.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.server.service.internal.ConfigurationManager;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;

import org.junit.Test;

/**
 * The console's local tools that send files to the DAS: install-application, install-deployment-plan,
 * redeploy-application, install-library, and precompile-jsp on a deployed web module.
 */
public class LocalApplicationToolsTest {

    @Test
    public void applicationsAndPlanAreInstalledAndADeployedApplicationIsRedeployedWithThePlan() throws Exception {
        // Each test keeps its inputs in a fresh temporary directory, so the missing paths none.war
        // and none.xml resolve inside it and cannot exist.
        Path dir = Files.createTempDirectory("apps");
        File app1 = war(dir.resolve("app1.war"), "index.jsp");
        // app2 has one more entry than app1, so the two archives differ in bytes; the last
        // assertion uses this to tell which archive ended up stored for app1.
        File app2 = war(dir.resolve("app2.war"), "index.jsp", "new.jsp");
        Path plan = Files.writeString(dir.resolve("plan.xml"), "<deployment-plan/>");
        // One script covers installing with the id taken from the file name and with an explicit
        // -id, both missing-file errors, installing a plan, and redeploying before any deploy; the
        // final delete-domain removes tooldom again.
        String out = connected("create-domain -domain tooldom\ninstall-application " + app1 + "\ninstall-application -id app2b " + app2
                + "\ninstall-application " + dir.resolve("none.war") + "\ninstall-deployment-plan -path " + plan
                + " -name p1\ninstall-deployment-plan -path " + dir.resolve("none.xml") + "\nredeploy-application app1\n"
                + "delete-domain -domain tooldom -f\n");
        // Without -id the id comes from the file name, so app1.war gives the id app1.
        assertTrue(out, out.contains("Successfully installed the application [app1]."));
        assertTrue(out, out.contains("Successfully installed the application [app2b]."));
        assertTrue(out, out.contains("The file [" + dir.resolve("none.war") + "] does not exist, or it is a directory."));
        assertTrue(out, out.contains("Installing the deployment plan [p1] was successful."));
        assertTrue(out, out.contains("The file [" + dir.resolve("none.xml") + "] does not exist, or it is a directory."));
        // redeploy is refused while app1 is only INSTALLED, which is why deploy below must run
        // before the second redeploy.
        assertTrue(out, out.contains("The application [app1] is not in a valid state[INSTALLED] to redeploy."));
        assertTrue(out, out.contains("Deleting the domain directory was successful."));
        Path domain = ConsoleHarness.jeusHome().resolve("domains/domain1");
        // The archive is stored under .applications/<id>/ with its original file name, so -id
        // app2b changes only the folder name.
        assertTrue(Files.isRegularFile(domain.resolve(".applications/app2b/app2.war")));
        // The plan is stored under its -name, p1, without the .xml extension of the source file.
        assertTrue(Files.isRegularFile(domain.resolve(".deploymentplans/p1")));

        deploy("app1", "server1");
        // With -path, redeploy replaces app1's archive with app2.war and attaches plan p1; the
        // forced reinstall of p1 that follows must then fail because app1 now uses that plan.
        out = connected("redeploy-application app1 -path " + app2 + " -plan p1\ninstall-deployment-plan -f -path " + plan
                + " -name p1\n");
        assertTrue(out, out.contains("for the application [app1] succeeded."));
        assertTrue(out, out.contains("The deployment plan [p1] applies to some applications, so it cannot be forcibly installed."));
        // The status and plan name are read back from the management service, so the redeploy is
        // checked in the server's state and not only in the printed output.
        DeploymentInformation app = DomainApplicationManagementService.getInstance().getApplicationInfo("app1", false);
        assertEquals(DASApplicationStatus.RUNNING, app.getStatus().get());
        assertEquals("p1", app.getDeploymentDescription().getDeploymentPlanName());
        // The stored file is named app2.war inside app1's folder and holds app2's exact bytes, so
        // the new archive replaced the old one.
        assertArrayEquals(Files.readAllBytes(app2.toPath()), Files.readAllBytes(domain.resolve(".applications/app1/app2.war")));
    }

    @Test
    public void libraryFilesAndFoldersAreInstalledOncePerVersion() throws Exception {
        Path dir = Files.createTempDirectory("libs");
        // war writes any zip, so a .jar name is enough to make a library archive.
        File jar = war(dir.resolve("a.jar"), "A.class");
        Files.createDirectories(dir.resolve("more"));
        war(dir.resolve("more/b.jar"), "B.class");
        // -path takes a comma-separated list of files and folders, and the folder more adds b.jar;
        // the second call gives the same name with no version, so it lands on the same default
        // version 1.0.
        String out = connected("install-library tlib -path " + jar + "," + dir.resolve("more") + "\ninstall-library tlib -path "
                + jar + "\ninstall-library tlib2 -path " + dir.resolve("none.jar") + "\n");
        assertTrue(out, out.contains("Successfully installed the library [tlib] version [1.0]."));
        assertTrue(out, out.contains("The library [tlib] version [1.0] already exists."));
        // Unlike the application install message, this library message has no "or it is a
        // directory" part.
        assertTrue(out, out.contains("The file [" + dir.resolve("none.jar") + "] does not exist."));
        Path installed = ConsoleHarness.jeusHome().resolve("domains/domain1/.libraries/tlib/1.0");
        // Both jars sit directly in .libraries/tlib/1.0, so the contents of the folder more are
        // copied without the folder name.
        assertTrue(Files.isRegularFile(installed.resolve("a.jar")) && Files.isRegularFile(installed.resolve("b.jar")));
    }

    @Test
    public void jspsOfADeployedWebModuleArePrecompiledOnTheDas() throws Exception {
        Path dir = Files.createTempDirectory("jsp");
        // Only the two .jsp entries count as JSPs; web.xml is just an entry whose bytes are its
        // own name.
        File war = war(dir.resolve("shop.war"), "index.jsp", "WEB-INF/a.jsp", "WEB-INF/web.xml");
        String out = connected("install-application -id jspapp " + war + "\n");
        assertTrue(out, out.contains("Successfully installed the application [jspapp]."));
        deploy("jspapp", "server1");
        // There are three runs: server1 has the module deployed, server2 has no deployment, and -l
        // points at a JSP list file that does not exist.
        out = connected("precompile-jsp -server server1 -id jspapp\nprecompile-jsp -server server2 -id jspapp\n"
                + "precompile-jsp -server server1 -id jspapp -l " + dir.resolve("none.txt") + "\n");
        // Table cells are padded to the longest path, so /index.jsp (10 characters plus 5 spaces)
        // lines up with /WEB-INF/a.jsp (14 characters plus 1 space).
        assertTrue(out, out.contains("| /WEB-INF/a.jsp | success"));
        assertTrue(out, out.contains("| /index.jsp     | success"));
        assertTrue(out, out.contains("Total: 2  Successful: 2  Failed: 0"));
        assertTrue(out, out.contains("No application [jspapp] is deployed on [server2]."));
        assertTrue(out, out.contains("The JSP list file was not found."));
    }

    /** A zip file holding the named entries. */
    private static File war(Path path, String... entries) throws IOException {
        // Each entry's content is its own name in the default charset, so no entry is empty and
        // archives with different entry lists always differ in bytes.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path.toFile()))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes());
            }
        }
        // The File is returned because callers paste it into command text, where its toString
        // gives the path.
        return path.toFile();
    }

    /** What deploy-application leaves in domain.xml: the application deployed on the server. */
    private static void deploy(String applicationId, String serverName) {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // The exclusive editing lock is taken before getEditingDomainType, and the edit is saved
        // and activated only after the change is built.
        configurationManager.tryLockExclusive(true);
        DomainType domain = configurationManager.getEditingDomainType();
        // A domain.xml with no deployed-applications element returns null here, so the container
        // must be created before anything is added to it.
        if (domain.getDeployedApplications() == null) {
            domain.setDeployedApplications(new DeployedApplicationsType());
        }
        DeployedApplicationType application = new DeployedApplicationType();
        application.setId(applicationId);
        // The type is always WAR, so callers must pass the id of a web archive.
        application.setType(ApplicationTypeType.WAR);
        ApplicationTargetType target = new ApplicationTargetType();
        target.setName(serverName);
        application.getTargetServer().add(target);
        domain.getDeployedApplications().getDeployedApplication().add(application);
        configurationManager.saveDomainType(domain, null);
        // Activation comes right after the save, so the next console command finds the application
        // deployed on serverName.
        configurationManager.activate();
    }
}
