/*
 * Registers no commands in its own constructor and only supplies the display name looked up from
 * key _09.
 */
package jeus.tool.console.group;

import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class GeneralGroup extends DefaultGroup {
    @Override
    public String getGroupName() {
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._09);
    }
}
