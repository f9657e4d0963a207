/*
 * Changes the classname, actions, excluded or unchecked settings of one existing role permission
 * in a domain's policies configuration. run finds the policies root for the -domain value, or for
 * null when that option is absent, through the ConfigurationManagerMBean. It takes the exclusive
 * lock, edits the role in place, saves the root and activates it. Activation must report the
 * policies root as activated, or the command fails. Each optional setting is changed only when its
 * option is on the command line, so unspecified settings keep their current values.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyRoleCommand extends AbstractSecurityDynamicConfigurationCommand {
	private static final String OPTION_NAME_ROLE_NAME = "role";
	private static final String OPTION_NAME_CLASS_NAME = "classname";
	private static final String OPTION_NAME_ACTIONS = "actions";
	private static final String OPTION_NAME_EXCLUDED = "excluded";
	private static final String OPTION_NAME_UNCHECKED = "unchecked";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption roleOption = new ArgumentOption(OPTION_NAME_ROLE_NAME, ConsoleMessageBundle
				.getMessage(JeusMessage_SecurityCommand_Description._538));
		roleOption.setRequired(true);
		roleOption.setArgName("role-name");
		options.addOption(roleOption);

		OptionBuilder.withArgName("classname");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._540));
		options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));

		OptionBuilder.withArgName("actions");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._535));
		options.addOption(OptionBuilder.create(OPTION_NAME_ACTIONS));

		OptionBuilder.withArgName("excluded");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._559));
		options.addOption(OptionBuilder.create(OPTION_NAME_EXCLUDED));

		OptionBuilder.withArgName("unchecked");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._560));
		options.addOption(OptionBuilder.create(OPTION_NAME_UNCHECKED));
		return options;
	}

	@Override
	public String getSecurity() {
		return this.getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modifyrole" };
	}

	@Override
	public String getName() {
		return "modify-role";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._133);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);
		// domainName stays null without -domain and is passed unchanged into the ConfigurationType
		// and the error messages.
		String domainName = null;
		ObjectFactory of = new ObjectFactory();

		if (cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			ConfigurationType rootPolicies = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
			// init receives the same ConfigurationType before locking; the changeLists given to
			// saveRootTypes later are inherited from the superclass.
			this.init(rootPolicies);
			configMBean.tryLockExclusive(cli.hasOption("f"));
			try {
				PoliciesType policiesType;
				// A lookup error and a missing root both give the same _501 message naming the
				// domain.
				try {
					policiesType = (PoliciesType) configMBean.getEditingRootType(rootPolicies);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				if (policiesType == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}

				RolePermissionType targetRole = null;
				// The loop does not stop at a match, so if several role permissions share the
				// name, the last one is the one modified.
				for (RolePermissionType rpt : policiesType.getPolicy().getRolePermissions().getRolePermission()) {
					if (roleName.equals(rpt.getRole()))
						targetRole = rpt;
				}
				if (targetRole == null)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._547, roleName));

				if (cli.hasOption(OPTION_NAME_CLASS_NAME))
					targetRole.setClassname(cli.getOptionValue(OPTION_NAME_CLASS_NAME));
				if (cli.hasOption(OPTION_NAME_ACTIONS))
					targetRole.setActions(cli.getOptionValue(OPTION_NAME_ACTIONS));
				// excluded and unchecked are presence elements: true sets an empty element and
				// false clears it with null. Case is ignored, so -excluded TRUE sets it, while
				// -excluded yes is rejected by isSetTrue.
				if (cli.hasOption(OPTION_NAME_EXCLUDED)) {
					if (isSetTrue(OPTION_NAME_EXCLUDED, cli.getOptionValue(OPTION_NAME_EXCLUDED)))
						targetRole.setExcluded(of.createEmptyType());
					else
						targetRole.setExcluded(null);
				}
				if (cli.hasOption(OPTION_NAME_UNCHECKED)) {
					if (isSetTrue(OPTION_NAME_UNCHECKED, cli.getOptionValue(OPTION_NAME_UNCHECKED)))
						targetRole.setUnchecked(of.createEmptyType());
					else
						targetRole.setUnchecked(null);
				}

				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				results.put(rootPolicies, policiesType);
				configMBean.saveRootTypes(results, changeLists);

				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
				// Success needs a non-null result map whose entry for the policies root reports
				// activated; otherwise the command fails with the generic _401 message.
				if (changeConfigResultMap != null && changeConfigResultMap.get(rootPolicies).getResult().isActivated()) {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._555, roleName));
				} else {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
				}
			} catch (Exception e) {
				if (configMBean.currentUserHasLock())
					configMBean.cancel();
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Only true or false in any letter case are accepted; null or any other text, such as 1,
	 * raises _4 naming the option.
	 */
	public boolean isSetTrue(String optionName, String value) throws CommandException {
		if (value != null && value.equalsIgnoreCase("true"))
			return true;
		else if (value != null && value.equalsIgnoreCase("false"))
			return false;
		else
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._4, optionName));
	}
}
