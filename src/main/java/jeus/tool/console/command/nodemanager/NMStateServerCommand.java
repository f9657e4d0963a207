/*
 * Asks the console's existing node manager connection for one server's state and returns the reply
 * as a message. run first requires the context to show a connection. It takes the domain from
 * -domain, or else from the domain stored in the context. It sends one STATE_SERVER line and waits
 * for the response. An IOException closes the client and clears the connection keys in the
 * context, so later node manager commands see no connection.
 */
package jeus.tool.console.command.nodemanager;

import java.io.IOException;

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

public class NMStateServerCommand extends AbstractNodeManagerCommand {

  @Override
  public Options getOptions() {
    Options options = new Options();

    OptionBuilder.withArgName("domain-name");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Connect to node manager for handling domain");
    options.addOption(OptionBuilder.create("domain"));

    OptionBuilder.withArgName("server-name");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Server name you want know state using Node manager");
    options.addOption(OptionBuilder.create("server"));

    OptionBuilder.withArgName("user-name");
    OptionBuilder.withLongOpt("user");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Username");
    options.addOption(OptionBuilder.create("u"));

    OptionBuilder.withArgName("password");
    OptionBuilder.withLongOpt("password");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Password");
    options.addOption(OptionBuilder.create("p"));

    return options;
  }

  @Override
  public String getName() {
    return "nm-state-server";
  }

  @Override
  public String[] getAliases() {
    return new String[]{"nmstate-server", "nmstateserver"};
  }

  @Override
  public String getSimpleDescription() {
    return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._505);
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

    String domainName;
    if (cli.hasOption("domain")) {
      domainName = cli.getOptionValue("domain");
    } else {
      // With no -domain, an empty or null stored domain fails with _26 before anything is sent.
      domainName = context.getNMDomainName();
      if (domainName == null || domainName.equals("")) {
        throw new CommandException(JeusMessage_Command._26);
      }
    }

    NMClient nmClient = context.getNMClient();

    try {
      // The line is the verb followed by space-separated fields. For example, domain dom1, server
      // ms1, user admin and password pw give "STATE_SERVER dom1 ms1 admin pw".
      nmClient.sendMessage("STATE_SERVER " + domainName + " " + serverName + " " + user + " " + password);
      String resultMsg = nmClient.checkResponse();
      // A null or empty reply still returns a non-error Result, with a generic unknown-state
      // message.
      if (resultMsg != null && resultMsg.length() > 0) {
        result.setMessage("server[" + serverName + "] : " + resultMsg);
      } else {
        result.setMessage("server state are unknown");
      }

      return result;
    } catch(IOException e) {
      // When the connection is reset.
      try {
        nmClient.close();
      } catch (IOException ex) {
        // ignore
      } finally {
        // These resets run whether or not close succeeds, so the console ends up disconnected
        // after any I/O failure.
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
