/*
 * Builds the console command group for domain configuration, registering its commands in the
 * constructor and naming the group through a localized message. Server, cluster, dynamic-server,
 * template, cluster-resource, data-source and resynchronization commands are registered only in a
 * non-cloud server context. The general server, custom and external resource, domain-policy
 * backup, clustering-framework, web admin, Cwdp and JSON command commands are registered in every
 * context. The name lookup in getGroupName runs on each call and shares its message key with
 * LocalDomainGroup.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.configuration.AddClusterCommand;
import jeus.tool.console.command.configuration.AddCustomResourceCommand;
import jeus.tool.console.command.configuration.AddCustomResourceToClustersCommand;
import jeus.tool.console.command.configuration.AddDynamicServersCommand;
import jeus.tool.console.command.configuration.AddExternalResourceCommand;
import jeus.tool.console.command.configuration.AddExternalResourceToClustersCommand;
import jeus.tool.console.command.configuration.AddServerCommand;
import jeus.tool.console.command.configuration.AddServerTemplateCommand;
import jeus.tool.console.command.configuration.AddServersToClusterCommand;
import jeus.tool.console.command.configuration.ListClustersCommand;
import jeus.tool.console.command.configuration.ListCustomResourcesCommand;
import jeus.tool.console.command.configuration.ListExternalResourcesCommand;
import jeus.tool.console.command.configuration.ListServersCommand;
import jeus.tool.console.command.configuration.ModifyClusterCommand;
import jeus.tool.console.command.configuration.ModifyCustomResourceCommand;
import jeus.tool.console.command.configuration.ModifyDynamicServersCommand;
import jeus.tool.console.command.configuration.ModifyExternalResourceCommand;
import jeus.tool.console.command.configuration.ModifyServerCommand;
import jeus.tool.console.command.configuration.RemoveClusterCommand;
import jeus.tool.console.command.configuration.RemoveCustomResourceCommand;
import jeus.tool.console.command.configuration.RemoveCustomResourceFromClustersCommand;
import jeus.tool.console.command.configuration.RemoveExternalResourceCommand;
import jeus.tool.console.command.configuration.RemoveExternalResourceFromClustersCommand;
import jeus.tool.console.command.configuration.RemoveServerCommand;
import jeus.tool.console.command.configuration.RemoveServersFromClusterCommand;
import jeus.tool.console.command.configuration.ShowDynamicServersCommand;
import jeus.tool.console.command.configuration.ShowServerTemplateCommand;
import jeus.tool.console.command.connectionpool.AddDataSourcesToClusterCommand;
import jeus.tool.console.command.connectionpool.RemoveDataSourcesFromClusterCommand;
import jeus.tool.console.command.domain.BackupDomainPolicyCommand;
import jeus.tool.console.command.domain.ConfigSystemClusteringFrameworkCommand;
import jeus.tool.console.command.domain.DisableCwdpCommand;
import jeus.tool.console.command.domain.DisableJsonCommandCommand;
import jeus.tool.console.command.domain.DisableToResynchronizeApplicationsCommand;
import jeus.tool.console.command.domain.DisableWebAdminCommand;
import jeus.tool.console.command.domain.EnableCwdpCommand;
import jeus.tool.console.command.domain.EnableJsonCommandCommand;
import jeus.tool.console.command.domain.EnableToResynchronizeApplicationsCommand;
import jeus.tool.console.command.domain.EnableWebAdminCommand;
import jeus.tool.console.command.domain.ShowSystemClusteringFrameworkCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;
import jeus.util.server.JeusEnvironment;

/**
 * Command set depends on the runtime environment at construction time, so two instances built in
 * different contexts can hold different commands.
 */
public class DomainConfigurationGroup extends DefaultGroup {
    public DomainConfigurationGroup() {
        // The && short-circuits, so currentServerContext() is only reached when isServerContext()
        // has already returned true. Outside a server context, or in cloud mode, every
        // registration inside this block is skipped, and those commands are absent from the group.
        if (JeusEnvironment.isServerContext() && !JeusEnvironment.currentServerContext().isCloudMode()) {
            registerCommand(new AddServerCommand());
            registerCommand(new RemoveServerCommand());
            registerCommand(new AddClusterCommand());
            registerCommand(new RemoveClusterCommand());
            registerCommand(new ModifyClusterCommand());
            registerCommand(new ListClustersCommand());
            registerCommand(new AddServersToClusterCommand());
            registerCommand(new RemoveServersFromClusterCommand());
            registerCommand(new AddDynamicServersCommand());
            registerCommand(new ModifyDynamicServersCommand());
            registerCommand(new ShowDynamicServersCommand());
            registerCommand(new ShowServerTemplateCommand());
            registerCommand(new AddServerTemplateCommand());
            registerCommand(new AddCustomResourceToClustersCommand());
            registerCommand(new RemoveCustomResourceFromClustersCommand());
            registerCommand(new AddDataSourcesToClusterCommand());
            registerCommand(new RemoveDataSourcesFromClusterCommand());
            registerCommand(new AddExternalResourceToClustersCommand());
            registerCommand(new RemoveExternalResourceFromClustersCommand());

            // Resynchronization toggles sit under the same non-cloud server-context guard as the
            // cluster commands above, so they are missing in the same cases.
            registerCommand(new EnableToResynchronizeApplicationsCommand());
            registerCommand(new DisableToResynchronizeApplicationsCommand());
        }

        // General Options
        registerCommand(new ModifyServerCommand());
        // From here on the registrations run unconditionally. For example, ListServersCommand is
        // available even where AddServerCommand and RemoveServerCommand were skipped by the guard
        // above.
        registerCommand(new ListServersCommand());
        registerCommand(new AddCustomResourceCommand());
        registerCommand(new RemoveCustomResourceCommand());
        registerCommand(new ModifyCustomResourceCommand());
        registerCommand(new ListCustomResourcesCommand());
        registerCommand(new AddExternalResourceCommand());
        registerCommand(new RemoveExternalResourceCommand());
        registerCommand(new ModifyExternalResourceCommand());
        registerCommand(new ListExternalResourcesCommand());
        // Domain-policy backup and the clustering-framework configure and show pair are also
        // unconditional, unlike most cluster-related commands, which need the non-cloud server
        // context.
        registerCommand(new BackupDomainPolicyCommand());
        registerCommand(new ConfigSystemClusteringFrameworkCommand());
        registerCommand(new ShowSystemClusteringFrameworkCommand());

        // Each enable command is registered directly before its disable counterpart, so each
        // feature switch always comes as a pair.
        registerCommand(new EnableWebAdminCommand());
        registerCommand(new DisableWebAdminCommand());

        // Same enable and disable pairing as above, for Cwdp.
        registerCommand(new EnableCwdpCommand());
        registerCommand(new DisableCwdpCommand());

        // Same pairing again, for the JSON command feature.
        registerCommand(new EnableJsonCommandCommand());
        registerCommand(new DisableJsonCommandCommand());
    }

    /**
     * Resolves the display name from key _07 on every call, giving the same name as
     * LocalDomainGroup, which uses that key too.
     */
    @Override
    public String getGroupName() {
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._07);
    }
}
