// Stand-in for the JEUS server: what a library deployment operation is asked to do (library, version, targets).
package jeus.deploy.deployer.description;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class LibraryDeploymentDescription implements Serializable {
    private static final long serialVersionUID = 1L;

    private String libraryId;
    /** null for the highest installed version */
    private String version;
    private boolean allTarget;
    private final Set<String> serverNames = new LinkedHashSet<String>();
    private final Set<String> clusterNames = new LinkedHashSet<String>();

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isAllTarget() {
        return allTarget;
    }

    public void setAllTarget(boolean allTarget) {
        this.allTarget = allTarget;
    }

    /** The target servers, to be added to. */
    public Set<String> getServerNames() {
        return serverNames;
    }

    /** The target clusters, to be added to. */
    public Set<String> getClusterNames() {
        return clusterNames;
    }
}
