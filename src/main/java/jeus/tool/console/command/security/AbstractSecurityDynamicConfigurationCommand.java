/*
 * Adds state for dynamic configuration edits on top of the security command base: a root
 * configuration type, and per type a list of change queries that is later handed to the
 * configuration manager. init must run before addChanges, because init creates the map and the
 * list stored under the root type. It also adds a force flag to the inherited options.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;

import org.apache.commons.cli.Options;

public abstract class AbstractSecurityDynamicConfigurationCommand extends AbstractSecurityCommand {
	protected ConfigurationType rootType;
	protected Map<ConfigurationType, List<String>> changeLists;
	
	protected static final String OPTION_NAME_FORCE = "f";

	protected void init(ConfigurationType rootType) {
		this.rootType = rootType;
		// The map is recreated on every init, so queries from an earlier run on the same instance
		// are dropped.
		changeLists = new HashMap<ConfigurationType, List<String>>();
		changeLists.put(rootType, new ArrayList<String>());
	}
	
	protected void addChanges(String query) {
		// Throws NullPointerException if init has not been called, because the map or its list
		// would be missing.
		changeLists.get(rootType).add(query);
	}
	
	@Override
	public Options getOptions() {
		Options options = super.getOptions();
		
		options.addOption(OPTION_NAME_FORCE, "force", false, 
				ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._532));
		
		return options;
	}
}
