/*
 * Adds a valve, given by a class name and a comma-separated list of key=value properties, to a
 * pipeline. The pipeline is the one on each target server's web engine or, with the vh option, the
 * one on a named virtual host. run takes the exclusive lock and checks that the class can be
 * loaded and instantiated as a ValveBase. It then creates any missing web engine and pipeline,
 * builds the valve's properties, rejects a class already in the chosen pipeline, and saves the
 * domain. Errors after the lock cancel the edit if this user still holds the lock; every error
 * goes to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.valve.ValveBase;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PipelineType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ValveType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class AddValveCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "add-valve";

	protected static final String CLASSNAME_OPTION_NAME = "cn";

	protected static final String CLASSNAME_LONG_OPTION_NAME = "classname";

	protected static final String PROPERTIES_OPTION_NAME = "p";

	protected static final String PROPERTIES_LONG_OPTION_NAME = "properties";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		Option classNameOption = new Option(CLASSNAME_OPTION_NAME, CLASSNAME_LONG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddValve_2431));
		classNameOption.setRequired(true);
		classNameOption.setArgName(getMessage(JeusMessage_WebCommands.ValveConfiguration_2422));
		options.addOption(classNameOption);

		// Properties are required too, so every valve added by this command carries at least one
		// key=value pair.
		Option propertiesOption = new Option(PROPERTIES_OPTION_NAME, PROPERTIES_LONG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddValve_2432));
		propertiesOption.setRequired(true);
		propertiesOption.setArgName(getMessage(JeusMessage_WebCommands.CommonProperties_2902));
		options.addOption(propertiesOption);

		// vh is optional; when it is absent, the valve goes to the server-wide web engine
		// pipeline.
		Option virtualHostOption = new Option("vh", true, getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
		virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
		options.addOption(virtualHostOption);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext ctx) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, false);
		List<String> targetServerList = getTargetServerNames(cli, targetName);

		ConfigurationManagerMBean cm = null;
		try {
			cm = getConfigurationManagerMBean();
			boolean forceUnlock = cli.hasOption("f");
			cm.tryLockExclusive(forceUnlock);
			try {
				DomainType domain = (DomainType) cm.getEditingDomainType();

				String className = cli.getOptionValue(CLASSNAME_OPTION_NAME);

				try {
					// Class.forName here resolves the name with this command's own class loader;
					// the created instance only proves the class works as a valve and is then
					// discarded.
					Class<?> clazz = Class.forName(className);
					// the class must be instantiable as a valve
					ValveBase valveBase = (ValveBase) clazz.newInstance();
				} catch (ClassNotFoundException e) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.ValveConfiguration_2420, className));
				} catch (Exception ex) {
					// Any other failure, such as a class that is not a ValveBase
					// (ClassCastException) or one that cannot be constructed, is reported with the
					// second message.
					throw new CommandException(getMessage(JeusMessage_WebCommands.ValveConfiguration_2421, className));
				}

				String virtualHostName = cli.getOptionValue("vh");

				for (String serverName : targetServerList) {
					ServerType server = findServerType(domain, serverName);
					assert server != null;
					VirtualHostType virtualHost = null;

					if (!server.isSetWebEngine()) {
						WebContainerType webType = jeusObjectFactory.createWebContainerType();
						server.setWebEngine(webType);
					}

					if (virtualHostName != null) {
						virtualHost = findVirtualHostType(server, virtualHostName);
						assert virtualHost != null;
					}

					// The pipeline is created on the virtual host when one was found, and
					// otherwise on the web engine, so the later getPipeline().getValve() calls
					// have a target.
					if (virtualHost != null) {
						if (virtualHost.getPipeline() == null) {
							PipelineType pipeline = jeusObjectFactory.createPipelineType();
							virtualHost.setPipeline(pipeline);
						}
					} else {
						if (server.getWebEngine().isSetPipeline()) {
							server.getWebEngine().getPipeline();
						} else {
							PipelineType pipeline = jeusObjectFactory.createPipelineType();
							server.getWebEngine().setPipeline(pipeline);
						}
					}

					// A new valve object is built for each server, so servers do not share one
					// instance.
					ValveType valve = jeusObjectFactory.createValveType();
					valve.setClassName(className);

					String headerNames = cli.getOptionValue(PROPERTIES_OPTION_NAME);
					// StringTokenizer skips empty tokens, and each token is trimmed as a whole:
					// "a=1, ,b=2" yields "a=1" and "b=2".
					StringTokenizer token = new StringTokenizer(headerNames, ",");
					List<PropertyType> valveProperties = valve.getProperty();

					while (token.hasMoreElements()) {
						String property = token.nextToken().trim();
						String pKey;
						String pValue;

						// The split is at the first "=", so "k=v=w" gives key "k" and value "v=w".
						// Spaces around the "=" are kept: "a = 1" gives key "a " and value " 1".
						int colonIndex = property.indexOf("=");
						if (colonIndex < 0) {
							throw new CommandException(getMessage(JeusMessage_WebCommands.CommonProperties_2904, property));
						}

						pKey = property.substring(0, colonIndex);
						pValue = property.substring(colonIndex + 1);

						// The first property is added without scanning, since the list has nothing
						// to compare against yet.
						if (valveProperties.size() == 0) {
							PropertyType pro = jeusObjectFactory.createPropertyType();
							pro.setKey(pKey);
							pro.setValue(pValue);
							valveProperties.add(pro);

							continue;
						}

						for (PropertyType prop : valveProperties) {
							String currentKey = prop.getKey();

							// Keys are compared case-sensitively within this command's own list,
							// so "a=1,a=2" fails on "a=2", while "a=1,A=2" is accepted.
							if (currentKey.equals(pKey)) {
								throw new CommandException(getMessage(JeusMessage_WebCommands.AddProperties_2922, property));
							}
						}

						PropertyType pro = jeusObjectFactory.createPropertyType();
						pro.setKey(pKey);
						pro.setValue(pValue);
						valveProperties.add(pro);
					}

					if (virtualHostName != null) {
						// A valve whose class name exactly matches one already in the pipeline is
						// rejected. When this happens on a later server, the inner catch cancels
						// the changes already made to earlier servers.
						List<ValveType> valveSet = virtualHost.getPipeline().getValve();

						for (ValveType valve2 : valveSet) {
							if (valve2.getClassName().equals(valve.getClassName())) {
								throw new CommandException(getMessage(JeusMessage_WebCommands.AddValve_2429));
							}
						}
						
						valveSet.add(valve);
					} else {
						List<ValveType> valveSet = server.getWebEngine().getPipeline().getValve();

						for (ValveType valve2 : valveSet) {
							if (valve2.getClassName().equals(valve.getClassName())) {
								throw new CommandException(getMessage(JeusMessage_WebCommands.AddValve_2429));
							}
						}

						valveSet.add(valve);
					}
				}

				// No query strings are passed to saveDomainType here.
				cm.saveDomainType(domain, new ArrayList<>());
				reflectConfigurationChanges(cm, result);
			} catch (Throwable th) {
				if (cm.currentUserHasLock()) {
					cm.cancel();
				}
				throw th;
			}
		} catch (Throwable throwable) {
			handleThrowable(throwable);
		}

		// Unlike the other add commands, no follow-up show command is suggested after success.
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addvlv" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddValve_2430);
	}
}
