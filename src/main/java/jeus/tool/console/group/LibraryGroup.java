/*
 * Registers the library deploy, info, undeploy and uninstall commands when constructed. Its
 * display name comes from key _19, which LocalLibraryGroup shares, so the two library groups show
 * the same name.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.library.DeployLibraryCommand;
import jeus.tool.console.command.library.LibraryInfoCommand;
import jeus.tool.console.command.library.UndeployLibraryCommand;
import jeus.tool.console.command.library.UninstallLibraryCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LibraryGroup extends DefaultGroup {
    /**
     * Instantiates a new library group.
     */
    public LibraryGroup() {
        registerCommand(new DeployLibraryCommand());
        registerCommand(new LibraryInfoCommand());
        registerCommand(new UndeployLibraryCommand());
        registerCommand(new UninstallLibraryCommand());
    }

    @Override
    public String getGroupName() {
        // Key _19 is also used by LocalLibraryGroup, so the two groups display the same name.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._19);
    }
}
