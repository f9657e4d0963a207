/*
 * Implements the add-server-template console command. When the parser reports a show action, it
 * lists the domain's server template names. Otherwise it adds a server template and sets its log
 * directory, JVM option, resource-leak action and MEJB and class-FTP flags from the supplied
 * options. The nested ServerTemplateOptionParser stores the template option both as the template
 * name and in the inherited serverName field. createServerTemplateType rejects a name already used
 * by a server, template or dynamic server. After an add, the result shows the server list, the
 * template and this command.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.util.StringUtil;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerTemplateType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddServerTemplateCommand extends AbstractModifyServerCommonCommand {

	private final static String OPTION_NAME_SERVER_TEMPLATE_NAME = "template";
	/**
	 * This key labels the template name list in the show output.
	 */
	private final static String CONFIG_KEY_SERVER_TEMPLATES_LIST = "server templates";

	@Override
	protected Options getOptions(Options options) {
		ArgumentOption argOpt = new ArgumentOption(OPTION_NAME_SERVER_TEMPLATE_NAME,
				"the name of server template you want to add");
		argOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._221));
		// The template name is optional, so the command can run without it.
		argOpt.setRequired(false);
		options.addOption(argOpt);
		// The inherited server common options are appended after the template argument.
		super.getServerCommonGroupOptions(options);
		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new ServerTemplateOptionParser(cli);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain)
			throws CommandException {

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		ServerTemplateOptionParser addTemplateOptionParser = (ServerTemplateOptionParser) optionParser;

		// to get values
		if (addTemplateOptionParser.isShowAction()) {
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(CONFIG_KEY_SERVER_TEMPLATES_LIST, getServerTemplateNameList(domain));
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._230));
			configResult.setAction(Action.SHOW);
		} else {
			String templateName = addTemplateOptionParser.getServerTemplateName();
			String jvmOptions = addTemplateOptionParser.getJvmOptions();
			ActionOnResourceLeakType actionOnResourceLeak = addTemplateOptionParser.getActionOnResourceLeak();
			Boolean useMEJB = addTemplateOptionParser.getUseMEJB();
			Boolean classFtp = addTemplateOptionParser.getClassFtp();
			String logDir = addTemplateOptionParser.getLogDir();

			// The template is created and registered before any option is applied; a name that is
			// already taken stops the command here.
			ServerTemplateType templateType = createServerTemplateType(templateName, domain);

			if (logDir != null)
				templateType.setLogHome(logDir);
			if (jvmOptions != null) {
				JvmConfigType jvmConfig = templateType.getJvmConfig();
				if (jvmConfig == null) {
					jvmConfig = objectFactory.createJvmConfigType();
					templateType.setJvmConfig(jvmConfig);
				}
				List<String> jvmoptionList = jvmConfig.getJvmOption();
				// The JVM options string becomes a single entry in the new template's option list.
				jvmoptionList.add(jvmOptions);
			}
			if (actionOnResourceLeak != null)
				templateType.setActionOnResourceLeak(actionOnResourceLeak);
			if (useMEJB != null)
				templateType.setUseMEJB(useMEJB);
			if (classFtp != null)
				templateType.setClassFtp(classFtp);

			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._228, templateName));
			configResult.setAction(Action.ADD);
			// After the add, the server list, the template details and this command's own view are
			// shown.
			configResult.addShowCommand(new ListServersCommand().getName());
			configResult.addShowCommand(new ShowServerTemplateCommand().getName());
			configResult.addShowCommand(getName());
		}

		return configResult;
	}

	@Override
	public String getName() {
		return "add-server-template";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._229);
	}

	/**
	 * The existence test uses the same lookup as add-server: a CommandException means the name is
	 * unused. The ServerTemplates container is created on first use, and the new template is
	 * appended to it. A name that resolves falls through to an error listing the existing server
	 * and template names.
	 */
	private ServerTemplateType createServerTemplateType(String templateName, DomainType domain) throws CommandException {
		try {
			findServerTypeIncludingServerTemplateAndDynamicServers(templateName, domain);
		} catch (CommandException e) {
			ServerTemplateType newTemplate = objectFactory.createServerTemplateType();
			newTemplate.setName(templateName);
			if (!domain.isSetServerTemplates()) {
				domain.setServerTemplates(objectFactory.createServerTemplatesType());
			}
			domain.getServerTemplates().getServerTemplate().add(newTemplate);
			return newTemplate;
		}
		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._14, templateName,
				StringUtil.toString(getServerNameAndServerTemplateNameList(domain))));
	}

	protected class ServerTemplateOptionParser extends ServerCommonGroupOptionParser {

		private String serverTemplateName = null;

		protected ServerTemplateOptionParser(CommandLine cli) {
			super(cli);
		}

		private String getServerTemplateName() {
			return serverTemplateName;
		}

		@Override
		public ServerTemplateOptionParser invoke() throws CommandException {
			super.invoke();
			if (cli.hasOption(OPTION_NAME_SERVER_TEMPLATE_NAME)) {
				// super.invoke runs first, so the template option overwrites any serverName the
				// parent parser set; inherited code that reads serverName then sees the template
				// name.
				serverName = cli.getOptionValue(OPTION_NAME_SERVER_TEMPLATE_NAME);
				serverTemplateName = serverName;
			}
			return this;
		}
	}
}
