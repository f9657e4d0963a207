// Stand-in for the JEUS server: a principal (a user) named by its name.
package jeus.security.resource;

import java.io.Serializable;
import java.security.Principal;

public class PrincipalImpl implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public PrincipalImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrincipalImpl && ((PrincipalImpl) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
