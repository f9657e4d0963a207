/*
 * Registers the local application install, redeploy and deployment-plan install commands in the
 * constructor. Its display name is resolved from message key _05 each time getGroupName is called.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.local.application.InstallApplicationCommand;
import jeus.tool.console.command.local.application.InstallDeploymentPlanCommand;
import jeus.tool.console.command.local.application.RedeployApplicationCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalApplicationGroup extends DefaultGroup {
    /**
     * Instantiates a new local application group.
     */
    public LocalApplicationGroup() {
        registerCommand(new InstallApplicationCommand());
        registerCommand(new RedeployApplicationCommand());
        registerCommand(new InstallDeploymentPlanCommand());
    }

    @Override
    public String getGroupName() {
        // The name is fetched through ConsoleMessageBundle on every call rather than being cached
        // in a field.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._05);
    }
}
