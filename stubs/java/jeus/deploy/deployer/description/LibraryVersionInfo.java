// Stand-in for the JEUS server: a shared library an application depends on, by id and version.
package jeus.deploy.deployer.description;

import java.io.Serializable;

public class LibraryVersionInfo implements Serializable {
    private final String libraryId;
    /** null for any version */
    private final String version;

    public LibraryVersionInfo(String libraryId, String version) {
        this.libraryId = libraryId;
        this.version = version;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getVersion() {
        return version;
    }
}
