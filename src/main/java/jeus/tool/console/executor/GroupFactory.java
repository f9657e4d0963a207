package jeus.tool.console.executor;

import java.util.List;

/**
 * Command groups, Console commands are registered by their groups
 * 
 */
public interface GroupFactory {
    /**
     * Supplies the initial groups passed to CommandManagerImpl.setGroups.
     */
    List<Group> getGroups();
}
