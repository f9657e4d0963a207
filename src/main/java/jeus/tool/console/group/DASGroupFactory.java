/*
 * Assembles the console's command catalogue. getGroups creates each group, registers a fixed set
 * of new command objects into it, and appends the group to a list whose order is the order of the
 * add calls. Groups without a class of their own are CustomGroup instances named by a message
 * bundle lookup. Several group classes are appended with no command registered here. Nothing is
 * cached, so each call builds new groups and commands that share no state with an earlier result.
 */
package jeus.tool.console.group;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.application.ApplicationInfoCommand;
import jeus.tool.console.command.application.DistributeApplicationCommand;
import jeus.tool.console.command.application.InstallDeploymentPlanOnDASCommand;
import jeus.tool.console.command.application.ListApplicationRepositoriesCommand;
import jeus.tool.console.command.application.PostInstallApplicationCommand;
import jeus.tool.console.command.application.PreInstallApplicationCommand;
import jeus.tool.console.command.application.RedeployOnDASCommand;
import jeus.tool.console.command.application.RemoveApplicationRepositoryCommand;
import jeus.tool.console.command.application.RemoveApplicationTargetCommand;
import jeus.tool.console.command.application.StartApplicationCommand;
import jeus.tool.console.command.application.StopApplicationCommand;
import jeus.tool.console.command.application.UndeployApplicationCommand;
import jeus.tool.console.command.application.UninstallApplicationCommand;
import jeus.tool.console.command.application.UninstallDeploymentPlanCommand;
import jeus.tool.console.command.configuration.AddServerWithTemplateCommand;
import jeus.tool.console.command.configuration.DownloadConfigurationCommand;
import jeus.tool.console.command.connectionpool.AddClusterDsCommand;
import jeus.tool.console.command.connectionpool.AddDatabaseCommand;
import jeus.tool.console.command.connectionpool.ConnectionPoolInfoCommand;
import jeus.tool.console.command.connectionpool.ControlConnectionPoolCommand;
import jeus.tool.console.command.connectionpool.DestroyConnectionCommand;
import jeus.tool.console.command.connectionpool.JDBCControlClusterDataSourceCommand;
import jeus.tool.console.command.connectionpool.JDBCCreateCommand;
import jeus.tool.console.command.connectionpool.JDBCDisableCommand;
import jeus.tool.console.command.connectionpool.JDBCEnableCommand;
import jeus.tool.console.command.connectionpool.JDBCRefreshCommand;
import jeus.tool.console.command.connectionpool.JDBCShrinkCommand;
import jeus.tool.console.command.connectionpool.JDBCTestConfigCommand;
import jeus.tool.console.command.connectionpool.ListClusterDs;
import jeus.tool.console.command.connectionpool.ListDatabaseCommand;
import jeus.tool.console.command.connectionpool.ModifyClusterDsCommand;
import jeus.tool.console.command.connectionpool.ModifyDatabaseCommand;
import jeus.tool.console.command.connectionpool.RemoveClusterDsCommand;
import jeus.tool.console.command.connectionpool.ReturnConnectionCommand;
import jeus.tool.console.command.domain.ListCorelatedServersCommand;
import jeus.tool.console.command.domain.ModifyGroupCommunicationInfoCommand;
import jeus.tool.console.command.domain.SendFileCommand;
import jeus.tool.console.command.editing.ActivateCommand;
import jeus.tool.console.command.editing.CancelCommand;
import jeus.tool.console.command.editing.ChangeCurrentPathCommand;
import jeus.tool.console.command.editing.CreateEmptyElementCommand;
import jeus.tool.console.command.editing.DeleteElementCommand;
import jeus.tool.console.command.editing.SetElementValueCommand;
import jeus.tool.console.command.editing.ShowElementCommand;
import jeus.tool.console.command.editing.StartConfigurationEditingCommand;
import jeus.tool.console.command.library.InstallLibraryForWebadminCommand;
import jeus.tool.console.command.library.PreInstallLibraryForWebadminCommand;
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
import jeus.tool.console.command.web.ListWebtoBConnectionsCommand;
import jeus.tool.console.executor.Group;
import jeus.tool.console.executor.GroupFactory;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

/**
 * Has no fields, so every instance gives the same result and all the work happens inside
 * getGroups.
 */
public class DASGroupFactory implements GroupFactory {
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.GroupFactory#getGroups()
	 */
	@Override
	public List<Group> getGroups() {
		// A new ArrayList on every call, so a caller may reorder or extend it without affecting
		// the next call. It ends up holding sixteen groups in the order they are appended below,
		// with the system group first and the web container group last.
		List<Group> groups = new ArrayList<>();

		// registerCommand is called through the Group type, so every group class used here must
		// accept registration through that interface. The server-side JSP precompile, remote help,
		// web console help and configuration download commands all go into this one group.
		Group remoteSystemGroup = new SystemGroup();
		remoteSystemGroup.registerCommand(new JspPrecompileServerSideCommand());
		remoteSystemGroup.registerCommand(new RemoteHelpCommand());
		remoteSystemGroup.registerCommand(new WebConsoleHelpCommand());
		remoteSystemGroup.registerCommand(new DownloadConfigurationCommand());

		// The list keeps a reference to the group object itself, so any command registered on it
		// after this line would still appear in the returned list.
		groups.add(remoteSystemGroup);

		// Holds the configuration editing commands: start editing, show, set, create, delete,
		// change path, then activate and cancel.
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

		// The group name is looked up in the message bundle here, once per getGroups call, so it
		// is whatever text the bundle returns for that ID at that moment. As a DefaultGroup, this
		// group looks up a command by exact name across all fourteen commands below before it
		// tries aliases. When two commands share a name or an alias, the one registered earlier
		// wins, so the order of these calls matters.
		Group applicationGroup = new CustomGroup(ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._05));
		applicationGroup.registerCommand(new RedeployOnDASCommand());
		applicationGroup.registerCommand(new ApplicationInfoCommand());
		applicationGroup.registerCommand(new DistributeApplicationCommand());
		applicationGroup.registerCommand(new InstallDeploymentPlanOnDASCommand());
		applicationGroup.registerCommand(new ListApplicationRepositoriesCommand());
		applicationGroup.registerCommand(new PostInstallApplicationCommand());
		applicationGroup.registerCommand(new PreInstallApplicationCommand());
		applicationGroup.registerCommand(new RemoveApplicationRepositoryCommand());
		applicationGroup.registerCommand(new RemoveApplicationTargetCommand());
		applicationGroup.registerCommand(new StartApplicationCommand());
		applicationGroup.registerCommand(new StopApplicationCommand());
		applicationGroup.registerCommand(new UndeployApplicationCommand());
		applicationGroup.registerCommand(new UninstallApplicationCommand());
		applicationGroup.registerCommand(new UninstallDeploymentPlanCommand());
		groups.add(applicationGroup);

		// Only the two webadmin library commands, install and pre-install, are registered on this
		// group here.
		Group libraryGroup = new LibraryGroup();
		libraryGroup.registerCommand(new InstallLibraryForWebadminCommand());
		libraryGroup.registerCommand(new PreInstallLibraryForWebadminCommand());
		groups.add(libraryGroup);

		// Eighteen connection pool, JDBC and cluster data source commands share this one
		// CustomGroup. A name or alias lookup scans all eighteen in the order they are registered,
		// names first, then aliases.
		Group connectionPoolGroup = new CustomGroup(ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._06));
		connectionPoolGroup.registerCommand(new AddClusterDsCommand());
		connectionPoolGroup.registerCommand(new AddDatabaseCommand());
		connectionPoolGroup.registerCommand(new ConnectionPoolInfoCommand());
		connectionPoolGroup.registerCommand(new ControlConnectionPoolCommand());
		connectionPoolGroup.registerCommand(new DestroyConnectionCommand());
		connectionPoolGroup.registerCommand(new JDBCControlClusterDataSourceCommand());
		connectionPoolGroup.registerCommand(new JDBCCreateCommand());
		connectionPoolGroup.registerCommand(new JDBCDisableCommand());
		connectionPoolGroup.registerCommand(new JDBCEnableCommand());
		connectionPoolGroup.registerCommand(new JDBCRefreshCommand());
		connectionPoolGroup.registerCommand(new JDBCShrinkCommand());
		connectionPoolGroup.registerCommand(new JDBCTestConfigCommand());
		connectionPoolGroup.registerCommand(new ListClusterDs());
		connectionPoolGroup.registerCommand(new ListDatabaseCommand());
		connectionPoolGroup.registerCommand(new ModifyClusterDsCommand());
		connectionPoolGroup.registerCommand(new ModifyDatabaseCommand());
		connectionPoolGroup.registerCommand(new RemoveClusterDsCommand());
		connectionPoolGroup.registerCommand(new ReturnConnectionCommand());
		groups.add(connectionPoolGroup);

		// Receives four commands: add a server from a template, list correlated servers, modify
		// group communication info, and send a file.
		Group domainConfigurationGroup = new DomainConfigurationGroup();
		domainConfigurationGroup.registerCommand(new AddServerWithTemplateCommand());
		domainConfigurationGroup.registerCommand(new ListCorelatedServersCommand());
		domainConfigurationGroup.registerCommand(new ModifyGroupCommunicationInfoCommand());
		domainConfigurationGroup.registerCommand(new SendFileCommand());
		groups.add(domainConfigurationGroup);

		// These three groups are appended without any registerCommand call here, so whatever
		// commands they offer comes from their own classes.
		groups.add(new NodeGroup());
		groups.add(new OSGIGroup());
		groups.add(new JMSDomainGroup());

		// The security group gets the assign and unassign commands for resources and roles.
		Group securityGroup = new SecurityGroup();
		securityGroup.registerCommand(new AssignResourceCommand());
		securityGroup.registerCommand(new AssignRoleCommand());
		securityGroup.registerCommand(new UnassignResourceCommand());
		securityGroup.registerCommand(new UnassignRoleCommand());
		groups.add(securityGroup);

		// Three more groups are appended with nothing registered on them here.
		groups.add(new EJBDomainGroup());
		groups.add(new ThreadDomainGroup());
		groups.add(new TransactionDomainGroup());

		// A third CustomGroup, named from a different bundle ID, holding the six monitoring preset
		// and statistics commands.
		Group monitoringGroup = new CustomGroup(ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._30));
		monitoringGroup.registerCommand(new CreateMonitoringPresetCommand());
		monitoringGroup.registerCommand(new DeleteMonitoringPresetCommand());
		monitoringGroup.registerCommand(new ListMonitoringPresetsCommand());
		monitoringGroup.registerCommand(new ListStatisticsCommand());
		monitoringGroup.registerCommand(new ShowPresetInfoCommand());
		monitoringGroup.registerCommand(new UpdateMonitoringPresetCommand());
		groups.add(monitoringGroup);

		// Appended without registering any command here.
		groups.add(new ServerDomainGroup());

		// The last group appended; only the WebtoB connection listing command is registered on it
		// here.
		Group webContainerGroup = new WebContainerDomainGroup();
		webContainerGroup.registerCommand(new ListWebtoBConnectionsCommand());
		groups.add(webContainerGroup);

		// Returns the sixteen groups in add order, so a caller that scans the list from the front
		// reaches the system and general groups before the rest.
		return groups;
	}
}
