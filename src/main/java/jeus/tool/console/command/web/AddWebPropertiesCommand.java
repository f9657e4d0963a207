/*
 * Adds key=value properties, given as a comma-separated -p value, to the web engine of each
 * targeted server, or with -vh to that named virtual host on each server. Inside an exclusive
 * configuration lock, run makes sure the web engine and the properties container exist, then
 * appends each pair. A pair whose key is already present is refused. It saves with an empty change
 * list and reflects the changes; on any failure while the lock is held, the edit is cancelled.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class AddWebPropertiesCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "add-web-properties";
	protected static final String PROPERTIES_OPTION_NAME = "p";
	protected static final String PROPERTIES_LONMG_OPTION_NAME = "properties";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		Option propertiesOption = new Option(PROPERTIES_OPTION_NAME, PROPERTIES_LONMG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.CommonProperties_2901));
		propertiesOption.setRequired(true);
		propertiesOption.setArgName(getMessage(JeusMessage_WebCommands.CommonProperties_2902));
		options.addOption(propertiesOption);

		Option virtualHostOption = new Option("vh", true, getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
		virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
		options.addOption(virtualHostOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, false);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		ConfigurationManagerMBean configMBean = null;
		try {
			configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				String virtualHostName = cli.getOptionValue("vh");

				for (String serverName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;
					// A server without a web engine gets an empty one, so properties can be
					// attached to it.
					if (!targetServerType.isSetWebEngine()) {
						WebContainerType webContainerType = jeusObjectFactory.createWebContainerType();
						targetServerType.setWebEngine(webContainerType);
					}
					VirtualHostType targetVirtualHostType = null;
					// With -vh the properties go to that virtual host; without it they go to the
					// web engine itself.
					if (virtualHostName != null) {
						targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);
						assert targetVirtualHostType != null;
					}

					PropertiesType propertiesType;
					if (targetVirtualHostType != null) {
						propertiesType = targetVirtualHostType.getProperties();
						// The virtual host's container is created when it returns null, while the
						// web engine's is created when isSetProperties is false.
						if (propertiesType == null) {
							propertiesType = jeusObjectFactory.createPropertiesType();
							targetVirtualHostType.setProperties(propertiesType);
						}
					} else {
						if (targetServerType.getWebEngine().isSetProperties()) {
							propertiesType = targetServerType.getWebEngine().getProperties();
						} else {
							propertiesType = jeusObjectFactory.createPropertiesType();
							targetServerType.getWebEngine().setProperties(propertiesType);
						}
					}
					// The same -p value is parsed again for each server, so each server's list
					// receives the same pairs.
					String headerNames = cli.getOptionValue(PROPERTIES_OPTION_NAME);

					StringTokenizer token = new StringTokenizer(headerNames, ",");
					List<PropertyType> propertyTypeList = propertiesType.getProperty();
					while (token.hasMoreElements()) {
						// Each token is trimmed and then split at its first "=": "a=b=c" gives key
						// "a" and value "b=c", "=x" gives an empty key, and "a" alone is rejected.
						// Spaces next to "=" are kept, so "a =b" yields key "a ".
						String property = token.nextToken().trim();
						int colonIndex = property.indexOf("=");
						if (colonIndex < 0)
							throw new CommandException(getMessage(JeusMessage_WebCommands.CommonProperties_2904, property));
						String key = property.substring(0, colonIndex);
						String value = property.substring(colonIndex + 1);

						// New pairs go into the same list they are checked against, so "a=1,a=2"
						// fails on the second pair. The key comparison is case-sensitive.
						if (propertyTypeList.size() == 0) {
							PropertyType propertyType = jeusObjectFactory.createPropertyType();
							propertyType.setKey(key);
							propertyType.setValue(value);
							propertyTypeList.add(propertyType);
						} else {
							for (PropertyType prop : propertyTypeList) {
								String currentKey = prop.getKey();
								if (currentKey.equals(key))
									throw new CommandException(getMessage(JeusMessage_WebCommands.AddProperties_2922, property));
							}
							PropertyType propertyType = jeusObjectFactory.createPropertyType();
							propertyType.setKey(key);
							propertyType.setValue(value);
							propertyTypeList.add(propertyType);
						}
					}
				}
				// save changes
				configMBean.saveDomainType(currentDomainType, new ArrayList<>());
				// On failure, pairs already appended remain only in the editing copy, which the
				// inner catch cancels while this user holds the lock.
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				if (configMBean.currentUserHasLock())
					configMBean.cancel();
				throw th;
			}
		} catch (Throwable t) {
			handleThrowable(t);
		}

		// The follow-up message points the user to the show command with -pr.
		result.setPostMessage(JeusMessage_WebCommands.General_21, new ShowWebEngineConfigurationCommand().getName()
				+ " -pr");
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addwebpr" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddProperties_2921);
	}
}
