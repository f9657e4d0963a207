package jeus.tool.console.group;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.configuration.AddServerWithTemplateCommand;
import jeus.tool.console.command.system.RemoteHelpCommand;
import jeus.tool.console.command.system.WebConsoleHelpCommand;
import jeus.tool.console.executor.Group;
import jeus.tool.console.executor.GroupFactory;

public class DASGroupFactory implements GroupFactory {
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.GroupFactory#getGroups()
	 */
	@Override
	public List<Group> getGroups() {
		List<Group> groups = new ArrayList<>();

		Group remoteSystemGroup = new SystemGroup();
		remoteSystemGroup.registerCommand(new RemoteHelpCommand());
		remoteSystemGroup.registerCommand(new WebConsoleHelpCommand());

		groups.add(remoteSystemGroup);

		Group domainConfigurationGroup = new DomainConfigurationGroup();
		domainConfigurationGroup.registerCommand(new AddServerWithTemplateCommand());
		groups.add(domainConfigurationGroup);

		return groups;
	}
}
