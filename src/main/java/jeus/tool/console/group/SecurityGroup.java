/*
 * Builds the console command group that holds the security management commands: users, groups and
 * membership, roles and resources and their assignments, user lock, expiry and password setting,
 * password validators, and policy and subject validation display. The constructor creates one new
 * instance of each command class and passes it to registerCommand, inherited from DefaultGroup. No
 * condition leaves any command out, so the set is fixed once the group is constructed.
 * getGroupName takes the group's displayed name from ConsoleMessageBundle rather than from a
 * literal, so the text follows the message bundle.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.security.AddCustomPasswordValidatorCommand;
import jeus.tool.console.command.security.AddGroupCommand;
import jeus.tool.console.command.security.AddResourceCommand;
import jeus.tool.console.command.security.AddRoleCommand;
import jeus.tool.console.command.security.AddUserCommand;
import jeus.tool.console.command.security.AddUserToGroupCommand;
import jeus.tool.console.command.security.AssignResourceToRoleCommand;
import jeus.tool.console.command.security.AssignRoleToUserCommand;
import jeus.tool.console.command.security.CheckGroupMemberCommand;
import jeus.tool.console.command.security.ExpireUserCommand;
import jeus.tool.console.command.security.ListGroupNamesCommand;
import jeus.tool.console.command.security.ListUserNamesCommand;
import jeus.tool.console.command.security.LockUserCommand;
import jeus.tool.console.command.security.ModifyDefaultPasswordValidatorCommand;
import jeus.tool.console.command.security.ModifyResourceCommand;
import jeus.tool.console.command.security.ModifyRoleCommand;
import jeus.tool.console.command.security.RemoveCustomPasswordValidatorCommand;
import jeus.tool.console.command.security.RemoveGroupCommand;
import jeus.tool.console.command.security.RemoveResourceCommand;
import jeus.tool.console.command.security.RemoveRoleCommand;
import jeus.tool.console.command.security.RemoveUserCommand;
import jeus.tool.console.command.security.RemoveUserFromGroupCommand;
import jeus.tool.console.command.security.SetPasswordCommand;
import jeus.tool.console.command.security.ShowCustomPasswordValidatorCommand;
import jeus.tool.console.command.security.ShowDefaultPasswordValidatorCommand;
import jeus.tool.console.command.security.ShowGroupCommand;
import jeus.tool.console.command.security.ShowPolicyCommand;
import jeus.tool.console.command.security.ShowSubjectValidationCommand;
import jeus.tool.console.command.security.ShowUserCommand;
import jeus.tool.console.command.security.UnExpireUserCommand;
import jeus.tool.console.command.security.UnassignResourceFromRoleCommand;
import jeus.tool.console.command.security.UnassignRoleFromUserCommand;
import jeus.tool.console.command.security.UnlockUserCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class SecurityGroup extends DefaultGroup {

    /**
     * Registration happens in three runs, and the call order is the registration order. The first
     * run holds user, group, role assignment and policy commands. The second holds password
     * validator, expiry and subject validation commands. The third holds role and resource
     * definition commands.
     */
    public SecurityGroup() {
        registerCommand(new AddGroupCommand());
        registerCommand(new AddUserCommand());
        registerCommand(new AddUserToGroupCommand());
        registerCommand(new AssignResourceToRoleCommand());
        registerCommand(new AssignRoleToUserCommand());
        registerCommand(new ShowGroupCommand());
        registerCommand(new ListGroupNamesCommand());
        registerCommand(new ShowPolicyCommand());
        registerCommand(new ShowUserCommand());
        registerCommand(new ListUserNamesCommand());
        registerCommand(new CheckGroupMemberCommand());
        registerCommand(new LockUserCommand());
        registerCommand(new RemoveGroupCommand());
        registerCommand(new RemoveUserCommand());
        registerCommand(new RemoveUserFromGroupCommand());
        registerCommand(new SetPasswordCommand());
        registerCommand(new UnassignResourceFromRoleCommand());
        registerCommand(new UnassignRoleFromUserCommand());
        registerCommand(new UnlockUserCommand());

        // The second run has no environment check either, so the password validator and user
        // expiry commands are present wherever this group is built.
        registerCommand(new AddCustomPasswordValidatorCommand());
        registerCommand(new ModifyDefaultPasswordValidatorCommand());
        registerCommand(new RemoveCustomPasswordValidatorCommand());
        registerCommand(new ShowCustomPasswordValidatorCommand());
        registerCommand(new ShowDefaultPasswordValidatorCommand());
        registerCommand(new ExpireUserCommand());
        registerCommand(new UnExpireUserCommand());
        registerCommand(new ShowSubjectValidationCommand());

        // The third run covers roles and resources with one add, one remove and one modify command
        // each; the assignment of resources and roles to users was registered earlier.
        registerCommand(new AddRoleCommand());
        registerCommand(new RemoveRoleCommand());
        registerCommand(new ModifyRoleCommand());
        registerCommand(new AddResourceCommand());
        registerCommand(new RemoveResourceCommand());
        registerCommand(new ModifyResourceCommand());
    }

    @Override
    public String getGroupName() {
        // The key constant is looked up in ConsoleMessageBundle on every call; nothing is cached
        // in a field.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._16);
    }
}
