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
import jeus.tool.console.command.monitoring.CreateMonitoringPresetCommand;
import jeus.tool.console.command.monitoring.DeleteMonitoringPresetCommand;
import jeus.tool.console.command.monitoring.ListMonitoringPresetsCommand;
import jeus.tool.console.command.monitoring.ListStatisticsCommand;
import jeus.tool.console.command.monitoring.ShowPresetInfoCommand;
import jeus.tool.console.command.monitoring.UpdateMonitoringPresetCommand;
import jeus.tool.console.command.security.AssignResourceCommand;
import jeus.tool.console.command.security.AssignRoleCommand;
import jeus.tool.console.command.security.UnassignResourceCommand;
import jeus.tool.console.command.security.UnassignRoleCommand;
import jeus.tool.console.command.system.RemoteHelpCommand;
import jeus.tool.console.command.system.WebConsoleHelpCommand;
import jeus.tool.console.command.web.JspPrecompileServerSideCommand;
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

		groups.add(new NodeGroup());
		groups.add(new OSGIGroup());
		groups.add(new JMSDomainGroup());

		Group securityGroup = new SecurityGroup();
		securityGroup.registerCommand(new AssignResourceCommand());
		securityGroup.registerCommand(new AssignRoleCommand());
		securityGroup.registerCommand(new UnassignResourceCommand());
		securityGroup.registerCommand(new UnassignRoleCommand());
		groups.add(securityGroup);

		groups.add(new EJBDomainGroup());
		groups.add(new ThreadDomainGroup());
		groups.add(new TransactionDomainGroup());

		Group monitoringGroup = new CustomGroup(ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._30));
		monitoringGroup.registerCommand(new CreateMonitoringPresetCommand());
		monitoringGroup.registerCommand(new DeleteMonitoringPresetCommand());
		monitoringGroup.registerCommand(new ListMonitoringPresetsCommand());
		monitoringGroup.registerCommand(new ListStatisticsCommand());
		monitoringGroup.registerCommand(new ShowPresetInfoCommand());
		monitoringGroup.registerCommand(new UpdateMonitoringPresetCommand());
		groups.add(monitoringGroup);

		return groups;
	}
}
