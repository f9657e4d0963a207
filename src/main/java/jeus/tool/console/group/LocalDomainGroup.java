/*
 * Registers the domain pack, unpack, create, delete and list commands, plus the configuration-plan
 * apply command, when constructed. Its display name comes from key _07, the same key
 * DomainConfigurationGroup uses.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.domain.CreateDomainCommand;
import jeus.tool.console.command.domain.DeleteDomainCommand;
import jeus.tool.console.command.domain.ListDomainsCommand;
import jeus.tool.console.command.domain.PackDomainCommand;
import jeus.tool.console.command.domain.UnpackDomainCommand;
import jeus.tool.console.command.local.config.ApplyConfigurationPlanCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalDomainGroup extends DefaultGroup {
	/**
	 * Instantiates a new local domain group.
	 */
	public LocalDomainGroup() {
		registerCommand(new PackDomainCommand());
		registerCommand(new UnpackDomainCommand());
		registerCommand(new CreateDomainCommand());
		registerCommand(new DeleteDomainCommand());
		registerCommand(new ListDomainsCommand());
		// The configuration-plan command comes from the local config package but is grouped here
		// alongside the domain commands.
		registerCommand(new ApplyConfigurationPlanCommand());
	}

	@Override
	public String getGroupName() {
		// Shares key _07 with DomainConfigurationGroup, so both appear under the same name.
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._07);
	}
}
