// Stand-in for the JEUS server: the management interface of the users and groups of a security domain.
package jeus.security.management;

import java.security.Principal;
import java.util.Collection;

import jeus.security.base.Subject;

public interface SubjectMoMBean {
    Collection<String> getSubjectNames();

    Subject getSubject(String userName);

    void addSubject(Subject subject);

    void removeSubject(Subject subject);

    Collection<String> getGroupNames();

    Principal getGroup(String groupName);

    Boolean isMember(String groupName, Principal principal);
}
