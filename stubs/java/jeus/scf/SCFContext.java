// Stand-in for the JEUS server: a group of the system clustering framework (the multi-domain group or a cluster's).
package jeus.scf;

import java.util.Set;

public interface SCFContext {
    /** The members of the group that are up. */
    Set<MemberInfo> getCurrentAliveMembers();
}
