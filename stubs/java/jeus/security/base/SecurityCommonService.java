// Stand-in for the JEUS server: the subject of the current thread, login/logout, and permission checks
// against the users of the domain's accounts (config/security/SYSTEM_DOMAIN/accounts.xml).
package jeus.security.base;

import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Permission;
import java.security.Principal;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.Iterator;

import jeus.security.impl.expiration.SubjectExpirationValidationService;
import jeus.security.impl.lockout.SubjectLockoutValidationService;
import jeus.security.management.SubjectMo;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.SecurityRuntimeException;
import jeus.server.service.internal.ConfigurationManager;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.util.security.encrypt.EncryptionException;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityDomainType;

public final class SecurityCommonService {
    /** The identity of the server's own code, which may do everything. */
    private static final Subject CODE_SUBJECT = new Subject("jeus.code", null, true);

    private static final String DOMAIN_PERMISSION_PREFIX = "jeus.domain.";

    /** The subjects logged in on this thread, the last login first. */
    private static final ThreadLocal<Deque<Subject>> LOGINS = ThreadLocal.withInitial(ArrayDeque::new);

    private static volatile String defaultSecurityClient;

    private SecurityCommonService() {
    }

    /**
     * Records the address of the security server (the DAS) this client process works with.
     */
    public static void setDefaultSecurityClient(String address, int port) {
        defaultSecurityClient = address + ":" + port;
    }

    public static void loginDefault(Subject subject) {
        if (subject == null) {
            throw new SecurityRuntimeException("Cannot log in without a subject.");
        }
        LOGINS.get().push(subject);
    }

    public static void loginWithRuntimeException(Subject subject) {
        loginDefault(subject);
    }

    public static void loginCodeSubjectWithRuntimeException() {
        LOGINS.get().push(CODE_SUBJECT);
    }

    /**
     * Runs as the code subject under the caller's name (the configuration lock is the caller's); the caller's subject
     * stays beneath it and is the current one again after logout.
     */
    public static void loginCodeSubjectPreservingRealSubjectWithRuntimeException() {
        Subject real = getCurrentSubject();
        LOGINS.get().push(real == null ? CODE_SUBJECT : new Subject(real.getPrincipal().getName(), null, true));
    }

    /**
     * Undoes the last login of this thread; without one it does nothing.
     */
    public static void logoutWithRuntimeException() {
        Deque<Subject> logins = LOGINS.get();
        if (!logins.isEmpty()) {
            logins.pop();
        }
    }

    /**
     * The subject of the last login of this thread; without one, the subject that a JMX connector authenticated
     * for the running call; otherwise null.
     */
    @SuppressWarnings("removal")
    public static Subject getCurrentSubject() {
        Deque<Subject> logins = LOGINS.get();
        if (!logins.isEmpty()) {
            return logins.peek();
        }
        javax.security.auth.Subject jaasSubject = javax.security.auth.Subject.getSubject(AccessController.getContext());
        if (jaasSubject != null) {
            Iterator<Principal> principals = jaasSubject.getPrincipals().iterator();
            if (principals.hasNext()) {
                return new Subject(principals.next().getName(), null, false);
            }
        }
        return null;
    }

    /**
     * Permits the code subject, and a subject that is a user of the domain's accounts (with the right password
     * when the subject carries one). Every user of the accounts may do everything.
     */
    public static void checkPermission(Permission permission) {
        Subject subject = getCurrentSubject();
        if (subject == null) {
            throw new SecurityRuntimeException("No subject is logged in: " + permission + " is denied.");
        }
        if (subject.isCodeSubject()) {
            return;
        }
        String userName = subject.getPrincipal().getName();
        Domain domain = securityDomain(permission);
        Subject user = AuthenticationRepositoryService.getSubject(domain, userName);
        if (user == null) {
            throw new SecurityRuntimeException("The user " + userName + " is not a user of " + domain.getAccountsFile()
                    + ": " + permission + " is denied.");
        }
        if (subject.getPassword() != null && !passwordMatches(user.getPassword(), subject.getPassword())) {
            throw new SecurityRuntimeException("Wrong password for the user " + userName + ": " + permission
                    + " is denied.");
        }
    }

    /**
     * Checks a user name and password against the accounts of the domain of the server this process runs; where
     * domain.xml gives the security domain the default subject validation, a locked or expired user is refused with
     * a SecurityException that says why.
     * A stored password is plain text, {base64}<base64 of the password>, or {ALGORITHM}<base64 of the digest>
     * for a MessageDigest algorithm such as SHA-256.
     */
    public static boolean authenticate(String userName, String password) {
        Domain domain = Domain.getCurrentDomain();
        if (userName == null || password == null) {
            return false;
        }
        Subject user = AuthenticationRepositoryService.getSubject(domain, userName);
        if (user == null || !passwordMatches(user.getPassword(), password)) {
            return false;
        }
        if (hasDefaultSubjectValidation(domain)) {
            Subject withCredentials = SubjectMo.of(domain.getName()).getSubject(userName);
            new SubjectLockoutValidationService().validate(withCredentials);
            new SubjectExpirationValidationService().validate(withCredentials);
        }
        return true;
    }

    private static boolean hasDefaultSubjectValidation(Domain domain) {
        DomainType config = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        for (SecurityDomainType securityDomain : config.getSecurityManager().getSecurityDomains().getSecurityDomain()) {
            if (securityDomain.getName().equals(domain.getName())) {
                return securityDomain.isSetSubjectValidation()
                        && securityDomain.getSubjectValidation().isSetDefaultSubjectValidationService();
            }
        }
        return false;
    }

    private static Domain securityDomain(Permission permission) {
        if (JeusEnvironment.currentDomain() != null) {
            return Domain.getCurrentDomain();
        }
        // a client process: the accounts of the domain the permission names, in the local JEUS home
        String jeusHome = System.getProperty("jeus.home");
        String name = permission.getName();
        if (jeusHome == null || !name.startsWith(DOMAIN_PERMISSION_PREFIX)) {
            throw new SecurityRuntimeException("Cannot check " + permission + (defaultSecurityClient == null ? ""
                    : " for the server " + defaultSecurityClient) + ": no domain accounts are known here"
                    + (jeusHome == null ? " (the system property jeus.home is not set)." : "."));
        }
        return Domain.systemDomainOf(new DomainContext(name.substring(DOMAIN_PERMISSION_PREFIX.length()), null));
    }

    private static boolean passwordMatches(String stored, String given) {
        if (stored == null || given == null) {
            return false;
        }
        int end = stored.indexOf('}');
        if (!stored.startsWith("{") || end < 0) {
            return stored.equals(given);
        }
        String algorithm = stored.substring(1, end);
        String value = stored.substring(end + 1);
        byte[] givenBytes = given.getBytes(StandardCharsets.UTF_8);
        if (algorithm.equalsIgnoreCase("base64")) {
            return value.equals(Base64.getEncoder().encodeToString(givenBytes));
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(givenBytes);
            return value.equals(Base64.getEncoder().encodeToString(digest));
        } catch (NoSuchAlgorithmException e) {
            // a cipher (AES, DES, DESede) with the key of the security folder of the domain this server runs
            DomainContext domain = JeusEnvironment.currentDomain();
            if (domain == null) {
                return false;
            }
            try {
                EncryptionUtil.init(domain.getSecurityDirPath(), null);
                return value.equals(EncryptionUtil.encryptPassword(algorithm, given));
            } catch (EncryptionException e2) {
                return false;
            }
        }
    }
}
