// Stand-in for the JEUS server: sends a deployment plan to the DAS the way FileSynchronizer sends files; the DAS
// installs a plan sent to temp:/<name> as <domain>/.deploymentplans/<name> (see DeploymentPlanManagementService).
package jeus.server.filetransfer;

import java.io.IOException;

import jeus.security.base.Subject;
import jeus.server.service.internal.DeploymentPlanManagementService;
import jeus.util.HostInfo;

public class DeploymentPlanSynchronizer {
    private static final String TEMP_PREFIX = "temp:/";

    private final FileSynchronizer files;

    private DeploymentPlanSynchronizer(FileSynchronizer files) {
        this.files = files;
    }

    public static DeploymentPlanSynchronizer getInstance(HostInfo dasHostInfo, Subject subject) throws IOException {
        return new DeploymentPlanSynchronizer(FileSynchronizer.getInstance(dasHostInfo, subject));
    }

    /** An installed plan of that name is replaced (the caller checks forced). */
    public void sendFile(String sourcePath, String destination, boolean forced) throws IOException {
        String name = destination.startsWith(TEMP_PREFIX) ? destination.substring(TEMP_PREFIX.length()) : destination;
        files.sendFile(sourcePath, DeploymentPlanManagementService.PLAN_DIR + "/" + name, null, forced);
    }
}
