/*
 * Shows the thread-pool configuration of one service on a server, read from the domain
 * configuration. It runs only on the admin server. run parses the options with
 * ShowThreadPoolOptionParser, looks up the server with findServerTypeIncludingServerTemplate, and
 * fills a SHOW result from the inherited show method. The listed restrictions are reused by
 * getOptions for the help text and by the parser for validation.
 */
package jeus.tool.console.command.configuration;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowServiceThreadPoolCommand extends ModifyServiceThreadPoolCommand {

    @Override
    public Options getOptions() {
        Options options = new Options();

        options.addOption(createRequiredServerArgumentOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1161)));

        // The help text lists the permitted service values from serviceRestriction, the same list
        // the parser validates against.
        options.addOption(createServiceOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1162, ConsoleUtil
                        .toString(serviceRestriction)), true));

        return options;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new ShowThreadPoolOptionParser(cli);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // Checked before any option parsing, so on a non-admin server no option is read and the
        // console gets a message naming this command.
        if (!isAdminServer()) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._03, getName()));
        }

        // invoke() must run before the getters are used; it is what fills serverName and
        // serviceName.
        DynamicConfigurationOptionParser optionParser = (DynamicConfigurationOptionParser) getOptionParser(cli).invoke();
    
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        ConfigurationManager configManager = ConfigurationManager.getInstance();

        try {
            DomainType domainType = (DomainType) configManager.getXmlDomainType();
            ShowThreadPoolOptionParser threadPoolOptionParser = (ShowThreadPoolOptionParser) optionParser;
            String serverName = threadPoolOptionParser.getServerName();
            String serviceName = threadPoolOptionParser.getServiceName();

            ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
            configResult.setAction(Action.SHOW);
            // The map returned by the inherited show method becomes the result's current configs.
            configResult.setCurrentConfigs(show(serverType, serviceName));
        } catch (Exception e) {
            // CommandExceptions pass through unchanged. Any other exception has its stack trace
            // printed and is wrapped with its message and original cause.
            if (e instanceof CommandException) {
                throw (CommandException) e;
            } else {
                e.printStackTrace();
                throw new CommandException(e.getMessage(), e);
            }
        }

        // Printing uses the detail flag kept by the base option parser.
        return print(configResult, optionParser.isDetail());
    }

    @Override
    public String getName() {
        return "show-service-thread-pool";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "show-svctp", "showsvctp" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._07);
    }

    private class ShowThreadPoolOptionParser extends DynamicConfigurationOptionParser {
        private String serverName = null;
        private String serviceName = null;
    
        public ShowThreadPoolOptionParser(CommandLine cli) {
            super(cli);
        }
    
        public String getServerName() {
            return serverName;
        }
    
        public String getServiceName() {
            return serviceName;
        }
    
        /**
         * Each field stays null when its option is missing.
         */
        public ShowThreadPoolOptionParser invoke() throws CommandException {
            if (cli.hasOption("server")) {
                serverName = cli.getOptionValue("server");
            }
    
            if (cli.hasOption("service")) {
                // Reads the value only through validateChoiceOption against serviceRestriction, so
                // a stored service name has passed that check.
                serviceName = validateChoiceOption("service", AbstractModifyThreadPoolCommand.serviceRestriction);
            }
    
            return this;
        }
    }

}
