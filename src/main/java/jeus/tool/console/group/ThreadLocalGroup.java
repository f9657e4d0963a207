/*
 * Builds the local thread group with only the info, stack trace and interrupt commands.
 * ThreadDomainGroup also registers all three, and the two groups use the same name key.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.thread.InterruptThreadCommand;
import jeus.tool.console.command.thread.StackTraceCommand;
import jeus.tool.console.command.thread.ThreadInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class ThreadLocalGroup extends DefaultGroup {
	public ThreadLocalGroup() {
		registerCommand(new ThreadInfoCommand());
		registerCommand(new StackTraceCommand());
		registerCommand(new InterruptThreadCommand());
	}

	@Override
	public String getGroupName() {
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._17);
	}
}
