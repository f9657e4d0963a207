// Stand-in for the JEUS server: a group of users, with the names of its members.
package jeus.security.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupPrincipalImpl extends PrincipalImpl {
    private static final long serialVersionUID = 1L;

    private final List<String> memberNames;

    public GroupPrincipalImpl(String name, Collection<String> memberNames) {
        super(name);
        this.memberNames = new ArrayList<>(memberNames);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupPrincipalImpl && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "group " + getName() + ", members " + memberNames;
    }
}
