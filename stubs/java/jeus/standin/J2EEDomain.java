// Stand-in for the JEUS server: the J2EEDomain MBean of the DAS.
package jeus.standin;

import java.io.File;
import java.io.IOException;

import jeus.management.j2ee.J2EEDomainMBean;
import jeus.util.server.JeusEnvironment;

public class J2EEDomain implements J2EEDomainMBean {
    /**
     * Copies the domain's folder into the directory; all nodes of the stand-in domain are this machine.
     */
    @Override
    public void backupDomain(String nodeName, String directoryPath) throws IOException {
        File configDir = new File(JeusEnvironment.currentDomain().getConfigDirPath());
        File domainDir = configDir.getParentFile();
        StandInServer.copyIfMissing(domainDir.toPath(), new File(directoryPath, domainDir.getName()).toPath());
    }
}
