/*
 * Builds the server group for a single server's console. It holds dump, GC, memory, MBean, JNDI
 * and log level commands plus suspend and resume. It uses InMS variants in place of the server
 * info and system info commands that ServerDomainGroup registers, and adds
 * ApplicationInfoCommandInMS. No registration here is conditional.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.application.ApplicationInfoCommandInMS;
import jeus.tool.console.command.server.DumpCommand;
import jeus.tool.console.command.server.GCCommand;
import jeus.tool.console.command.server.JndiInfoCommand;
import jeus.tool.console.command.server.LogLevelCommand;
import jeus.tool.console.command.server.MBeanInfoCommand;
import jeus.tool.console.command.server.MemoryInfoCommand;
import jeus.tool.console.command.server.ResumeServerCommand;
import jeus.tool.console.command.server.ServerInfoCommandInMS;
import jeus.tool.console.command.server.SuspendServerCommand;
import jeus.tool.console.command.server.SystemInfoCommandInMS;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class ServerLocalGroup extends DefaultGroup {
	
	public ServerLocalGroup() {
		registerCommand(new DumpCommand());
		registerCommand(new GCCommand());
		registerCommand(new MemoryInfoCommand());
		registerCommand(new ServerInfoCommandInMS());
		registerCommand(new SystemInfoCommandInMS());
		registerCommand(new ApplicationInfoCommandInMS());
		registerCommand(new MBeanInfoCommand());
		registerCommand(new JndiInfoCommand());
		registerCommand(new LogLevelCommand());
		registerCommand(new ResumeServerCommand());
		registerCommand(new SuspendServerCommand());
	}

	public String getGroupName() {
		// Shares its message key with ServerDomainGroup, so the two groups appear under one name.
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._13);
	}
}
