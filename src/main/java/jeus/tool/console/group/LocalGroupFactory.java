/*
 * Assembles the command groups available in local mode, building a fresh list with new group
 * instances on every getGroups call. A SystemGroup is created first and given the sleep, start-up,
 * reconnect and hidden node-manager start-server commands. It is followed by the local session,
 * server, domain, application, library, web and node-manager groups.
 */
package jeus.tool.console.group;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.nodemanager.NMStartServerHiddenCommand;
import jeus.tool.console.command.system.ReconnectCommand;
import jeus.tool.console.command.system.SleepCommand;
import jeus.tool.console.command.system.StartUpCommand;
import jeus.tool.console.executor.Group;
import jeus.tool.console.executor.GroupFactory;

public class LocalGroupFactory implements GroupFactory {
	/*
	 * (non-Javadoc)
	 * 
	 * @see jeus.tool.console.executor.GroupFactory#getGroups()
	 */
	@Override
	public List<Group> getGroups() {
		// A new ArrayList is built per call, so callers each get their own list and group objects
		// and share no state between calls.
		List<Group> groups = new ArrayList<>();
		// The system commands are attached after construction through registerCommand rather than
		// inside a dedicated subclass. ManagedServerGroupFactory builds its SystemGroup the same
		// way, with different commands.
		Group systemGroup = new SystemGroup();
		systemGroup.registerCommand(new SleepCommand());
		systemGroup.registerCommand(new StartUpCommand());
		systemGroup.registerCommand(new ReconnectCommand());
		systemGroup.registerCommand(new NMStartServerHiddenCommand());

		// Groups are added in a fixed order, with the system group first and LocalNodeManagerGroup
		// last.
		groups.add(systemGroup);
		groups.add(new LocalGroup());

		groups.add(new LocalServerGroup());
		groups.add(new LocalDomainGroup());
		groups.add(new LocalApplicationGroup());
		groups.add(new LocalLibraryGroup());
		groups.add(new LocalWebGroup());
		groups.add(new LocalNodeManagerGroup());

		return groups;
	}
}
