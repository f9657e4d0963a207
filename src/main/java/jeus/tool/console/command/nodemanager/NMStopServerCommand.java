/*
 * Stops one server over the console's existing node manager connection. run first requires a
 * connected context. It then works out a shutdown timeout string from -to and -g and resolves the
 * domain from -domain or the context. It sends one STOP_SERVER line and reports the reply. An
 * IOException closes the client and clears the connection keys stored in the context, the same way
 * the state command does.
 */
package jeus.tool.console.command.nodemanager;

import java.io.IOException;

import jeus.nodemanager.command.NodeManagerCommand;
import jeus.tool.console.command.local.nodemanager.NMClient;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class NMStopServerCommand extends AbstractNodeManagerCommand {

  @Override
  public Options getOptions() {
    Options options = new Options();

    OptionBuilder.withArgName("domain-name");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("connect to node manager for handling domain");
    options.addOption(OptionBuilder.create("domain"));

    OptionBuilder.withArgName("server-name");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Server name you want to stop using node manager.");
    options.addOption(OptionBuilder.create("server"));

    OptionBuilder.withArgName("user-name");
    OptionBuilder.withLongOpt("user");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Username for stopping server.");
    options.addOption(OptionBuilder.create("u"));

    OptionBuilder.withArgName("password");
    OptionBuilder.withLongOpt("password");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Password for stopping server.");
    options.addOption(OptionBuilder.create("p"));

    OptionBuilder.withArgName("to");
    // The -to value is passed as a string without any numeric check, so whatever follows -to is
    // sent as typed. -g takes no argument.
    OptionBuilder.withLongOpt("timeout");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("The graceful shutdown timeout, in seconds.");
    options.addOption(OptionBuilder.create("to"));

    OptionBuilder.withArgName("g");
    OptionBuilder.withLongOpt("graceful");
    OptionBuilder.withDescription("Graceful shutdown is waiting for all working threads.");
    options.addOption(OptionBuilder.create("g"));

    return options;
  }

  @Override
  public String getName() {
    return "nm-stop-server";
  }

  @Override
  public String[] getAliases() {
    return new String[]{"nmstop-server", "nmstopserver"};
  }

  @Override
  public String getSimpleDescription() {
    return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._506);
  }

  @Override
  public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
    if (!context.isNMConnected()) {
      throw new CommandException("Cannot execute the command; not connected to the node manager.");
    }

    Result result = new Result();

    String serverName = cli.getOptionValue("server");
    String user = cli.getOptionValue("u");
    String password = cli.getOptionValue("p");
    // -to has priority over -g. For example, "-to 30 -g" sends 30, "-g" alone sends 0, and neither
    // option sends -1.
    String shutdownTimeout = "-1";

    if (cli.hasOption("to")) {
      shutdownTimeout = cli.getOptionValue("to");
    } else if (cli.hasOption("g")) {
      shutdownTimeout = new String("0");
    }

    String domainName;
    if (cli.hasOption("domain")) {
      domainName = cli.getOptionValue("domain");
    } else {
      // With no -domain, a null or empty domain stored in the context fails with _26 before
      // anything is sent.
      domainName = context.getNMDomainName();
      if ((domainName == null || domainName.equals("")) &&
          (domainName == null || domainName.equals(""))) {
        throw new CommandException(JeusMessage_Command._26);
      }
    }

    NMClient nmClient = context.getNMClient();

    try {
      // The fields are verb, domain, server, user, password and timeout, joined by single spaces.
      // For example, domain dom1, server ms1, user admin, password pw and -g give the verb
      // followed by "dom1 ms1 admin pw 0".
      nmClient.sendMessage(
          NodeManagerCommand.STOP_SERVER + " " + domainName + " " + serverName + " " + user + " " + password + " " + shutdownTimeout);
      String resultMsg = nmClient.checkResponse();
      // The success text is set once checkResponse returns without throwing. Any non-empty reply
      // is appended after a space.
      result.setMessage("succeed to stop server[" + serverName + "].");
      if (resultMsg != null && resultMsg.length() > 0) {
        result.addMessage(" " + resultMsg);
      }

      return result;
    } catch (IOException e) {
      // When the connection is reset.
      try {
        nmClient.close();
      } catch (IOException ex) {
        // ignore
      } finally {
        // These resets run even if close throws, so after a connection reset the console no longer
        // reports a node manager connection.
        context.setNMClient(null);
        context.set("_isNMConnected", false);
        context.set("_NMDomainName", null);
        context.set("_NMAddress", null);
        context.set("_NMPort", null);
      }
      throw new CommandException(e.getMessage(), e);
    } catch (CommandException e) {
      throw e;
    } catch (Exception e) {
      throw new CommandException(e.getMessage(), e);
    }
  }
}
