// Stand-in for the JEUS server: the client context, finding domains under <jeus.home>/domains.
package jeus.client.container;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.server.util.DomainUtil;
import jeus.util.RuntimeContext;
import jeus.util.server.DomainContext;

public class ClientContextImpl implements ClientContext, RuntimeContext {
    private DomainContext domain;
    private File domainDir;

    /**
     * Without a name the JEUS home must hold exactly one domain, which is taken.
     * Without a folder path the domain's folder is <jeus.home>/domains/<name>.
     */
    @Override
    public DomainContext createDomainContext(String domainName, String domainDirPath)
            throws MultipleDomainsException, DomainNotExistException {
        File domainsDir = new File(requireJeusHome(), "domains");
        if (domainName == null || domainName.isEmpty()) {
            List<String> names = new ArrayList<>();
            File[] children = domainsDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory() && DomainUtil.isDomainDir(child)) {
                        names.add(child.getName());
                    }
                }
            }
            if (names.isEmpty()) {
                throw new DomainNotExistException("There is no domain in " + domainsDir + ".");
            }
            if (names.size() > 1) {
                throw new MultipleDomainsException("There are several domains in " + domainsDir + ": " + names + ".");
            }
            domainName = names.get(0);
        }
        File dir = domainDirPath == null ? new File(domainsDir, domainName) : new File(domainDirPath);
        domain = new DomainContext(domainName, dir);
        domainDir = dir;
        return domain;
    }

    @Override
    public void checkDomainDIR() throws DomainNotExistException {
        if (domain == null) {
            throw new DomainNotExistException("No domain has been chosen.");
        }
        if (!DomainUtil.isDomainDir(domainDir)) {
            throw new DomainNotExistException("The domain " + domain.getName() + " does not exist: " + domainDir
                    + " has no config/domain.xml.");
        }
    }

    @Override
    public String getJeusHome() {
        return System.getProperty("jeus.home");
    }

    private String requireJeusHome() throws DomainNotExistException {
        String jeusHome = getJeusHome();
        if (jeusHome == null) {
            throw new DomainNotExistException("The system property jeus.home is not set: no domain can be found.");
        }
        return jeusHome;
    }
}
