// Stand-in for the JEUS server: what a JEUS client process knows of the JEUS home and its domain.
package jeus.client.container;

import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.util.server.DomainContext;

public interface ClientContext {
    DomainContext createDomainContext(String domainName, String domainDirPath)
            throws MultipleDomainsException, DomainNotExistException;

    void checkDomainDIR() throws DomainNotExistException;

    String getJeusHome();
}
