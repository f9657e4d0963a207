// Stand-in for the JEUS server: a security domain of the JEUS domain, whose users are kept in
// <domain>/config/security/<security domain>/accounts.xml.
package jeus.security.base;

import java.io.File;

import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public class Domain {
    private static final String SYSTEM_DOMAIN = "SYSTEM_DOMAIN";

    private final String name;
    private final File securityDir;

    Domain(String name, File securityDir) {
        this.name = name;
        this.securityDir = securityDir;
    }

    /**
     * The security domain in use: SYSTEM_DOMAIN of the JEUS domain of the server this process runs.
     */
    public static Domain getCurrentDomain() {
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            throw new IllegalStateException("This process runs no JEUS server: there is no security domain.");
        }
        return new Domain(SYSTEM_DOMAIN, new File(domain.getSecurityDirPath()));
    }

    /**
     * SYSTEM_DOMAIN of a JEUS domain of the local JEUS home.
     */
    static Domain systemDomainOf(DomainContext domain) {
        return new Domain(SYSTEM_DOMAIN, new File(domain.getSecurityDirPath()));
    }

    public String getName() {
        return name;
    }

    public File getAccountsFile() {
        return new File(new File(securityDir, name), "accounts.xml");
    }
}
