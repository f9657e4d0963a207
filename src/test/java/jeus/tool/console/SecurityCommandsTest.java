/*
 * Exercises the DAS's security commands through scripted console sessions. It checks the printed
 * messages, the list tables, and the SYSTEM_DOMAIN files accounts.xml and policies.xml under the
 * temporary JEUS home. Some tests then start a new console that logs in with the credentials of a
 * user they just created, to see whether the server accepts it. The subject validation test edits
 * domain.xml to turn the validation service on and restores the original text in a finally block,
 * because all tests share the same DAS and home.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The security commands on the DAS: users and groups, lock and expiry, roles, resources and policies, password
 * validators, subject validation.
 */
public class SecurityCommandsTest {

    /**
     * The file is resolved under jeusHome, so this must follow a connected call, which has started
     * the server; the bytes are decoded with the platform charset.
     */
    private static String securityFile(String name) throws Exception {
        Path file = ConsoleHarness.jeusHome().resolve("domains/domain1/config/security/SYSTEM_DOMAIN/" + name);
        return new String(Files.readAllBytes(file));
    }

    @Test
    public void addedUserJoinsAGroupAndLogsIn() throws Exception {
        // amy's password is set twice with the same value, and the second set is refused as
        // unchanged; the third set adds -algorithm AES. ann repeats the same pattern in
        // APP_DOMAIN, the copy that ConsoleHarness makes of SYSTEM_DOMAIN.
        String out = connected("add-user amy\nadd-user amy\nset-password amy secret9\nset-password amy secret9\n"
                + "set-password amy secret9 -algorithm AES\nadd-group testers\nadd-user-to-group testers amy\n"
                + "check-group-member testers amy\ncheck-group-member Administrators amy\nshow-group testers\n"
                + "list-user-names -domain NONE\nadd-user ann -domain APP_DOMAIN\nset-password ann secret9 -domain APP_DOMAIN\n"
                + "set-password ann secret9 -domain APP_DOMAIN\n");
        assertTrue(out, out.contains("The user [amy] has been successfully added."));
        assertTrue(out, out.contains("The user [amy] already exists."));
        assertTrue(out, out.contains("The password is set for [amy]."));
        assertTrue(out, out.contains("The new password is the same as the current password."));
        assertTrue(out, out.contains("The user [amy] is a member of the group [testers]."));
        assertTrue(out, out.contains("The user [amy] is not a member of the group [Administrators]."));
        assertTrue(out, out.contains("group testers, members [amy]"));
        assertTrue(out, out.contains("The security domain [NONE] does not exist."));
        assertTrue(out, out.contains("The password is set for [ann]."));
        // split with limit -1 keeps trailing empty pieces, so 3 pieces means exactly two
        // occurrences: amy's second set and ann's second set. The AES set produced none.
        assertEquals(out, 3, out.split("The new password is the same as the current password.", -1).length);
        String accounts = securityFile("accounts.xml");
        // amy's entry stores the password with the {AES} prefix and then the testers group;
        // whitespace is allowed between the elements.
        assertTrue(accounts, accounts.matches("(?s).*<name>amy</name>\\s*<password>\\{AES\\}[^<]+</password>"
                + "\\s*<group>testers</group>.*"));

        // A new console process logs in as amy with the password set above, and the group list it
        // prints must include testers.
        out = ConsoleHarness.console("list-group-names\n", "-u", "amy", "-p", "secret9", "-port",
                String.valueOf(ConsoleHarness.startServer()));
        assertTrue(out, out.contains("The connection has been established"));
        assertTrue(out, out.contains("| testers"));
    }

    @Test
    public void lockAndExpiryShowInTheUserList() throws Exception {
        // ben gets two expiry times in a row, and both the message and the table are checked for
        // the later one.
        String out = connected("add-user ben\nlock-user ben\nexpire-user ben -year 2030 -month 01 -day 02 -hour 03 "
                + "-minute 04\nexpire-user ben -year 2031 -month 05 -day 06 -hour 07 -minute 08\nlist-user-names\n"
                + "unlock-user ben\nunexpire-user ben\nlist-user-names\nlock-user nobody\n");
        assertTrue(out, out.contains("The user [ben] has been locked out."));
        assertTrue(out, out.contains("The user [ben] is valid only until [2031-05-06 07:08]."));
        // The table prints the expiry as 2031 05 06 07 08, while the message uses 2031-05-06
        // 07:08.
        assertTrue(out, out.matches("(?s).*\\| ben +\\| locked +\\| 2031 05 06 07 08 +\\|.*"));
        assertTrue(out, out.contains("The user [ben] has been successfully unlocked."));
        assertTrue(out, out.contains("The expiry time for user [ben] is canceled."));
        assertTrue(out, out.matches("(?s).*\\| ben +\\| unlocked +\\| Unexpired +\\|.*"));
        // lock-user on an unknown name reports that the user does not exist; contains matches only
        // this leading part of the message.
        assertTrue(out, out.contains("The user [nobody] does not exist"));
    }

    @Test
    public void subjectValidationRefusesLockedAndExpiredUsers() throws Exception {
        // The port is kept as text for the -port options and for the connect line below.
        String port = String.valueOf(ConsoleHarness.startServer());
        // eve is locked. fay's expiry is given with -year only, set to 2001, so it is already
        // past.
        String out = connected("add-user eve\nset-password eve secret9\nadd-group auditors\nadd-user-to-group auditors eve\n"
                + "lock-user eve\nadd-user fay\nset-password fay secret9\nexpire-user fay -year 2001\nshow-user eve\n");
        assertTrue(out, out.contains("Subject[eve, groups [auditors], [locked]]"));
        // The session logs in as eve, then disconnect ends that login and connect logs in again as
        // fay.
        String logins = "disconnect\nconnect -u fay -p secret9 -port " + port + "\n";
        out = ConsoleHarness.console(logins, "-u", "eve", "-p", "secret9", "-port", port);
        // Without subject validation, both logins succeed despite the lock and the expiry. split
        // returns one more piece than there are matches, so length - 1 gives 2.
        assertEquals(out, 2, out.split("The connection has been established").length - 1);
        Path xml = ConsoleHarness.domainXml();
        String original = Files.readString(xml);
        // Puts a subject-validation element with the default service right after the SYSTEM_DOMAIN
        // name in domain.xml; the logins below must then fail for eve and fay.
        Files.writeString(xml, original.replace("<name>SYSTEM_DOMAIN</name>",
                "<name>SYSTEM_DOMAIN</name><subject-validation><default-subject-validation-service/></subject-validation>"));
        // The finally block restores domain.xml even when an assertion fails, so the other tests
        // on this shared DAS never see the validation setting.
        try {
            out = ConsoleHarness.console(logins, "-u", "eve", "-p", "secret9", "-port", port);
            assertTrue(out, out.contains("The connection failed: The user [eve] is locked out."));
            // Only the text up to the year is matched, because the rest of the message depends on
            // how the expiry time is printed.
            assertTrue(out, out.contains("The connection failed: The user [fay] expired at [2001 "));
            // The admin session clears the lock and the expiry, after which both logins must
            // succeed again.
            connected("unlock-user eve\nunexpire-user fay\n");
            out = ConsoleHarness.console(logins, "-u", "eve", "-p", "secret9", "-port", port);
            assertEquals(out, 2, out.split("The connection has been established").length - 1);
        } finally {
            Files.writeString(xml, original);
        }
    }

    @Test
    public void rolesAndResourcesMakeThePolicy() throws Exception {
        // Roles and resources are added, assigned and unassigned with both argument orders, given
        // unchecked and excluded flags, printed, and removed again. remove-resource is repeated,
        // and modify-role runs on the removed Viewer, so both hit the not-exist paths; -excluded
        // maybe must be rejected.
        String out = connected("add-user cleo\nadd-role Deployer -user cleo\nadd-role Viewer\n"
                + "assign-role-to-user Viewer cleo\nassign-role cleo Auditor\nunassign-role cleo Auditor\nadd-resource jeus.app deploy -role Deployer\n"
                + "assign-resource-to-role jeus.log read Viewer\nassign-resource Viewer jeus.web -actions view\n"
                + "modify-role Deployer -unchecked true -actions run\nmodify-resource jeus.app deploy -excluded true\n"
                + "modify-resource jeus.app deploy -excluded maybe\nshow-policy\n"
                + "unassign-resource-from-role jeus.log read Viewer\nunassign-resource Viewer jeus.web -actions view\n"
                + "remove-resource jeus.app deploy\nremove-resource jeus.app deploy\nremove-user cleo\n"
                + "remove-role Viewer\nmodify-role Viewer\nshow-policy -contextid other\n");
        assertTrue(out, out.contains("The role [Deployer] has been successfully added."));
        assertTrue(out, out.contains("The role [Viewer] is assigned to the principal [cleo]."));
        assertTrue(out, out.contains("The role [Auditor] is assigned to the principal [cleo]."));
        assertTrue(out, out.contains("The role [Auditor] has been successfully unassigned from the principal [cleo]."));
        assertTrue(out, out.contains("The resource [name=jeus.web, actions=view] is assigned to the role [Viewer]."));
        assertTrue(out, out.contains("The value of the option [excluded] must be true or false."));
        // show-policy runs before any removal, so it still lists cleo under Deployer with the run
        // action and the unchecked flag.
        assertTrue(out, out.contains("role Deployer: principals [cleo], class jeus.security.resource.RolePermission, "
                + "actions run, unchecked"));
        assertTrue(out, out.contains("resource jeus.app (actions deploy): roles [Deployer], class "
                + "jeus.security.resource.ResourcePermission, excluded"));
        assertTrue(out, out.contains("resource jeus.log (actions read): roles [Viewer]"));
        assertTrue(out, out.contains("The resource [name=jeus.web, actions=view] has been successfully unassigned "
                + "from the role [Viewer]."));
        assertTrue(out, out.contains("The resource [name=jeus.app, actions=deploy] has been successfully removed."));
        assertTrue(out, out.contains("The resource [name=jeus.app, actions=deploy] does not exist."));
        // Removing user cleo unassigns Deployer from cleo. That is why policies.xml keeps the
        // Deployer role yet no longer mentions cleo.
        assertTrue(out, out.contains("The role [Deployer] has been successfully unassigned from the principal [cleo]."));
        assertTrue(out, out.contains("The role [Viewer] has been successfully removed."));
        assertTrue(out, out.contains("The role [Viewer] does not exist."));
        // For an unknown context ID, show-policy prints a message instead of an empty policy.
        assertTrue(out, out.contains("no resource permissions for the context ID [other]"));
        String policies = securityFile("policies.xml");
        assertTrue(policies, policies.contains("<role>Deployer</role>"));
        assertFalse(policies, policies.contains("cleo"));
        assertFalse(policies, policies.contains("jeus.app"));
    }

    @Test
    public void passwordValidatorsCheckPasswords() throws Exception {
        // Both validators start unset. abcdefg has seven characters and no digit, so it passes
        // -min 6 but fails -digit true. The add without -classname, the removal of b.V (never
        // added) and the final show-custom hit the error and empty paths.
        String out = connected("show-default-password-validator\nshow-subject-validation\nadd-user dora\n"
                + "modify-default-password-validator -min 6 -digit true\nadd-custom-password-validator -classname a.V\n"
                + "set-password dora abcdefg\nshow-default-password-validator\n"
                + "modify-default-password-validator -disable\nadd-custom-password-validator\n"
                + "add-custom-password-validator -classname a.V\nmodify-default-password-validator -min 4\n"
                + "show-custom-password-validator\nremove-custom-password-validator -classname b.V\n"
                + "remove-custom-password-validator -classname a.V\nshow-custom-password-validator\n");
        assertTrue(out, out.contains("Default password validator is not set."));
        assertTrue(out, out.contains("SubjectValidationService is NOT in use."));
        assertTrue(out, out.contains("Default password validator is updated successfully."));
        assertTrue(out, out.contains("Default password validator is already in use."));
        assertTrue(out, out.contains("The password must include a digit."));
        // The default validator's settings come out as a table with one row per setting; the regex
        // finds the min length 6 and digit true rows.
        assertTrue(out, out.matches("(?s).*\\| min length +\\| +6 \\|.*\\| include digit characters +\\| true +\\|.*"));
        assertTrue(out, out.contains("Class name is not specified."));
        assertTrue(out, out.contains("Custom password validator [a.V] is added successfully."));
        assertTrue(out, out.contains("Custom password validator is already in use."));
        assertTrue(out, out.matches("(?s).*\\| a\\.V +\\|.*"));
        assertTrue(out, out.contains("There is no corresponding custom password validator [b.V]."));
        assertTrue(out, out.contains("Custom password validator [a.V] is removed successfully."));
        assertTrue(out, out.contains("Custom password validator is not set."));
        // After the default validator is disabled and a.V is removed, no password-validator text
        // may remain in domain.xml.
        assertFalse(out, new String(Files.readAllBytes(ConsoleHarness.domainXml())).contains("password-validator"));
    }
}
