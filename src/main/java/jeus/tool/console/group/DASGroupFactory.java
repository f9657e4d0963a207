package jeus.tool.console.group;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.application.RedeployOnDASCommand;
import jeus.tool.console.command.configuration.AddServerWithTemplateCommand;
import jeus.tool.console.command.configuration.DownloadConfigurationCommand;
import jeus.tool.console.command.editing.ActivateCommand;
import jeus.tool.console.command.editing.CancelCommand;
import jeus.tool.console.command.editing.ChangeCurrentPathCommand;
import jeus.tool.console.command.editing.CreateEmptyElementCommand;
import jeus.tool.console.command.editing.DeleteElementCommand;
import jeus.tool.console.command.editing.SetElementValueCommand;
import jeus.tool.console.command.editing.ShowElementCommand;
import jeus.tool.console.command.editing.StartConfigurationEditingCommand;
import jeus.tool.console.command.system.RemoteHelpCommand;
import jeus.tool.console.command.system.WebConsoleHelpCommand;
import jeus.tool.console.command.web.JspPrecompileServerSideCommand;
import jeus.tool.console.command.web.ListWebtoBConnectionsCommand;
import jeus.tool.console.executor.Group;
import jeus.tool.console.executor.GroupFactory;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class DASGroupFactory implements GroupFactory {
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.GroupFactory#getGroups()
	 */
	@Override
	public List<Group> getGroups() {
		List<Group> groups = new ArrayList<>();

		Group remoteSystemGroup = new SystemGroup();
		remoteSystemGroup.registerCommand(new JspPrecompileServerSideCommand());
		remoteSystemGroup.registerCommand(new RemoteHelpCommand());
		remoteSystemGroup.registerCommand(new WebConsoleHelpCommand());
		remoteSystemGroup.registerCommand(new DownloadConfigurationCommand());

		groups.add(remoteSystemGroup);

		Group generalGroup = new GeneralGroup();
		generalGroup.registerCommand(new StartConfigurationEditingCommand());
		generalGroup.registerCommand(new ShowElementCommand());
		generalGroup.registerCommand(new SetElementValueCommand());
		generalGroup.registerCommand(new CreateEmptyElementCommand());
		generalGroup.registerCommand(new DeleteElementCommand());
		generalGroup.registerCommand(new ChangeCurrentPathCommand());
		generalGroup.registerCommand(new ActivateCommand());
		generalGroup.registerCommand(new CancelCommand());
		groups.add(generalGroup);

		Group applicationGroup = new CustomGroup(ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._05));
		applicationGroup.registerCommand(new RedeployOnDASCommand());
		groups.add(applicationGroup);

		Group domainConfigurationGroup = new DomainConfigurationGroup();
		domainConfigurationGroup.registerCommand(new AddServerWithTemplateCommand());
		groups.add(domainConfigurationGroup);

		Group webContainerGroup = new WebContainerDomainGroup();
		webContainerGroup.registerCommand(new ListWebtoBConnectionsCommand());
		groups.add(webContainerGroup);

		return groups;
	}
}
