/*
 * Implements the modify-cluster-data-source console command, which edits one cluster data source
 * entry inside a DomainType configuration tree. getOptions declares the command-line switches, and
 * getOptionParser wraps the parsed CommandLine in ModifyClusterDsOptionParser. process then finds
 * the entry by its required id and hands the parser and the entry to
 * fillClusterDsTypeWithSpecifiedValues. When that method reports at least one change, the result
 * carries a changes query and a follow-up show command. When nothing changed, the command switches
 * to show mode and reports the entry's current settings instead. Each editable setting has a short
 * option name, a long option name and a config key, kept side by side as constants.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ComponentDataSourcesType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OnsSupportType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyClusterDsCommand extends DynamicConfigurationCommand
{
	/*
	 * ClusterDs Command Options
	 */
	protected static final String OPTION_NAME_DATA_SOURCE_ID = "id";
	protected static final String OPTION_NAME_EXPORT_NAME = "en";
	protected static final String OPTION_NAME_DATA_SOURCE_SELECTOR = "dss";
	protected static final String OPTION_NAME_LOAD_BALANCE = "lb";
	protected static final String OPTION_NAME_IS_PRE_CONN = "ipc";
	protected static final String OPTION_NAME_USE_FAILBACK = "ufb";
	protected static final String OPTION_NAME_COMPONENT_DATA_SOURCES = "cds";
	protected static final String OPTION_NAME_ONS_CONFIG = "oc";
	protected static final String OPTION_NAME_DATA_SOURCE_AFFINITY = "dsa";

	/*
	 * ClusterDs Command Option long format
	 */
	protected static final String OPTION_NAME_DATA_SOURCE_ID_LONG = "dataSourceID";
	protected static final String OPTION_NAME_EXPORT_NAME_LONG = "exportName";
	protected static final String OPTION_NAME_DATA_SOURCE_SELECTOR_LONG = "dataSourceSelector";
	protected static final String OPTION_NAME_LOAD_BALANCE_LONG = "loadBalance";
	protected static final String OPTION_NAME_IS_PRE_CONN_LONG = "isPreConn";
	protected static final String OPTION_NAME_USE_FAILBACK_LONG = "useFailback";
	protected static final String OPTION_NAME_COMPONENT_DATA_SOURCES_LONG = "componentDataSources";
	protected static final String OPTION_NAME_ONS_CONFIG_LONG = "onsConfig";
	protected static final String OPTION_NAME_DATA_SOURCE_AFFINITY_LONG = "dataSourceAffinity";
	
	/*
	 * ClusterDs Config keys
	 */
	protected static final String CONFIG_KEY_DATA_SOURCE_ID = "id";
	/**
	 * Together with the id key above, these are the keys under which process reports current
	 * values in show mode. The id key is also passed to addShowCommand.
	 */
	protected static final String CONFIG_KEY_EXPORT_NAME = "export-name";
	protected static final String CONFIG_KEY_DATA_SOURCE_SELECTOR = "data-source-selector";
	protected static final String CONFIG_KEY_LOAD_BALANCE = "load-balance";
	protected static final String CONFIG_KEY_IS_PRE_CONN = "is-pre-conn";
	protected static final String CONFIG_KEY_USE_FAILBACK = "use-failback";
	protected static final String CONFIG_KEY_COMPONENT_DATA_SOURCES = "component-data-sources";
	protected static final String CONFIG_KEY_ONS_CONFIG = "ons-config";
	protected static final String CONFIG_KEY_DATA_SOURCE_AFFINITY = "data-source-affinity";
	
	// Parameter
	private static final String UNSET_STRING = "unset";

	/**
	 * Registers each option through commons-cli's static OptionBuilder, whose calls pile up
	 * settings until create() builds the option and resets the builder. Each withArgName…create
	 * sequence must therefore stay together and in order. Only id is marked required; every other
	 * option takes one argument and may be left out.
	 */
	@SuppressWarnings("static-access")
	@Override
	public Options getOptions(Options options)
	{
		// id(dataSourceID)
		OptionBuilder.isRequired();
		OptionBuilder.withArgName("data-source-id");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("cluster data source ID of which configuration to modify");
		OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_ID_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID));

		// en(exportName)
		OptionBuilder.withArgName("export-name");
		OptionBuilder.hasArg();
		// The word unset named in these descriptions is matched case-insensitively by the parser,
		// so -en UNSET also clears the export name.
		OptionBuilder.withDescription("JNDI export name of cluster data source ; type \"unset\" as argument if you want to unset");
		OptionBuilder.withLongOpt(OPTION_NAME_EXPORT_NAME_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_EXPORT_NAME));

		// dss(dataSourceSelector)
		OptionBuilder.withArgName("data-source-selector");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] fully-qualified-name of data-source-selector class ; type \"unset\" as argument if you want to unset");
		OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_SELECTOR_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_SELECTOR));
		
		// lb(loadBalance)
		OptionBuilder.withArgName("load-balance");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] whether use load-balance or not");
		OptionBuilder.withLongOpt(OPTION_NAME_LOAD_BALANCE_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_LOAD_BALANCE));
		
		// ipc(isPreConn)
		OptionBuilder.withArgName("is-pre-conn");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] whether create connections in advance or not");
		OptionBuilder.withLongOpt(OPTION_NAME_IS_PRE_CONN_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_IS_PRE_CONN));
		
		
		// ufb(useFailback)
		OptionBuilder.withArgName("use-failback");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] whether use failback or not");
		OptionBuilder.withLongOpt(OPTION_NAME_USE_FAILBACK_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_USE_FAILBACK));
		
		// cds(componentDataSources)
		OptionBuilder.withArgName("component-data-sources");
		OptionBuilder.hasArg();
		// The comma-separated value is split by getListOption in the parser, and the resulting
		// list replaces the whole component list rather than adding to it.
		OptionBuilder.withDescription("[Dynamic] ID list of data sources composing cluster data source ; separated by comma(,)");
		OptionBuilder.withLongOpt(OPTION_NAME_COMPONENT_DATA_SOURCES_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_COMPONENT_DATA_SOURCES));

		// oc(onsConfig)
		OptionBuilder.withArgName("ons-config");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("ONS client configuration as follows ; nodes={ons-node1-host}:{port},{ons-node1-host}:{port}");
		OptionBuilder.withLongOpt(OPTION_NAME_ONS_CONFIG_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_ONS_CONFIG));
		
		// dsa(dataSourceAffinity)
		OptionBuilder.withArgName("data-source-affinity");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("whether enable data source affinity or not");
		OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_AFFINITY_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_AFFINITY));
		
		return options;
	}

	/**
	 * Expects the parser built by getOptionParser, hence the cast. The result is created with the
	 * edit message first. It then either gets a changes query and a show command, or is switched
	 * to Action.SHOW with a map of current values.
	 */
	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException
	{
		ModifyClusterDsOptionParser modifyClusterDsOptionParser = (ModifyClusterDsOptionParser) optionParser;
		
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyClusterDsCommand_651, modifyClusterDsOptionParser.getDataSourceID()));
		ClusterDsType clusterDsType = getClusterDsType(domain, modifyClusterDsOptionParser.getDataSourceID());

		// An unknown id stops the command before any field is touched, so a mistyped id never
		// creates a new entry.
		if (clusterDsType == null)
		{
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_501, modifyClusterDsOptionParser.getDataSourceID()));
		}

		// Mutates the entry found in domain directly; the returned flag says whether any option
		// that counts as a change was given.
		boolean optionEntered = fillClusterDsTypeWithSpecifiedValues(modifyClusterDsOptionParser, clusterDsType);

		if (optionEntered)
		{
			configResult.addChangesQuery(QueryFactory.getClusterDs(modifyClusterDsOptionParser.getDataSourceID()));
			// The show command is built from this command's name plus the id key and value, so it
			// targets only the edited entry.
			configResult.addShowCommand(getName(), CONFIG_KEY_DATA_SOURCE_ID, modifyClusterDsOptionParser.getDataSourceID());
		}
		else
		{
			configResult.setAction(Action.SHOW);

			// LinkedHashMap keeps the report in the order the keys are put below. Only fields set
			// in the XML appear, so absent settings are left out rather than shown as null.
			Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
			
			if(clusterDsType.isSetDataSourceId())
				currentConfigurations.put(CONFIG_KEY_DATA_SOURCE_ID, clusterDsType.getDataSourceId());
			
			if(clusterDsType.isSetExportName())
				currentConfigurations.put(CONFIG_KEY_EXPORT_NAME, clusterDsType.getExportName());
			
			if(clusterDsType.isSetDataSourceSelector())
				currentConfigurations.put(CONFIG_KEY_DATA_SOURCE_SELECTOR, clusterDsType.getDataSourceSelector());
			
			if(clusterDsType.isSetLoadBalance())
				currentConfigurations.put(CONFIG_KEY_LOAD_BALANCE, clusterDsType.getLoadBalance());
			
			if(clusterDsType.isSetIsPreConn())
				currentConfigurations.put(CONFIG_KEY_IS_PRE_CONN, clusterDsType.getIsPreConn());
			
			if(clusterDsType.isSetUseFailback())
				currentConfigurations.put(CONFIG_KEY_USE_FAILBACK, clusterDsType.getUseFailback());
			
			if(clusterDsType.isSetDataSourceAffinity())
				currentConfigurations.put(CONFIG_KEY_DATA_SOURCE_AFFINITY, clusterDsType.getDataSourceAffinity());
			
			// The component list and the ONS config are nested elements, so their inner values are
			// reported instead of the wrapper objects.
			if(clusterDsType.isSetComponentDataSources())
				currentConfigurations.put(CONFIG_KEY_COMPONENT_DATA_SOURCES, clusterDsType.getComponentDataSources().getDataSource());
			
			if(clusterDsType.isSetOnsSupport())
				currentConfigurations.put(CONFIG_KEY_ONS_CONFIG, clusterDsType.getOnsSupport().getOnsConfig());
			
			configResult.setCurrentConfigs(currentConfigurations);
		}

		return configResult;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli)
	{
		return new ModifyClusterDsOptionParser(cli);
	}

	/**
	 * Holds the parsed option values for one invocation. A null field or a false unset flag means
	 * the option was not given, which is how fillClusterDsTypeWithSpecifiedValues tells "leave
	 * alone" from "change". The three String settings that can be cleared carry a separate unset
	 * flag, because null already means absent.
	 */
	protected class ModifyClusterDsOptionParser extends DynamicConfigurationOptionParser
	{
		protected String dataSourceID;
		protected String exportName;
		protected String dataSourceSelector;
		/**
		 * Boxed Booleans, so that null means the option was absent, which is distinct from an
		 * explicit false.
		 */
		protected Boolean loadBalance;
		protected Boolean isPreConn;
		protected Boolean useFailback;
		/**
		 * Starts empty rather than null; an empty list is later treated as not given.
		 */
		protected List<String> componentDataSources = new ArrayList<String>();
		protected String onsConfig;
		protected Boolean dataSourceAffinity;
		
		protected boolean unsetExportName;
		protected boolean unsetDataSourceSelector;
		protected boolean unsetONSConfig;
		
		ModifyClusterDsOptionParser(CommandLine commandLine)
		{
			super(commandLine);
		}

		/**
		 * Copies each present option into its field, then calls validate and returns itself so
		 * process can cast it and read the getters. Example: -en unset sets unsetExportName and
		 * leaves exportName null, while -en jdbc/x sets exportName and leaves the flag false. At
		 * most one of each pair is ever set.
		 */
		@Override
		public DynamicConfigurationOptionParser invoke() throws CommandException
		{
			super.invoke();
			
			// dataSourceId
			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_ID))
			{
				dataSourceID = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID);
			}

			// exportName
			if (cli.hasOption(OPTION_NAME_EXPORT_NAME))
			{
				if(cli.getOptionValue(OPTION_NAME_EXPORT_NAME).equalsIgnoreCase(UNSET_STRING))
					unsetExportName = true;
				else
					exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
			}

			// dataSourceSelector
			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_SELECTOR))
			{
				if(cli.getOptionValue(OPTION_NAME_DATA_SOURCE_SELECTOR).equalsIgnoreCase(UNSET_STRING))
					unsetDataSourceSelector = true;
				else
					dataSourceSelector = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_SELECTOR);
			}
			
			// loadBalance
			if (cli.hasOption(OPTION_NAME_LOAD_BALANCE))
			{
				// Boolean.parseBoolean never throws: any text other than true in any case, for
				// example yes or 1, is stored as false rather than rejected.
				loadBalance = Boolean.parseBoolean(cli.getOptionValue(OPTION_NAME_LOAD_BALANCE));
			}
			
			// isPreConn
			if (cli.hasOption(OPTION_NAME_IS_PRE_CONN))
			{
				isPreConn = Boolean.parseBoolean(cli.getOptionValue(OPTION_NAME_IS_PRE_CONN));
			}
			
			// useFailback
			if (cli.hasOption(OPTION_NAME_USE_FAILBACK))
			{
				useFailback = Boolean.parseBoolean(cli.getOptionValue(OPTION_NAME_USE_FAILBACK));
			}
			
			// componentDataSources
			if (cli.hasOption(OPTION_NAME_COMPONENT_DATA_SOURCES))
			{
				// Replaces the default empty list with the split values; the splitting rules live
				// in getListOption.
				componentDataSources = getListOption(OPTION_NAME_COMPONENT_DATA_SOURCES);
			}

			// onsConfig
			if (cli.hasOption(OPTION_NAME_ONS_CONFIG))
			{
				if(cli.getOptionValue(OPTION_NAME_ONS_CONFIG).equalsIgnoreCase(UNSET_STRING))
					unsetONSConfig = true;
				else
					onsConfig = cli.getOptionValue(OPTION_NAME_ONS_CONFIG);
			}
			
			// dataSourceAffinity
			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_AFFINITY))
			{
				dataSourceAffinity = Boolean.parseBoolean(cli.getOptionValue(OPTION_NAME_DATA_SOURCE_AFFINITY));
			}

			validate();

			return this;
		}

		protected String getDataSourceID()
		{
			return dataSourceID;
		}

		protected String getExportName()
		{
			return exportName;
		}

		protected String getDataSourceSelector()
		{
			return dataSourceSelector;
		}

		protected Boolean isLoadBalance()
		{
			return loadBalance;
		}

		protected Boolean isIsPreConn()
		{
			return isPreConn;
		}

		protected Boolean isUseFailback()
		{
			return useFailback;
		}

		protected List<String> getComponentDataSources()
		{
			return componentDataSources;
		}

		protected String getONSConfig()
		{
			return onsConfig;
		}

		protected Boolean isDataSourceAffinity()
		{
			return dataSourceAffinity;
		}

		protected boolean isUnsetExportName()
		{
			return unsetExportName;
		}

		protected boolean isUnsetDataSourceSelector()
		{
			return unsetDataSourceSelector;
		}

		protected boolean isUnsetONSConfig()
		{
			return unsetONSConfig;
		}

		protected void validate() throws CommandException
		{

		}
	}

	/**
	 * Linear search by exact, case-sensitive id that returns the first match. It returns null when
	 * the domain has no resources, no data-source element or no matching entry. The returned
	 * object is the element inside the domain tree, so edits to it change the configuration.
	 */
	private ClusterDsType getClusterDsType(DomainType domain, String dataSourceID)
	{
		// getDataSource
		if (domain.isSetResources() && domain.getResources().isSetDataSource())
		{
			// getClusterDs
			for (ClusterDsType clusterDsType : domain.getResources().getDataSource().getClusterDs())
			{
				if (clusterDsType.getDataSourceId().equals(dataSourceID))
					return clusterDsType;
			}
		}

		return null;
	}
	
	/**
	 * Copies each given value into the entry and returns true if at least one setting counted as a
	 * change. For each clearable field, an unset flag clears it and is checked before the value; a
	 * null value leaves the field untouched. Example: -id cds1 -lb true -oc unset sets
	 * load-balance to true, removes the ons-support element and returns true. -id cds1 alone
	 * returns false for this command.
	 */
	protected boolean fillClusterDsTypeWithSpecifiedValues(ModifyClusterDsOptionParser modifyClusterDsOptionParser, ClusterDsType clusterDsType) throws CommandException
	{
		boolean optionEntered = false;
		
		if (modifyClusterDsOptionParser.getDataSourceID() != null)
		{
			clusterDsType.setDataSourceId(modifyClusterDsOptionParser.getDataSourceID());
			
			// The id is always written back, but it counts as a change only when the running
			// command is an AddClusterDsCommand. For a plain modify the id only selects the entry,
			// so passing just the id leads to show mode.
			if (this instanceof AddClusterDsCommand)
				optionEntered = true;
		}

		if(modifyClusterDsOptionParser.isUnsetExportName())
		{
			clusterDsType.setExportName(null);
			optionEntered = true;
		}
		else if (modifyClusterDsOptionParser.getExportName() != null)
		{
			clusterDsType.setExportName(modifyClusterDsOptionParser.getExportName());
			optionEntered = true;
		}

		if(modifyClusterDsOptionParser.isUnsetDataSourceSelector())
		{
			clusterDsType.setDataSourceSelector(null);
			optionEntered = true;
		}
		else if (modifyClusterDsOptionParser.getDataSourceSelector() != null)
		{
			clusterDsType.setDataSourceSelector(modifyClusterDsOptionParser.getDataSourceSelector());
			optionEntered = true;
		}
		
		if (modifyClusterDsOptionParser.isLoadBalance() != null)
		{
			clusterDsType.setLoadBalance(modifyClusterDsOptionParser.isLoadBalance());
			optionEntered = true;
		}
		
		if (modifyClusterDsOptionParser.isIsPreConn() != null)
		{
			clusterDsType.setIsPreConn(modifyClusterDsOptionParser.isIsPreConn());
			optionEntered = true;
		}
		
		if (modifyClusterDsOptionParser.isUseFailback() != null)
		{
			clusterDsType.setUseFailback(modifyClusterDsOptionParser.isUseFailback());
			optionEntered = true;
		}
		
		// An empty list is treated as not given, so this path can replace the component list but
		// never clear it. A new ComponentDataSourcesType is built each time, so the previous IDs
		// are dropped rather than merged.
		if (modifyClusterDsOptionParser.getComponentDataSources() != null && !modifyClusterDsOptionParser.getComponentDataSources().isEmpty())
		{
			ComponentDataSourcesType componentDataSourcesType = objectFactory.createComponentDataSourcesType();
			componentDataSourcesType.getDataSource().addAll(modifyClusterDsOptionParser.getComponentDataSources());
			clusterDsType.setComponentDataSources(componentDataSourcesType);
			optionEntered = true;
		}
		
		// Unsetting drops the whole ons-support element. A new value edits an existing element in
		// place, keeping its other settings, or creates a new element when none is set.
		if(modifyClusterDsOptionParser.isUnsetONSConfig())
		{
			clusterDsType.setOnsSupport(null);
			optionEntered = true;
		}
		else if (modifyClusterDsOptionParser.getONSConfig() != null)
		{
			if(clusterDsType.isSetOnsSupport())
				clusterDsType.getOnsSupport().setOnsConfig(modifyClusterDsOptionParser.getONSConfig());
			else
			{
				OnsSupportType onsSupportType = objectFactory.createOnsSupportType(); 
				onsSupportType.setOnsConfig(modifyClusterDsOptionParser.getONSConfig());
				clusterDsType.setOnsSupport(onsSupportType);
			}
			optionEntered = true;
		}
		
		if (modifyClusterDsOptionParser.isDataSourceAffinity() != null)
		{
			clusterDsType.setDataSourceAffinity(modifyClusterDsOptionParser.isDataSourceAffinity());
			optionEntered = true;
		}
		
		return optionEntered;
	}
	
	@Override
	public String[] getAliases()
	{
		return new String[] { "modifycds" };
	}

	/**
	 * This name is also what process passes to addShowCommand, so renaming it changes the
	 * follow-up show command.
	 */
	@Override
	public String getName()
	{
		return "modify-cluster-data-source";
	}

	@Override
	public String getSimpleDescription()
	{
		return "modify cluster data source configuration";
	}
}
