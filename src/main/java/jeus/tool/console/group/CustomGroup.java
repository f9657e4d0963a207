package jeus.tool.console.group;

/**
 * A group with a given name, for commands that no group class holds.
 */
public class CustomGroup extends DefaultGroup {
    private final String groupName;

    public CustomGroup(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }
}
