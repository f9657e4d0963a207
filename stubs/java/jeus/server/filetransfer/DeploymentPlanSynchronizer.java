// Stand-in for the JEUS server: sends a deployment plan to the DAS the way FileSynchronizer sends files.
package jeus.server.filetransfer;

import java.io.IOException;

import jeus.security.base.Subject;
import jeus.util.HostInfo;

public class DeploymentPlanSynchronizer {
    private final FileSynchronizer files;

    private DeploymentPlanSynchronizer(FileSynchronizer files) {
        this.files = files;
    }

    public static DeploymentPlanSynchronizer getInstance(HostInfo dasHostInfo, Subject subject) throws IOException {
        return new DeploymentPlanSynchronizer(FileSynchronizer.getInstance(dasHostInfo, subject));
    }

    public void sendFile(String sourcePath, String destination, boolean forced) throws IOException {
        files.sendFile(sourcePath, destination, null, forced);
    }
}
