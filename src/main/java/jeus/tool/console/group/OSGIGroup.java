/*
 * Registers the OSGi framework configuration commands and the bundle lifecycle commands in its
 * constructor. The configuration commands list, add, modify and remove frameworks. The lifecycle
 * commands are framework info and bundle install, uninstall, start, stop and update. Unlike the
 * other groups, its name comes from the JeusMessage_OSGICommands key General_02 rather than from
 * JeusMessage_GroupNames.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.osgi.FrameworkInfoCommand;
import jeus.tool.console.command.osgi.InstallBundleCommand;
import jeus.tool.console.command.osgi.StartBundleCommand;
import jeus.tool.console.command.osgi.StopBundleCommand;
import jeus.tool.console.command.osgi.UninstallBundleCommand;
import jeus.tool.console.command.osgi.UpdateBundleCommand;
import jeus.tool.console.command.osgi.config.AddOSGiFrameworkCommand;
import jeus.tool.console.command.osgi.config.ListOSGiFrameworksCommand;
import jeus.tool.console.command.osgi.config.ModifyOSGiFrameworkCommand;
import jeus.tool.console.command.osgi.config.RemoveOSGiFrameworkCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;

public class OSGIGroup extends DefaultGroup {
	public OSGIGroup() {
		// Framework configuration commands from the osgi.config package are registered first.
		registerCommand(new ListOSGiFrameworksCommand());
		registerCommand(new AddOSGiFrameworkCommand());
		registerCommand(new ModifyOSGiFrameworkCommand());
		registerCommand(new RemoveOSGiFrameworkCommand());
		registerCommand(new FrameworkInfoCommand());
		// Bundle lifecycle commands follow, from the osgi package.
		registerCommand(new InstallBundleCommand());
		registerCommand(new UninstallBundleCommand());
		registerCommand(new StartBundleCommand());
		registerCommand(new StopBundleCommand());
		registerCommand(new UpdateBundleCommand());
	}

	@Override
	public String getGroupName() {
		// The name key comes from the OSGi command messages, not the group-name messages used by
		// every other group.
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_02);
	}
}
