// Stand-in for the JEUS server: a security subject, a user name with its password (as given at login, or as the
// accounts keep it), its groups and its other credentials (lock, expiry time).
package jeus.security.base;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Set;

import jeus.security.resource.ExpiryTimeFactory;
import jeus.security.resource.LockFactory;

public class Subject implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String BASE64_PREFIX = "{base64}";

    private final String principalName;
    private final String password;
    private final boolean codeSubject;
    private final Set<CredentialFactory> credentialFactories = new LinkedHashSet<>();
    private final Set<String> groupNames = new LinkedHashSet<>();
    private boolean userInputPassword;

    Subject(String principalName, String password, boolean codeSubject) {
        if (principalName == null || principalName.isEmpty()) {
            throw new IllegalArgumentException("A subject needs a principal name.");
        }
        this.principalName = principalName;
        this.password = password;
        this.codeSubject = codeSubject;
    }

    /**
     * A subject whose password is used as given.
     */
    public static Subject makeSubjectWithoutDecode(String userName, String password) {
        return new Subject(userName, password, false);
    }

    /**
     * A subject whose password is decoded first when it is given encoded as {base64}...
     */
    public static Subject makeSubject(String userName, String password) {
        if (password != null && password.startsWith(BASE64_PREFIX)) {
            byte[] decoded = Base64.getDecoder().decode(password.substring(BASE64_PREFIX.length()));
            password = new String(decoded, StandardCharsets.UTF_8);
        }
        return new Subject(userName, password, false);
    }

    /**
     * A subject with no password, to carry credentials.
     */
    public static Subject makeSubject(String userName) {
        return new Subject(userName, null, false);
    }

    public Principal getPrincipal() {
        return new UserPrincipal(principalName);
    }

    /**
     * The password the subject logs in with; null for a subject that a connector has already authenticated.
     */
    public String getPassword() {
        return password;
    }

    /**
     * The algorithm of a password kept as {ALGORITHM}..., else null.
     */
    public String getAlgorithm() {
        int end = password == null ? -1 : password.indexOf('}');
        return password != null && password.startsWith("{") && end > 0 ? password.substring(1, end) : null;
    }

    /**
     * The password in plain text: as kept (empty for a user without a password), or decoded from {base64}...; null
     * for a digest, which cannot be undone.
     */
    public String getPlainPassword() {
        String algorithm = getAlgorithm();
        if (algorithm == null) {
            return password == null ? "" : password;
        }
        if (algorithm.equalsIgnoreCase("base64")) {
            return new String(Base64.getDecoder().decode(password.substring(algorithm.length() + 2)), StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * The subject's credentials besides its password; the set can be changed.
     */
    public Set<CredentialFactory> getCredentialFactories() {
        return credentialFactories;
    }

    /**
     * The names of the groups the user belongs to; the set can be changed.
     */
    public Set<String> getGroupNames() {
        return groupNames;
    }

    public Boolean getLockState() {
        return credentialFactories.contains(new LockFactory());
    }

    public Boolean getExpiryTimeState() {
        return getExpiryTime() != null;
    }

    /**
     * The expiry time of the subject's ExpiryTimeFactory, or null without one.
     */
    public String getExpiryTime() {
        for (CredentialFactory factory : credentialFactories) {
            if (factory instanceof ExpiryTimeFactory) {
                return ((ExpiryTimeFactory) factory).getExpiryTime();
            }
        }
        return null;
    }

    public void setUserInputPassword(boolean userInputPassword) {
        this.userInputPassword = userInputPassword;
    }

    boolean isCodeSubject() {
        return codeSubject;
    }

    @Override
    public String toString() {
        return "Subject[" + principalName + (codeSubject ? ", code" : "") + (userInputPassword ? ", user input" : "")
                + (groupNames.isEmpty() ? "" : ", groups " + groupNames)
                + (credentialFactories.isEmpty() ? "" : ", " + credentialFactories) + "]";
    }

    private static final class UserPrincipal implements Principal, Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;

        UserPrincipal(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UserPrincipal && ((UserPrincipal) o).name.equals(name);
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
}
