/*
 * Assembles the command groups for a managed server, creating a new list and new group instances
 * on each getGroups call. A SystemGroup is given the server-side JSP precompile, remote help and
 * web console help commands. The server, thread, web container, EJB, transaction, connection-pool
 * and JMS groups are then appended.
 */
package jeus.tool.console.group;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.system.RemoteHelpCommand;
import jeus.tool.console.command.system.WebConsoleHelpCommand;
import jeus.tool.console.command.web.JspPrecompileServerSideCommand;
import jeus.tool.console.executor.Group;
import jeus.tool.console.executor.GroupFactory;

public class ManagedServerGroupFactory implements GroupFactory {
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.GroupFactory#getGroups()
	 */
	@Override
	public List<Group> getGroups() {
		// A fresh list is built for each call, so no group objects are shared across calls.
		List<Group> groups = new ArrayList<>();
		
		// Like LocalGroupFactory, this factory fills a plain SystemGroup through registerCommand
		// after creating it. Here it uses the server-side JSP precompile and help commands instead
		// of the local system commands.
		Group remoteSystemGroup = new SystemGroup();
		remoteSystemGroup.registerCommand(new JspPrecompileServerSideCommand());
		remoteSystemGroup.registerCommand(new RemoteHelpCommand());
		remoteSystemGroup.registerCommand(new WebConsoleHelpCommand());
		
		groups.add(remoteSystemGroup);
		groups.add(new ServerLocalGroup());
		groups.add(new ThreadLocalGroup());
		groups.add(new WebContainerServerGroup());
		groups.add(new EJBLocalGroup());
		groups.add(new TransactionLocalGroup());
		groups.add(new ManagedServerConnectionPoolGroup());
		groups.add(new JMSServerGroup());

		return groups;
	}
}
