/*
 * Registers the node listing, show, add, remove, check and modify commands, along with the JEUS
 * install check and the patch apply, remove and info commands. Installing and uninstalling JEUS
 * are registered only when OS.isWindows() reports false. The group name comes from message key
 * _15.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.node.AddJavaNodeCommand;
import jeus.tool.console.command.node.AddSSHNodeCommand;
import jeus.tool.console.command.node.ApplyPatchCommand;
import jeus.tool.console.command.node.CheckJeusInstalledCommand;
import jeus.tool.console.command.node.CheckSSHNodeCommand;
import jeus.tool.console.command.node.InstallJeusCommand;
import jeus.tool.console.command.node.ListNodesCommand;
import jeus.tool.console.command.node.ModifyJavaNodeCommand;
import jeus.tool.console.command.node.ModifyNodeCommand;
import jeus.tool.console.command.node.ModifySSHNodeCommand;
import jeus.tool.console.command.node.PatchInfoCommand;
import jeus.tool.console.command.node.RemoveNodeCommand;
import jeus.tool.console.command.node.RemovePatchCommand;
import jeus.tool.console.command.node.ShowNodeCommand;
import jeus.tool.console.command.node.UninstallJeusCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;
import jeus.util.OS;

public class NodeGroup extends DefaultGroup {
	/**
	 * Instantiates a new node group.
	 */
	public NodeGroup() {
		registerCommand(new ListNodesCommand());
		registerCommand(new ShowNodeCommand());
		registerCommand(new AddSSHNodeCommand());
		registerCommand(new AddJavaNodeCommand());
		registerCommand(new RemoveNodeCommand());
		registerCommand(new CheckSSHNodeCommand());
		registerCommand(new ModifySSHNodeCommand());
		registerCommand(new ModifyJavaNodeCommand());
		registerCommand(new ModifyNodeCommand());
		// On Windows the install and uninstall commands are never registered, so the group has two
		// fewer commands there. The other commands, including CheckJeusInstalledCommand, are
		// registered on every platform.
		if (!OS.isWindows()) {
			registerCommand(new InstallJeusCommand());
			registerCommand(new UninstallJeusCommand());
		}
		// This check is registered outside the platform guard, so it stays available on Windows
		// even though install and uninstall do not.
		registerCommand(new CheckJeusInstalledCommand());
		registerCommand(new ApplyPatchCommand());
		registerCommand(new RemovePatchCommand());
		registerCommand(new PatchInfoCommand());
	}

	@Override
	public String getGroupName() {
		// Display name is resolved from key _15 on each call.
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._15);
	}
}
