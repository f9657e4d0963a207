/*
 * Implements a console command that asks a server's JTA resource to resynchronize XA transactions
 * for one resource. The parser turns the required -type choice into a numeric code (sql 1, jms 2,
 * con 3) and reads the export name. It requires a module name only when the type is con. run then
 * picks the target server and calls resyncXAResource, passing the module name only for type 3.
 * Success is reported as one message naming the server.
 */
package jeus.tool.console.command.transaction;

import jeus.management.j2ee.JTAResourceMBean;
import jeus.tool.console.command.util.ResultWrapper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_TransactionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RecoverTransactionsCommand extends AbstractTransactionCommand
{
  private static final String OPTION_NAME_RESOURCE_TYPE = "type";
  private static final String OPTION_NAME_EXPORT_NAME = "name";
  private static final String OPTION_NAME_MODULE_NAME = "mod";
  private static final String OPTION_NAME_MODULE_NAME_L = "module";
  private static final String RESOURCE_TYPE_SQL = "sql";
  private static final String RESOURCE_TYPE_JMS = "jms";
  private static final String RESOURCE_TYPE_CONNECTOR = "con";

  /**
   * These are the allowed -type values, used both for choice validation and in help and error
   * text. The numeric codes come from convertResourceType, not from the order here.
   */
  protected final static String resourceRestriction[] = { RESOURCE_TYPE_SQL, RESOURCE_TYPE_JMS, RESOURCE_TYPE_CONNECTOR };

  @Override
  public String getName()
  {
    return "recover-transactions";
  }

  @Override
  public String[] getAliases()
  {
    return new String[] { "recovertx", "tmresync" };
  }

  @Override
  public Options getOptions()
  {
    Options options = super.getServerOption();

    ArgumentOption argOption;

    // resource type
    argOption = new ArgumentOption(OPTION_NAME_RESOURCE_TYPE, "resource type to recover. it must be one of " + ConsoleUtil.toString(resourceRestriction));
    argOption.setRequired(true);
    argOption.setArgName("resource-type");
    options.addOption(argOption);

    // export name
    argOption = new ArgumentOption(OPTION_NAME_EXPORT_NAME, "export name of the resource");
    argOption.setRequired(true);
    argOption.setArgName("export-name");
    options.addOption(argOption);

    // optional
    argOption = new ArgumentOption(OPTION_NAME_MODULE_NAME, "connector module name if the resource is connector");
    // -mod and --module are one option, so the parser's hasOption("mod") matches either spelling.
    argOption.setLongOpt(OPTION_NAME_MODULE_NAME_L);
    argOption.setRequired(false);
    argOption.setArgName("connector-module-name");
    options.addOption(argOption);

    return options;
  }

  @Override
  public String getSecurity()
  {
    return getName();
  }

  @Override
  public String getSimpleDescription()
  {
    return ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._61);
  }

  @Override
  public Result run(CommandLine cli, ConsoleContext context) throws CommandException
  {
    ResultWrapper resultWrapper = new ResultWrapper();

    RecoverTransactionsOptionParser optionParser = new RecoverTransactionsOptionParser(cli).invoke();

    String serverName;
    // On the admin server the -server value is used, which is null if the option is absent.
    // Elsewhere the command's own server name is used and -server is ignored.
    if (isAdminServer())
    {
      serverName = optionParser.getServerName();
    }
    else
    {
      serverName = getServerName();
    }

    int resourceType = optionParser.getResourceType();
    String exportName = optionParser.getExportName();
    String moduleName = optionParser.getModuleName();

    try
    {
      JTAResourceMBean jtaResourceMBean = getJTAResourceMBean(serverName);
      if (jtaResourceMBean == null)
      {
        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._52));
      }

      // Only connectors (code 3) take the module name; the parser has already rejected code 3
      // without one.
      if (resourceType == 3)
      {
        jtaResourceMBean.resyncXAResource(resourceType, exportName, moduleName);
      }
      else
      {
        jtaResourceMBean.resyncXAResource(resourceType, exportName);
      }
    }
    catch (CommandException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // The stack trace goes to standard error before wrapping, so the full cause is visible even
      // though the command reports only the message.
      e.printStackTrace();
      throw new CommandException(e.getMessage(), e);
    }

    // This line is reached only when the resync call returned without throwing.
    resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._63, serverName));

    return resultWrapper.getResult();
  }

  private class RecoverTransactionsOptionParser extends AbstractTransactionCommand.TransactionGroupOptionParser
  {
    /**
     * The value -1 remains only if invoke was not run or no -type was given; real codes are 1 to
     * 3.
     */
    private int resourceType = -1;
    private String exportName = null;
    private String moduleName = null;

    private RecoverTransactionsOptionParser(CommandLine cli) throws CommandException
    {
      super(cli);
    }

    public RecoverTransactionsOptionParser invoke() throws CommandException
    {
      // resource type
      if (cli.hasOption(OPTION_NAME_RESOURCE_TYPE))
      {
        // validateChoiceOption checks the value against resourceRestriction, then
        // convertResourceType maps it, so "jms" becomes 2.
        resourceType = convertResourceType(validateChoiceOption(OPTION_NAME_RESOURCE_TYPE, resourceRestriction));
      }

      if (cli.hasOption(OPTION_NAME_EXPORT_NAME))
      {
        exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
      }

      if (cli.hasOption(OPTION_NAME_MODULE_NAME))
      {
        moduleName = cli.getOptionValue(OPTION_NAME_MODULE_NAME);
      }

      // This check runs after all options are read, so the order of options on the command line
      // does not matter.
      if (resourceType == 3)
      {
        if (moduleName == null)
        {
          throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._62));
        }
      }

      return this;
    }

    private int getResourceType()
    {
      return resourceType;
    }

    private String getExportName()
    {
      return exportName;
    }

    private String getModuleName()
    {
      return moduleName;
    }

    private int convertResourceType(String type) throws CommandException
    {
      int resourceType = 0;

      if (type.equals(RESOURCE_TYPE_SQL))
      {
        resourceType = 1;
      }
      else if (type.equals(RESOURCE_TYPE_JMS))
      {
        resourceType = 2;
      }
      else if (type.equals(RESOURCE_TYPE_CONNECTOR))
      {
        resourceType = 3;
      }
      else
      {
        // Any value other than sql, jms or con fails with a message listing the allowed values.
        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._8, ConsoleUtil.toString(resourceRestriction)));
      }

      return resourceType;
    }
  }
}
