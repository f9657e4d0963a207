/*
 * Gives a group a fixed, non-localized name and registers no commands of its own.
 */
package jeus.tool.console.group;

public class SystemGroup extends DefaultGroup {
    @Override
    public String getGroupName() {
        return "_system";
    }
}
