/*
 * Implements the console command that shows or changes one external resource entry in the domain's
 * resources section. With no name, process lists the names of every external resource. With a name
 * but no class or properties, it shows that entry. Otherwise it sets the class name and replaces
 * the property list of the matching entry. Both show paths fill a LinkedHashMap of display values,
 * and the modify path records a change query and follow-up show commands.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ResourcesType;

import org.apache.commons.cli.Options;

public class ModifyExternalResourceCommand extends
		AbstractExternalResourceCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createNameArgumentOption(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._961)));

		// The name argument is added first, then the class and property options shared with the
		// other external-resource commands, then the base options.
		options = appendResourceClassAndPropertiesOption(options);
		options = appendOptions(options);

		return options;
	}

	@Override
	public String getName() {
		return "modify-external-resource";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._137);
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modify-er" };
	}

	@Override
	protected ConfigurationResultWrapper process(
			DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		ExternalResourceOptionParser externalResourceOptionParser = (ExternalResourceOptionParser) optionParser;

		String name = externalResourceOptionParser.getName();
		String className = externalResourceOptionParser.getClassName();
		Properties properties = externalResourceOptionParser.getProperties();

		// The resources element is created and attached when absent, even on the show paths, so
		// the lookup below always has a list to read.
		ResourcesType resourcesType = domainType.getResources();
		if (resourcesType == null) {
			resourcesType = objectFactory.createResourcesType();
			domainType.setResources(resourcesType);
		}

		List<ExternalResourceType> externalResourceTypeList = resourcesType
				.getExternalResource();

		// no name given: list the external resources
		if (name == null) {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._129));

			// The listing holds names only and is stored under a single display key.
			List<String> externalResourceNameList = getExternalResourceName(externalResourceTypeList);
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._270), externalResourceNameList);

			return configResult;
		}

		// the named external resource must be defined
		ExternalResourceType externalResourceType = null;
		// Lookup is by exact, case-sensitive equality, and the first match wins if two entries
		// share a name.
		for (ExternalResourceType type : externalResourceTypeList) {
			if (type.getName().equals(name)) {
				externalResourceType = type;
				break;
			}
		}
		if (externalResourceType == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._136, name));
		}

		// defined but nothing to change: show the external resource
		if ((className == null && properties == null)) {
			return showConfiguration(configResult, name, externalResourceType);
		}

		// defined and parameters given: modify the external resource
		configResult.setAction(Action.MODIFY);
		configResult.setConfigName(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._121));
		if (className != null) {
			// Giving the class the entry already has, with no properties, counts as no change, so
			// the entry is shown and no change query is recorded.
			if (className.equals(externalResourceType.getClassName())
					&& (properties == null || properties.isEmpty())) {
				return showConfiguration(configResult, name,
						externalResourceType);
			} else {
				externalResourceType.setClassName(className);
			}
		}
		// Given properties replace the whole existing list rather than merging into it. The new
		// order follows the Properties hash iteration and is unspecified. An empty Properties
		// object leaves the old list as it is.
		if (properties != null && !properties.isEmpty()) {
			List<PropertyType> externalResourcePropertyTypeList = new ArrayList<PropertyType>();
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				PropertyType propertyType = objectFactory
						.createPropertyType();
				propertyType.setKey((String) entry.getKey());
				propertyType.setValue((String) entry.getValue());
				externalResourcePropertyTypeList.add(propertyType);
			}
			externalResourceType.setProperty(externalResourcePropertyTypeList);
		}

		// The change query marks the modified configuration, and the two show commands let the
		// user list all resources or view this one afterwards.
		configResult.addChangesQuery(getQuery());
		configResult
				.addShowCommand(new ListExternalResourcesCommand().getName());
		configResult.addShowCommand(getName());

		return configResult;
	}

	/**
	 * Builds the show result for one entry. The LinkedHashMap keeps the display order as name,
	 * class, then properties, and each property is rendered as key=value.
	 */
	private ConfigurationResultWrapper showConfiguration(
			ConfigurationResultWrapper configResult, String exportName,
			ExternalResourceType externalResourceType) {
		configResult.setAction(Action.SHOW);
		configResult.setConfigName(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._130, exportName));

		Map<String, Object> configValues = new LinkedHashMap<String, Object>();
		configResult.setCurrentConfigs(configValues);
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._269), externalResourceType.getName());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._273), externalResourceType.getClassName());

		List<String> propertyList = new ArrayList<String>();
		for (PropertyType propertyType : externalResourceType.getProperty()) {
			String key = propertyType.getKey();
			String value = propertyType.getValue();
			propertyList.add(key + "=" + value);
		}
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._275), propertyList);

		return configResult;
	}
}
