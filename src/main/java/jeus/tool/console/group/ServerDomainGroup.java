/*
 * Builds the console command group for server and domain operations. It covers suspend, resume and
 * diagnostics, listeners, JVM settings, loggers and log handlers, configuration file info and
 * rollback, data sources, custom and external resources, and start and stop commands for servers,
 * clusters and the domain. Most commands are registered unconditionally, but two blocks depend on
 * JeusEnvironment as it stands when the constructor runs. The engine enable and disable commands
 * need a current domain that is not a web profile. The start and stop commands are left out inside
 * a cloud-mode server context. The environment is not read again afterwards, so a group keeps the
 * command set it was built with.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.configuration.AddCustomResourceToServersCommand;
import jeus.tool.console.command.configuration.AddExternalResourceToServersCommand;
import jeus.tool.console.command.configuration.AddJvmConfigCommand;
import jeus.tool.console.command.configuration.AddLogHandlerCommand;
import jeus.tool.console.command.configuration.AddSystemLoggingCommand;
import jeus.tool.console.command.configuration.ListHandlersCommand;
import jeus.tool.console.command.configuration.ListJvmConfigCommand;
import jeus.tool.console.command.configuration.ListLoggersCommand;
import jeus.tool.console.command.configuration.ModifyJvmConfigCommand;
import jeus.tool.console.command.configuration.ModifyLogHandlerCommand;
import jeus.tool.console.command.configuration.ModifySystemLoggingCommand;
import jeus.tool.console.command.configuration.RemoveCustomResourceFromServersCommand;
import jeus.tool.console.command.configuration.RemoveExternalResourceFromServersCommand;
import jeus.tool.console.command.configuration.RemoveJvmConfigCommand;
import jeus.tool.console.command.configuration.RemoveLogHandlerCommand;
import jeus.tool.console.command.configuration.RemoveSystemLoggingCommand;
import jeus.tool.console.command.configuration.RollbackConfigurationCommand;
import jeus.tool.console.command.configuration.ShowConfigurationFileInfoCommand;
import jeus.tool.console.command.connectionpool.AddDataSourcesToServerCommand;
import jeus.tool.console.command.connectionpool.RemoveDataSourcesFromServerCommand;
import jeus.tool.console.command.network.AddListenerCommand;
import jeus.tool.console.command.network.ConfigureListenerSSLCommand;
import jeus.tool.console.command.network.ListListenersCommand;
import jeus.tool.console.command.network.ModifyListenerCommand;
import jeus.tool.console.command.network.RemoveListenerCommand;
import jeus.tool.console.command.node.StartClusterCommand;
import jeus.tool.console.command.node.StartDomainCommand;
import jeus.tool.console.command.node.StartServerCommand;
import jeus.tool.console.command.server.DisableEngineInitOnBootCommand;
import jeus.tool.console.command.server.DisableEnginesCommand;
import jeus.tool.console.command.server.DumpCommand;
import jeus.tool.console.command.server.EnableEngineInitOnBootCommand;
import jeus.tool.console.command.server.EnableEnginesCommand;
import jeus.tool.console.command.server.GCCommand;
import jeus.tool.console.command.server.JndiInfoCommand;
import jeus.tool.console.command.server.LogLevelCommand;
import jeus.tool.console.command.server.MBeanInfoCommand;
import jeus.tool.console.command.server.MemoryInfoCommand;
import jeus.tool.console.command.server.ResumeServerCommand;
import jeus.tool.console.command.server.ServerInfoCommand;
import jeus.tool.console.command.server.ServerLogCommand;
import jeus.tool.console.command.server.StopClusterCommand;
import jeus.tool.console.command.server.StopDomainCommand;
import jeus.tool.console.command.server.StopServerCommand;
import jeus.tool.console.command.server.SuspendServerCommand;
import jeus.tool.console.command.server.SystemInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;
import jeus.util.server.JeusEnvironment;

public class ServerDomainGroup extends DefaultGroup {

    /**
     * Each command goes to registerCommand, inherited from DefaultGroup. Several classes in this
     * first run are also registered by ServerLocalGroup, which uses InMS variants for server info
     * and system info.
     */
    public ServerDomainGroup() {
        registerCommand(new ResumeServerCommand());
        registerCommand(new SuspendServerCommand());
        registerCommand(new DumpCommand());
        registerCommand(new GCCommand());
        registerCommand(new MemoryInfoCommand());
        registerCommand(new SystemInfoCommand());
        registerCommand(new ServerInfoCommand());
        registerCommand(new MBeanInfoCommand());
        registerCommand(new JndiInfoCommand());
        registerCommand(new LogLevelCommand());
        registerCommand(new ServerLogCommand());

        // Listener commands: add, modify, remove and list, plus SSL configuration as a separate
        // command.
        registerCommand(new AddListenerCommand());
        registerCommand(new ModifyListenerCommand());
        registerCommand(new RemoveListenerCommand());
        registerCommand(new ListListenersCommand());
        registerCommand(new ConfigureListenerSSLCommand());

        registerCommand(new AddJvmConfigCommand());
        registerCommand(new ModifyJvmConfigCommand());
        registerCommand(new RemoveJvmConfigCommand());
        registerCommand(new ListJvmConfigCommand());

        registerCommand(new ListLoggersCommand());
        registerCommand(new AddSystemLoggingCommand());
        registerCommand(new ModifySystemLoggingCommand());
        registerCommand(new RemoveSystemLoggingCommand());

        registerCommand(new ListHandlersCommand());
        registerCommand(new AddLogHandlerCommand());
        registerCommand(new ModifyLogHandlerCommand());
        registerCommand(new RemoveLogHandlerCommand());

        registerCommand(new ShowConfigurationFileInfoCommand());
        registerCommand(new RollbackConfigurationCommand());

        registerCommand(new AddDataSourcesToServerCommand());
        registerCommand(new RemoveDataSourcesFromServerCommand());

        registerCommand(new AddCustomResourceToServersCommand());
        registerCommand(new RemoveCustomResourceFromServersCommand());
        registerCommand(new AddExternalResourceToServersCommand());
        registerCommand(new RemoveExternalResourceFromServersCommand());

        // Both conditions must hold. The null check comes first, so isWebProfile is never called
        // on a null domain. For example, with a domain present whose isWebProfile returns true,
        // neither engine command is registered.
        if (JeusEnvironment.currentDomain() != null && !JeusEnvironment.currentDomain().isWebProfile()) {
            registerCommand(new EnableEnginesCommand());
            registerCommand(new DisableEnginesCommand());
        }
        // The condition is a negated conjunction, so the six commands are left out only when code
        // runs in a server context and that context is in cloud mode. Outside a server context,
        // isServerContext is false and && short-circuits, so currentServerContext is not called
        // and all six commands are registered.
        if (!(JeusEnvironment.isServerContext() && JeusEnvironment.currentServerContext().isCloudMode())) {
            registerCommand(new StartServerCommand());
            registerCommand(new StopServerCommand());
            registerCommand(new StartClusterCommand());
            registerCommand(new StartDomainCommand());
            registerCommand(new StopClusterCommand());
            registerCommand(new StopDomainCommand());
        }
        // These two boot-time engine commands sit outside both conditional blocks, so they are
        // registered even in a web profile domain where EnableEnginesCommand and
        // DisableEnginesCommand are not.
        registerCommand(new EnableEngineInitOnBootCommand());
        registerCommand(new DisableEngineInitOnBootCommand());
    }

    @Override
    public String getGroupName() {
        // Uses the same message key as ServerLocalGroup, so both groups show the same name.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._13);
    }
}
