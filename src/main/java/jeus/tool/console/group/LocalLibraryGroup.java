/*
 * Registers only the local library install command, and takes its display name from key _19. That
 * key is shared with LibraryGroup.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.local.library.InstallLibraryCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalLibraryGroup extends DefaultGroup {
    /**
     * Instantiates a new local library group.
     */

    public LocalLibraryGroup() {
        registerCommand(new InstallLibraryCommand());
    }
    
    @Override
    public String getGroupName() {
        // Same key _19 as LibraryGroup, so both library groups share one display name.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._19);
    }
}
