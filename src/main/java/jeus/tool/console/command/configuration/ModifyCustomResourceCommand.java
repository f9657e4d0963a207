/*
 * Shows or modifies a custom resource in the domain's resources, identified by export name. With
 * no export name, process lists every custom resource name. Otherwise it finds the first resource
 * with that export name, fails if none matches, and shows that resource when no change option was
 * given. Failing that, it writes the given class names and, when properties are supplied, replaces
 * the resource's whole property list. It then reports the change with a query and two show
 * commands, and showConfiguration builds every per-resource display result.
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
import jeus.xml.binding.jeusDD.CustomResourcePropertyType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourcesType;

import org.apache.commons.cli.Options;

public class ModifyCustomResourceCommand extends AbstractCustomResourceCommand
{
	public Options getOptions(Options options)
	{
		options.addOption(createExportNameArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._951)));
		options = appendResourceAndFactoryClassOption(options);
		options = appendOptions(options);
		
		return options;
	}	

	public String getName()	{	return "modify-custom-resource";	}
	
	public String getSimpleDescription() {	return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._117);	}
	
	public String[] getAliases() {	return new String[] { "modify-cr" };	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException
	{
		// The result is created without a name; each branch below sets the config name that fits
		// its action.
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		CustomResourceOptionParser customResourceOptionParser = (CustomResourceOptionParser) optionParser;
		String exportName = customResourceOptionParser.getExportName();
		String resourceClassName = customResourceOptionParser.getResourceClassName();
		String factoryClassName = customResourceOptionParser.getFactoryClassName();
		Properties properties = customResourceOptionParser.getProperties();

		// A missing resources element is created and attached to the domain first, so even the
		// show-all path can leave an empty resources element on domainType.
		ResourcesType resourcesType = domainType.getResources();
		if (resourcesType == null)
		{
			resourcesType = objectFactory.createResourcesType();
			domainType.setResources(resourcesType);
		}

		List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();

		if (exportName == null)	// show all
		{
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._107));
			
			// getting resource list to be shown
			List<String> customResourceNameList = getCustomResourceName(customResourceTypeList);

			// adding to result
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			// All names go in as a single list value under one display label.
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._271), customResourceNameList);

			return configResult;
		}

		CustomResourceType customResourceType = null;
		// Linear search: the first resource whose export name equals the given one wins, and any
		// later duplicates are ignored.
		for (CustomResourceType type : customResourceTypeList)
		{
			if (type.getExportName().equals(exportName))
			{
				customResourceType = type;
				break;
			}
		}

		// An unknown export name aborts the command; nothing is created.
		if (customResourceType == null)
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._116, exportName));

		if (resourceClassName == null && factoryClassName == null && properties == null)	// show about the resource
			return showConfiguration(configResult, exportName, customResourceType);

		// From here on the result is a modification, unless one of the no-op checks below returns
		// a show result instead.
		configResult.setAction(Action.MODIFY);
		configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));

		if (resourceClassName != null)
		{
			// A resource class equal to the current one, given alone, changes nothing, so the
			// resource is shown. Example: if the current class is a.B and only a.B is given, the
			// resource is shown; if any other option is also given, a.B is written again and the
			// result stays MODIFY.
			if (resourceClassName.equals(customResourceType.getResourceClassName()) && factoryClassName == null && properties == null)
				return showConfiguration(configResult, exportName, customResourceType);
			customResourceType.setResourceClassName(resourceClassName);
		}
		if (factoryClassName != null)
		{
			// The same no-op check applies to the factory class, but only when no resource class
			// and no properties were given.
			if (factoryClassName.equals(customResourceType.getFactoryClassName()) && resourceClassName == null && properties == null)
				return showConfiguration(configResult, exportName, customResourceType);
			customResourceType.setFactoryClassName(factoryClassName);
		}

		// A null or empty Properties leaves the existing property list untouched. Otherwise the
		// list is replaced wholesale rather than merged, so properties not repeated here are
		// dropped.
		if (properties != null && !properties.isEmpty())
		{
			// treating properties
			List<CustomResourcePropertyType> customResourcePropertyTypeList = new ArrayList<CustomResourcePropertyType>();
            // Properties is a Hashtable, so the new list follows its iteration order, not the
            // order in which the values were typed.
            for (Map.Entry entry : properties.entrySet())
			{
				CustomResourcePropertyType customResourcePropertyType = objectFactory.createCustomResourcePropertyType();
				customResourcePropertyType.setName((String) entry.getKey());
				customResourcePropertyType.setValue((String) entry.getValue());
				customResourcePropertyTypeList.add(customResourcePropertyType);
			}
			customResourceType.setCustomResourceProperty(customResourcePropertyTypeList);
		}

		// The show commands list all custom resources and then rerun this command with no
		// arguments.
		configResult.addChangesQuery(getQuery());
		configResult.addShowCommand(new ListCustomResourcesCommand().getName());
		configResult.addShowCommand(getName());

		return configResult;
	}

	/**
	 * Turns cr into a SHOW result for one resource, in display order: export name, resource class,
	 * factory class, then the property list object itself.
	 */
	private ConfigurationResultWrapper showConfiguration(ConfigurationResultWrapper cr, String exportName, CustomResourceType customResourceType)
	{
		cr.setAction(Action.SHOW);
		cr.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._110, exportName));
		Map<String, Object> configValues = new LinkedHashMap<String, Object>();
		cr.setCurrentConfigs(configValues);

		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._272), customResourceType.getExportName());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._273), customResourceType.getResourceClassName());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._274), customResourceType.getFactoryClassName());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._275), customResourceType.getCustomResourceProperty());
		
		return cr;
	}
}
