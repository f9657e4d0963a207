/*
 * Shows the transaction manager configuration of one server, read from the domain configuration.
 * It is allowed only on the admin server. It reuses the option parser and helper methods inherited
 * from ModifyTransactionManagerCommand. The server is found through
 * findServerTypeIncludingServerTemplate, and its TM config goes through getTmConfigType and then
 * showConfiguration before printing.
 */
package jeus.tool.console.command.configuration;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_TransactionCommands;
import jeus.tool.console.model.Result;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TmConfigType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowTransactionManagerCommand extends ModifyTransactionManagerCommand {

    @Override
    public Options getOptions() {
        // Only the server option is offered, although the inherited parser is reused.
        Options options = new Options();
        options.addOption(createRequiredServerArgumentOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1181)));
        return options;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        if (!isAdminServer()) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._03, getName()));
        }

        // No getOptionParser override exists here, so the cast to TmConfigOptionParser on the next
        // line depends on the inherited parser type.
        DynamicConfigurationOptionParser optionParser = (DynamicConfigurationOptionParser) getOptionParser(cli).invoke();

        TmConfigOptionParser tmConfigOptionParser = (TmConfigOptionParser) optionParser;

        String serverName = tmConfigOptionParser.getServerName();

        // The result title is built from the server name before any lookup happens.
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(
                ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._02, serverName));

        ConfigurationManager configManager = ConfigurationManager.getInstance();
        DomainType domainType = (DomainType) configManager.getXmlDomainType();
        // Unlike the thread-pool show commands, there is no try/catch here, so exceptions from the
        // lookup propagate unchanged.
        ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);

        TmConfigType tmConfigType = getTmConfigType(serverType);

        // The wrapper returned by showConfiguration replaces the local one, so the returned object
        // is what gets printed.
        configResult = showConfiguration(configResult, tmConfigType);

        return print(configResult, optionParser.isDetail());
    }

    @Override
    public String getName() {
        return "show-transaction-manager";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "show-tm", "showtm" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._03);
    }

}
