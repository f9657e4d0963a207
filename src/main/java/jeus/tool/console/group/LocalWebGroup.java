/*
 * Registers the JSP precompile command, the only command it has, in the local package, and names
 * the group from key _14.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.local.web.JspPrecompileCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalWebGroup extends DefaultGroup {
    /**
     * Instantiates a new local web group.
     */

    public LocalWebGroup() {
        registerCommand(new JspPrecompileCommand());
    }

    @Override
    public String getGroupName() {
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._14);
    }
}
