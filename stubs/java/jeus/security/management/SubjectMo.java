// Stand-in for the JEUS server: the users and groups of a security domain, as its accounts.xml holds them (through
// the ConfigurationManager), with the users' lock and expiry credentials, which this server keeps in memory.
package jeus.security.management;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jeus.config.ConfigurationType;
import jeus.security.base.CredentialFactory;
import jeus.security.base.Subject;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.GroupType;
import jeus.xml.binding.jeusDD.UserType;

public class SubjectMo implements SubjectMoMBean {
    /** The one of each security domain in this process, whose credentials logins check. */
    private static final Map<String, SubjectMo> INSTANCES = new ConcurrentHashMap<>();

    private final String securityDomain;
    /** user name to the credentials (lock, expiry time) the user carries besides the password */
    private final Map<String, Set<CredentialFactory>> credentials = new HashMap<>();

    public SubjectMo(String securityDomain) {
        this.securityDomain = securityDomain;
    }

    public static SubjectMo of(String securityDomain) {
        return INSTANCES.computeIfAbsent(securityDomain, SubjectMo::new);
    }

    @Override
    public synchronized Collection<String> getSubjectNames() {
        List<String> names = new ArrayList<>();
        for (UserType user : accounts().getUsers().getUser()) {
            names.add(user.getName());
        }
        return names;
    }

    @Override
    public synchronized Subject getSubject(String userName) {
        UserType user = user(userName);
        Subject subject = Subject.makeSubjectWithoutDecode(userName, user.getPassword());
        subject.getCredentialFactories().addAll(credentials(userName));
        subject.getGroupNames().addAll(user.getGroup());
        return subject;
    }

    /**
     * Gives an existing user the credentials of the subject.
     */
    @Override
    public synchronized void addSubject(Subject subject) {
        String userName = user(subject.getPrincipal().getName()).getName();
        credentials(userName).addAll(subject.getCredentialFactories());
    }

    /**
     * Takes the credentials of the subject from the user; the user stays (users are removed from accounts.xml).
     */
    @Override
    public synchronized void removeSubject(Subject subject) {
        String userName = user(subject.getPrincipal().getName()).getName();
        credentials(userName).removeAll(subject.getCredentialFactories());
    }

    @Override
    public synchronized Collection<String> getGroupNames() {
        List<String> names = new ArrayList<>();
        for (GroupType group : accounts().getGroups().getGroup()) {
            names.add(group.getName());
        }
        return names;
    }

    @Override
    public synchronized Principal getGroup(String groupName) {
        AccountsType accounts = accounts();
        requireGroup(accounts, groupName);
        List<String> members = new ArrayList<>();
        for (UserType user : accounts.getUsers().getUser()) {
            if (user.getGroup().contains(groupName)) {
                members.add(user.getName());
            }
        }
        return new GroupPrincipalImpl(groupName, members);
    }

    @Override
    public synchronized Boolean isMember(String groupName, Principal principal) {
        requireGroup(accounts(), groupName);
        return user(principal.getName()).getGroup().contains(groupName);
    }

    private Set<CredentialFactory> credentials(String userName) {
        return credentials.computeIfAbsent(userName, name -> new LinkedHashSet<>());
    }

    private UserType user(String userName) {
        for (UserType user : accounts().getUsers().getUser()) {
            if (user.getName().equals(userName)) {
                return user;
            }
        }
        throw new IllegalArgumentException("The user [" + userName + "] does not exist in the security domain ["
                + securityDomain + "].");
    }

    private void requireGroup(AccountsType accounts, String groupName) {
        for (GroupType group : accounts.getGroups().getGroup()) {
            if (group.getName().equals(groupName)) {
                return;
            }
        }
        throw new IllegalArgumentException("The group [" + groupName + "] does not exist in the security domain ["
                + securityDomain + "].");
    }

    private AccountsType accounts() {
        AccountsType accounts = (AccountsType) ConfigurationManager.getInstance()
                .getRootType(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, securityDomain));
        if (accounts == null) {
            throw new IllegalStateException("The security domain [" + securityDomain + "] has no accounts.xml.");
        }
        return accounts;
    }
}
