// Stand-in for the JEUS server: management interface of the domain (JSR-77 J2EEDomain), on the DAS.
package jeus.management.j2ee;

import java.io.IOException;

public interface J2EEDomainMBean {

    /** Packs the domain into the directory on the named node. */
    void backupDomain(String nodeName, String directoryPath) throws IOException;
}
