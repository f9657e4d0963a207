// Stand-in for the JEUS server: the credential that locks a user out.
package jeus.security.resource;

import jeus.security.base.CredentialFactory;

public class LockFactory implements CredentialFactory {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object o) {
        return o instanceof LockFactory;
    }

    @Override
    public int hashCode() {
        return LockFactory.class.hashCode();
    }

    @Override
    public String toString() {
        return "locked";
    }
}
