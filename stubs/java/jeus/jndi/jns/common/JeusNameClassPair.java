// Stand-in for the JEUS server: a JNDI binding as listed by the naming server, ordered by name.
package jeus.jndi.jns.common;

import javax.naming.LinkRef;
import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.Reference;

public class JeusNameClassPair extends NameClassPair implements Comparable<JeusNameClassPair> {

    private static final long serialVersionUID = 1L;

    private final Reference reference;
    private final boolean localBinding;

    /** @param reference what is bound, when it is a reference (a link, a factory reference), else null */
    public JeusNameClassPair(String name, String className, Reference reference, boolean localBinding) {
        super(name, className);
        this.reference = reference;
        this.localBinding = localBinding;
    }

    public Reference getReference() {
        return reference;
    }

    /** Whether the object is bound only in this server's naming space. */
    public boolean isLocalBinding() {
        return localBinding;
    }

    /** The name a link points to; the class name for any other binding. */
    public String getRefName() throws NamingException {
        if (reference instanceof LinkRef) {
            return ((LinkRef) reference).getLinkName();
        }
        if (reference instanceof DynamicLinkRef) {
            return String.join(",", ((DynamicLinkRef) reference).getLinks());
        }
        return getClassName();
    }

    @Override
    public int compareTo(JeusNameClassPair other) {
        return getName().compareTo(other.getName());
    }
}
