/*
 * Holds only the two EJB timer commands and takes its display name from key _08, which
 * EJBDomainGroup also uses.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.ejb.CancelEjbTimerCommand;
import jeus.tool.console.command.ejb.EjbTimerInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class EJBLocalGroup extends DefaultGroup {
    public EJBLocalGroup() {
        // EJB Timer
        registerCommand(new EjbTimerInfoCommand());
        registerCommand(new CancelEjbTimerCommand());
    }

    @Override
    public String getGroupName() {
        // Looks up the shared key _08 again on every call.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._08);
    }
}
