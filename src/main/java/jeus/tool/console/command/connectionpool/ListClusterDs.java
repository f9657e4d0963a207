/*
 * Implements the list-cluster-data-sources console command on top of ShowConfigurationCommand,
 * which hands process a parsed option parser and the domain configuration. With no -id option,
 * process builds one table listing every cluster data source by ID, export name and component data
 * sources. With -id, it finds that cluster data source and builds a two-column name/value table,
 * one row for each property set on it. An unknown ID raises a CommandException. Nothing is
 * changed; the command only reads the DomainType it is given.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.configuration.ShowConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ListClusterDs extends ShowConfigurationCommand {
  /**
   * Parser for this command's single option; invoke leaves dataSourceID null when -id is absent,
   * and process reads that null as list-all mode.
   */
  protected class ListClusterDsOptionParser extends AbstractCommand.OptionParser {
    protected String dataSourceID;

    protected ListClusterDsOptionParser(CommandLine cli) {
      super(cli);
    }

    @Override
    public ListClusterDsOptionParser invoke() throws CommandException {
      if (cli.hasOption(OPTION_NAME_DATA_SOURCE_ID))
        dataSourceID = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID);

      // Returning this lets a caller chain invoke() with the getter.
      return this;
    }

    protected String getDataSourceID() {
      return dataSourceID;
    }
  }

  /**
   * Shared by the parser and getOptions so the option read matches the option declared.
   */
  protected static final String OPTION_NAME_DATA_SOURCE_ID = "id";
  protected static final String OPTION_NAME_DATA_SOURCE_ID_LONG = "dataSourceID";

  private static final String COLUMN_NAME_DATA_SOURCE_ID = ConsoleMessageBundle.
    getMessage(JeusMessage_CommandDisplayNames._517);
  private static final String COLUMN_NAME_JNDI_EXPORT_NAME = ConsoleMessageBundle.
    getMessage(JeusMessage_CommandDisplayNames._518);
  private static final String COLUMN_NAME_COMPONENT_DATA_SOURCES = ConsoleMessageBundle.
    getMessage(JeusMessage_CommandDisplayNames._522);
  private static final String COLUMN_NAME_CONFIGURATION_NAME = ConsoleMessageBundle.
    getMessage(JeusMessage_CommandDisplayNames._520);
  private static final String COLUMN_NAME_CONFIGURATION_VALUE = ConsoleMessageBundle.
    getMessage(JeusMessage_CommandDisplayNames._521);

  /**
   * These keys are written as the first cell of each row in the detail table, naming the property
   * shown next to them.
   */
  protected static final String CONFIG_KEY_DATA_SOURCE_ID = "id";
  protected static final String CONFIG_KEY_EXPORT_NAME = "export-name";
  protected static final String CONFIG_KEY_DATA_SOURCE_SELECTOR = "data-source-selector";
  protected static final String CONFIG_KEY_LOAD_BALANCE = "load-balance";
  protected static final String CONFIG_KEY_IS_PRE_CONN = "is-pre-conn";
  protected static final String CONFIG_KEY_USE_FAILBACK = "use-failback";
  protected static final String CONFIG_KEY_COMPONENT_DATA_SOURCES = "component-data-sources";

  @Override
  protected AbstractCommand.OptionParser getOptionParser(CommandLine cli) {
    // process casts its parser to ListClusterDsOptionParser, so this factory must keep returning
    // that type.
    return new ListClusterDsOptionParser(cli);
  }

  @Override
  protected Result process(AbstractCommand.OptionParser optionParser, DomainType domainType) throws CommandException {
    ListClusterDsOptionParser listClusterDsOptionParser = (ListClusterDsOptionParser) optionParser;

    Result result = new Result();
    result.setTemplate(TableTemplate.class.getName());

    String message = null;
    List<TabularData> data = new ArrayList<TabularData>();
    // The data list is attached to the result before it is filled; the tables added below reach
    // the result through this same list.
    result.setData(data);

    if (listClusterDsOptionParser.getDataSourceID() == null) {
      // check all cluster data sources

      // create table
      TabularData table = new TabularData();
      data.add(table);

      // set table title
      table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ListClusterDsCommand_1051));

      // set column header
      List<String> displayNameList = new ArrayList<String>();
      displayNameList.add(COLUMN_NAME_DATA_SOURCE_ID);
      displayNameList.add(COLUMN_NAME_JNDI_EXPORT_NAME);
      displayNameList.add(COLUMN_NAME_COMPONENT_DATA_SOURCES);
      table.setDisplayNames(displayNameList);

      // set row data
      if (domainType.isSetResources() && domainType.getResources().isSetDataSource() &&
            domainType.getResources().getDataSource().isSetClusterDs()) {
    	  for (ClusterDsType clusterDsType : domainType.getResources().getDataSource().getClusterDs()) {
          List<Object> row = new ArrayList<Object>();
          row.add(clusterDsType.getDataSourceId());
          row.add(clusterDsType.getExportName());
          // The component data sources cell is the toString() text of what getDataSource()
          // returns, not a formatted list.
          row.add(clusterDsType.getComponentDataSources().getDataSource().toString());
          table.addRow(row);
        }
      }
    } else {
      // check a specific cluster data source in detail
      ClusterDsType clusterDsType = getClusterDsType(domainType, listClusterDsOptionParser.getDataSourceID());

      if (clusterDsType == null)
        throw new CommandException(ConsoleMessageBundle.
          getMessage(JeusMessage_ConnectionPoolCommands.ListClusterDsCommand_1052,
                    listClusterDsOptionParser.getDataSourceID()));

      // create table
      TabularData table = new TabularData();
      data.add(table);

      // set table title
      table.setTitle(ConsoleMessageBundle.
                        getMessage(JeusMessage_ConnectionPoolCommands.ListClusterDsCommand_1053,
                                                listClusterDsOptionParser.getDataSourceID()));

      // set column header
      List<String> displayNameList = new ArrayList<String>();
      displayNameList.add(COLUMN_NAME_CONFIGURATION_NAME);
      displayNameList.add(COLUMN_NAME_CONFIGURATION_VALUE);
      table.setDisplayNames(displayNameList);

      // set row data
      if (clusterDsType.isSetDataSourceId()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_DATA_SOURCE_ID);
        row.add(clusterDsType.getDataSourceId());
        table.addRow(row);
      }
      if (clusterDsType.isSetExportName()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_EXPORT_NAME);
        row.add(clusterDsType.getExportName());
        table.addRow(row);
      }
      if (clusterDsType.isSetDataSourceSelector()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_DATA_SOURCE_SELECTOR);
        row.add(clusterDsType.getDataSourceSelector());
        table.addRow(row);
      }
      if (clusterDsType.isSetLoadBalance()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_LOAD_BALANCE);
        row.add(clusterDsType.getLoadBalance());
        table.addRow(row);
      }
      if (clusterDsType.isSetIsPreConn()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_IS_PRE_CONN);
        row.add(clusterDsType.getIsPreConn());
        table.addRow(row);
      }
      if (clusterDsType.isSetUseFailback()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_USE_FAILBACK);
        row.add(clusterDsType.getUseFailback());
        table.addRow(row);
      }
      if (clusterDsType.isSetComponentDataSources()) {
        List<Object> row = new ArrayList<Object>();
        row.add(CONFIG_KEY_COMPONENT_DATA_SOURCES);
        // Rendered with toString() the same way as in the list-all table.
        row.add(clusterDsType.getComponentDataSources().getDataSource().toString());
        table.addRow(row);
      }
    }

    return result;
  }

  @Override
  public Options getOptions() {
    Options options = new Options();

    // OptionBuilder keeps static state, so these calls must come before create(), which builds the
    // option with short name id and long name dataSourceID. The option is not marked required,
    // which is what allows the list-all mode.
    OptionBuilder.withArgName("data-source-id");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("data source ID of which configuration to check in detail");
    OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_ID_LONG);
    options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID));

    return options;
  }

  @Override
  public String[] getAliases() {
    return new String[] { "listcds", "lscds" };
  }

  @Override
  public String getName() {
    return "list-cluster-data-sources";
  }

  @Override
  public String getSimpleDescription() {
    return "list all cluster data sources in domain or check configuration of specific cluster data source in detail";
  }

  /**
   * Linear scan that returns the first cluster data source whose ID equals the given one under
   * String.equals, so matching is case-sensitive. It returns null when the domain has no resources
   * or data-source section, or when nothing matches.
   */
  private ClusterDsType getClusterDsType(DomainType domainType, String dataSourceID) {
    if (domainType.isSetResources() && domainType.getResources().isSetDataSource()) {
      for (ClusterDsType clusterDsType : domainType.getResources().getDataSource().getClusterDs()) {  
        if (clusterDsType.getDataSourceId().equals(dataSourceID))
          return clusterDsType;
      }
    }

    return null;
  }
}
