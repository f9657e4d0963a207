// Stand-in for the JEUS server: an address of a JNDI reference whose content is another reference.
package jeus.jndi.objectfactory;

import javax.naming.RefAddr;
import javax.naming.Reference;

public class ReferenceRefAddr extends RefAddr {

    private static final long serialVersionUID = 1L;

    private final Reference reference;

    public ReferenceRefAddr(String addrType, Reference reference) {
        super(addrType);
        this.reference = reference;
    }

    @Override
    public Object getContent() {
        return reference;
    }
}
