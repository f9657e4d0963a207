/*
 * Implements the test-data-source-config console command (aliases testdsconf, testdscfg), which
 * asks the domain JDBC resource MBean to check a data source's configuration. It reads only the
 * -id value. Success yields a message naming the data source. A thrown MBean error is logged and
 * rethrown. Unlike the refresh and shrink commands, running it off the admin server raises a
 * CommandException instead of returning null.
 */
package jeus.tool.console.command.connectionpool;

import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JDBCTestConfigCommand extends AbstractConnectionPoolCommand {

  @Override
  public String getSecurity() {
    return getName();
  }

  @Override
  public String[] getAliases() {
    return new String[] { "testdsconf", "testdscfg" };
  }

  @Override
  public String getName() {
    return "test-data-source-config";
  }

  @Override
  public String getSimpleDescription() {
    return "test configuration validity of JDBC data source";
  }

  @Override
  public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
    AbstractConnectionPoolCommandOptionParser parser = new AbstractConnectionPoolCommandOptionParser(cli);
    parser.invoke();

    String dataSourceID = parser.getDataSourceID();

    // Without an ID no test is attempted and the Common_1 message is reported.
    if (dataSourceID == null)
      throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_1));

    if (isAdminServer()) {
      try {
        DomainJDBCResourceServiceMBean domainJDBCResourceServiceMBean = getDomainJDBCResourceServiceMBean();
        // The check counts as passed if this call returns normally; any exception it throws is
        // treated as a failed test.
        domainJDBCResourceServiceMBean.testDBConfiguration(dataSourceID);
      } catch (Exception e) {
        logErrorJDBC2("test-data-source-configuration", dataSourceID, e);
        throw new CommandException(e.getMessage(), e);
      }

      Result result = new Result();
      result.setTemplate(SimpleMessageTemplate.class.getName());
      // The success message is filled with the tested data source ID.
      String message = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCTestConfigCommand_301,
              dataSourceID);
      result.setMessage(message);
      return result;
    }

    // Reached only when isAdminServer() is false, so the command always fails there with the
    // JDBCTestConfigCommand_302 message.
    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCTestConfigCommand_302));
  }

  @Override
  public Options getOptions() {
    Options options = new Options();

    Option optionDataSourceID = new Option("id", true, "JDBC data source ID");
    optionDataSourceID.setArgName("data-source-id");
    // Required, so Commons CLI rejects a command line without -id before run executes.
    optionDataSourceID.setRequired(true);
    options.addOption(optionDataSourceID);

    return options;
  }

}
