/*
 * Builds the thread command group for the domain console. It holds the three thread commands that
 * ThreadLocalGroup also registers, plus show and modify commands for the system and service thread
 * pools. getGroupName resolves the group's name from the message bundle.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.configuration.ModifyServiceThreadPoolCommand;
import jeus.tool.console.command.configuration.ModifySystemThreadPoolCommand;
import jeus.tool.console.command.configuration.ShowServiceThreadPoolCommand;
import jeus.tool.console.command.configuration.ShowSystemThreadPoolCommand;
import jeus.tool.console.command.thread.InterruptThreadCommand;
import jeus.tool.console.command.thread.StackTraceCommand;
import jeus.tool.console.command.thread.ThreadInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class ThreadDomainGroup extends DefaultGroup {
	public ThreadDomainGroup() {
		registerCommand(new ThreadInfoCommand());
		registerCommand(new StackTraceCommand());
		registerCommand(new InterruptThreadCommand());

		// thread configuration
		registerCommand(new ModifySystemThreadPoolCommand());
		registerCommand(new ModifyServiceThreadPoolCommand());
		registerCommand(new ShowSystemThreadPoolCommand());
		registerCommand(new ShowServiceThreadPoolCommand());
	}

	@Override
	public String getGroupName() {
		// Uses the same key as ThreadLocalGroup, so the domain and local variants share one
		// displayed name.
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._17);
	}
}
