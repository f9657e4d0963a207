/*
 * Builds the web container group for a single server's console, holding only runtime commands.
 * These cover context reload, statistics display and clearing, request flow, component suspend and
 * resume, and session listing, removal and backup table display. WebContainerDomainGroup also
 * registers every class here, and getGroupName uses that group's message key.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.web.ClearWebStatisticsCommand;
import jeus.tool.console.command.web.ListSessionCommand;
import jeus.tool.console.command.web.ReloadContextCommand;
import jeus.tool.console.command.web.RemoveSessionCommand;
import jeus.tool.console.command.web.RequestFlowCommand;
import jeus.tool.console.command.web.ResumeWebComponentCommand;
import jeus.tool.console.command.web.ShowSessionServerBackupTable;
import jeus.tool.console.command.web.ShowWebStatisticsCommand;
import jeus.tool.console.command.web.SuspendWebComponentCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class WebContainerServerGroup extends DefaultGroup {
	public WebContainerServerGroup() {
		registerCommand(new ReloadContextCommand());
		registerCommand(new ShowWebStatisticsCommand());
		registerCommand(new ClearWebStatisticsCommand());
		registerCommand(new RequestFlowCommand());
		registerCommand(new SuspendWebComponentCommand());
		registerCommand(new ResumeWebComponentCommand());
		registerCommand(new RemoveSessionCommand());
		registerCommand(new ListSessionCommand());
		registerCommand(new ShowSessionServerBackupTable());
	}

	public String getGroupName() {
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._14);
	}
}
