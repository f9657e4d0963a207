/*
 * Builds the web container command group for the domain console. The constructor first registers
 * runtime commands for contexts, request flow, components, statistics and sessions. Next come
 * configuration commands for valves, virtual hosts, listeners and connectors, engine and JSP
 * settings, encodings, cookie policies, response headers and web properties. An auto-scale
 * notification command comes last. Every registration is unconditional. WebContainerServerGroup
 * registers the same nine runtime command classes, and both groups resolve their name from the
 * same message key.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.web.AddBackupWebtoBCommand;
import jeus.tool.console.command.web.AddCookiePolicyCommand;
import jeus.tool.console.command.web.AddEncodingCommand;
import jeus.tool.console.command.web.AddResponseHeaderCommand;
import jeus.tool.console.command.web.AddTmaxConnectorCommand;
import jeus.tool.console.command.web.AddValveCommand;
import jeus.tool.console.command.web.AddVirtualHostCommand;
import jeus.tool.console.command.web.AddWebListenerCommand;
import jeus.tool.console.command.web.AddWebPropertiesCommand;
import jeus.tool.console.command.web.AddWebtoBConnectorCommand;
import jeus.tool.console.command.web.ClearWebStatisticsCommand;
import jeus.tool.console.command.web.ListSessionCommand;
import jeus.tool.console.command.web.ModifyCookiePolicyCommand;
import jeus.tool.console.command.web.ModifyEncodingCommand;
import jeus.tool.console.command.web.ModifyJSPEngineCommand;
import jeus.tool.console.command.web.ModifyResponseHeaderCommand;
import jeus.tool.console.command.web.ModifySessionConfigCommand;
import jeus.tool.console.command.web.ModifyTmaxConnectorCommand;
import jeus.tool.console.command.web.ModifyVirtualHostCommand;
import jeus.tool.console.command.web.ModifyWebEngineConfigurationCommand;
import jeus.tool.console.command.web.ModifyWebListenerCommand;
import jeus.tool.console.command.web.ModifyWebPropertiesCommand;
import jeus.tool.console.command.web.ModifyWebtoBConnectorCommand;
import jeus.tool.console.command.web.NotifyAutoScaleCommand;
import jeus.tool.console.command.web.ReloadContextCommand;
import jeus.tool.console.command.web.RemoveBackupWebtoBCommand;
import jeus.tool.console.command.web.RemoveCookiePolicyCommand;
import jeus.tool.console.command.web.RemoveEncodingCommand;
import jeus.tool.console.command.web.RemoveResponseHeaderCommand;
import jeus.tool.console.command.web.RemoveSessionCommand;
import jeus.tool.console.command.web.RemoveTmaxConnectorCommand;
import jeus.tool.console.command.web.RemoveValveCommand;
import jeus.tool.console.command.web.RemoveValvePropertyCommand;
import jeus.tool.console.command.web.RemoveVirtualHostCommand;
import jeus.tool.console.command.web.RemoveWebListenerCommand;
import jeus.tool.console.command.web.RemoveWebPropertiesCommand;
import jeus.tool.console.command.web.RemoveWebtobConnectorCommand;
import jeus.tool.console.command.web.RequestFlowCommand;
import jeus.tool.console.command.web.ResumeWebComponentCommand;
import jeus.tool.console.command.web.SetValvePropertyCommand;
import jeus.tool.console.command.web.ShowSessionConfigCommand;
import jeus.tool.console.command.web.ShowSessionServerBackupTable;
import jeus.tool.console.command.web.ShowWebEngineConfigurationCommand;
import jeus.tool.console.command.web.ShowWebStatisticsCommand;
import jeus.tool.console.command.web.SuspendWebComponentCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class WebContainerDomainGroup extends DefaultGroup {
	/**
	 * The first twelve registrations are runtime and display commands. They include all nine that
	 * WebContainerServerGroup registers, with show and modify commands for web engine and session
	 * configuration mixed in.
	 */
	public WebContainerDomainGroup() {
		registerCommand(new ReloadContextCommand());
		registerCommand(new RequestFlowCommand());
		registerCommand(new SuspendWebComponentCommand());
		registerCommand(new ResumeWebComponentCommand());
		registerCommand(new ShowWebStatisticsCommand());
		registerCommand(new RemoveSessionCommand());
		registerCommand(new ListSessionCommand());
		registerCommand(new ClearWebStatisticsCommand());
		registerCommand(new ShowWebEngineConfigurationCommand());
		registerCommand(new ShowSessionConfigCommand());
		registerCommand(new ModifySessionConfigCommand());
		registerCommand(new ShowSessionServerBackupTable());

		// The valve itself is added or removed, and its properties are set or removed through
		// separate commands.
		registerCommand(new AddValveCommand());
		registerCommand(new RemoveValveCommand());
		registerCommand(new SetValvePropertyCommand());
		registerCommand(new RemoveValvePropertyCommand());

		registerCommand(new AddVirtualHostCommand());
		registerCommand(new ModifyVirtualHostCommand());
		registerCommand(new RemoveVirtualHostCommand());

		// Listener and connector commands are ordered by verb rather than by kind: all adds, then
		// all modifies, then all removes. Backup WebtoB has add and remove commands here but no
		// modify command.
		registerCommand(new AddWebListenerCommand());
		registerCommand(new AddWebtoBConnectorCommand());
		registerCommand(new AddBackupWebtoBCommand());
		registerCommand(new AddTmaxConnectorCommand());
		registerCommand(new ModifyWebListenerCommand());
		registerCommand(new ModifyWebtoBConnectorCommand());
		registerCommand(new ModifyTmaxConnectorCommand());
		registerCommand(new RemoveWebListenerCommand());
		registerCommand(new RemoveWebtobConnectorCommand());
		registerCommand(new RemoveBackupWebtoBCommand());
		registerCommand(new RemoveTmaxConnectorCommand());

		// Web engine configuration and the JSP engine get only a modify command in this group,
		// while encodings get a full add, modify and remove set.
		registerCommand(new ModifyWebEngineConfigurationCommand());
		registerCommand(new AddEncodingCommand());
		registerCommand(new ModifyEncodingCommand());
		registerCommand(new RemoveEncodingCommand());
		registerCommand(new ModifyJSPEngineCommand());

		// Cookie policies, response headers and web properties each follow the same add, modify
		// and remove pattern.
		registerCommand(new AddCookiePolicyCommand());
		registerCommand(new ModifyCookiePolicyCommand());
		registerCommand(new RemoveCookiePolicyCommand());

		registerCommand(new AddResponseHeaderCommand());
		registerCommand(new ModifyResponseHeaderCommand());
		registerCommand(new RemoveResponseHeaderCommand());

		registerCommand(new AddWebPropertiesCommand());
		registerCommand(new ModifyWebPropertiesCommand());
		registerCommand(new RemoveWebPropertiesCommand());

        // Registered last and with no environment check, so it is present in every instance of
        // this group.
        registerCommand(new NotifyAutoScaleCommand());
	}

	public String getGroupName() {
		// Shares the key with WebContainerServerGroup, so both groups show one name.
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._14);
	}
}
