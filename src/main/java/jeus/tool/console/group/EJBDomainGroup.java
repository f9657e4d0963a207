/*
 * Groups the EJB timer commands with the active-management and check-resolution show and modify
 * commands, all registered unconditionally in the constructor. It is named by message key _08, the
 * same key as EJBLocalGroup. That key is shared even though this group holds four more commands.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.configuration.ModifyActiveManagementCommand;
import jeus.tool.console.command.configuration.ModifyCheckResolutionCommand;
import jeus.tool.console.command.configuration.ShowActiveManagementCommand;
import jeus.tool.console.command.configuration.ShowCheckResolutionCommand;
import jeus.tool.console.command.ejb.CancelEjbTimerCommand;
import jeus.tool.console.command.ejb.EjbTimerInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class EJBDomainGroup extends DefaultGroup {
    public EJBDomainGroup() {
        // EJB Timer
        registerCommand(new EjbTimerInfoCommand());
        registerCommand(new CancelEjbTimerCommand());
        // The active-management and check-resolution commands come in modify and show pairs and
        // are not part of EJBLocalGroup.
        registerCommand(new ModifyActiveManagementCommand());
        registerCommand(new ShowActiveManagementCommand());
        registerCommand(new ModifyCheckResolutionCommand());
        registerCommand(new ShowCheckResolutionCommand());
    }

    @Override
    public String getGroupName() {
        // Key _08 is shared with EJBLocalGroup, so both groups display the same name.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._08);
    }
}
