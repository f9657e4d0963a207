/*
 * Edits the dedicated thread pool settings of one service on a server in the domain configuration,
 * or shows those settings when no setting option is given. process parses the command line through
 * a DedicatedThreadPoolOptionParser and looks the server up, including server templates. It then
 * either calls change, which clears any shared pooling and writes only the values that were
 * supplied, or returns show's ordered map of current values. After a change it registers two
 * follow-up show commands and the service's changes query on the result. Both paths go through
 * getDedicatedThreadPoolType, so the service always ends up with a dedicated pool element, even
 * one that is only being shown.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ActionOnStuckThreadType;
import jeus.xml.binding.jeusDD.DedicatedPoolType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Command for setting service thread pool configuration
 */
public class ModifyServiceThreadPoolCommand extends AbstractModifyThreadPoolCommand
{
    @Override
    public Options getOptions(Options options) {
        // The service option's help text lists the names in serviceRestriction, and the parser's
        // invoke checks the given value against the same collection.
        options.addOption(createServiceOption(ConsoleMessageBundle.getMessage(
                JeusMessage_DomainConfigurationCommands._320, ConsoleUtil.toString(serviceRestriction)), true));
        options = super.getOptions(options);
        return options;
    }

    @Override
    public String getName() {
        return "modify-service-thread-pool";
    }

    @Override
    public String[] getAliases() {
        return new String[] {"modify-svctp", "modifysvctp", "svctpconfig", "svctpconf"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._05);
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        // process casts its parser argument to this subclass, so the parser made here and that
        // cast must stay the same type.
        return new DedicatedThreadPoolOptionParser(cli);
    }

    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
        DedicatedThreadPoolOptionParser dedicatedThreadPoolOptionParser = (DedicatedThreadPoolOptionParser) optionParser;
        String serverName = dedicatedThreadPoolOptionParser.getServerName();
        String serviceName = dedicatedThreadPoolOptionParser.getServiceName();

        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(
                JeusMessage_ThreadManagementCommands._03, serviceName, serverName));

        ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
        // When changed() is false no setting option was supplied, so the command only reports the
        // current configuration.
        if (dedicatedThreadPoolOptionParser.changed()) {
            change(dedicatedThreadPoolOptionParser, serviceName, serverType);

            // Both show commands take the argument form "<server> -service <service>", which
            // reopens the same service's view after the change.
            configResult.addShowCommand(new ShowServiceThreadPoolCommand().getName(), serverName + " -"
                    + "service" + " " + serviceName);
            configResult.addShowCommand(getName(), serverName + " -" + "service" + " "
                    + serviceName);
            configResult.addChangesQuery(getServiceQuery(serverName, serviceName));
        } else {
            configResult.setAction(Action.SHOW);
            configResult.setCurrentConfigs(show(serverType, serviceName));
        }

        return configResult;
    }

    /**
     * Copies the supplied values into the service's dedicated pool; any value the parser left
     * unset fails its guard below, so the stored value is kept.
     */
    private void change(DedicatedThreadPoolOptionParser dedicatedThreadPoolOptionParser, String serviceName,
            ServerType serverType) {
        ThreadPoolingType poolingType = getPoolingType(serviceName, serverType);
        // The shared setting is removed before the dedicated element is fetched and filled in, so
        // the service is not left with both kinds of pooling set.
        if (poolingType.isSetShared()) {
            poolingType.setShared(null);
        }

        DedicatedPoolType dedicatedPoolType = getDedicatedThreadPoolType(serviceName, serverType);

        int min = dedicatedThreadPoolOptionParser.getMin();
        int max = dedicatedThreadPoolOptionParser.getMax();
        long keepalivetime = dedicatedThreadPoolOptionParser.getKeepalivetime();
        int queueSize = dedicatedThreadPoolOptionParser.getQueueSize();
        long maxStuckTime = dedicatedThreadPoolOptionParser.getMaxStuckTime();
        ActionOnStuckThreadType actionOnStuck = dedicatedThreadPoolOptionParser.getActionOnStuck();
        long stuckThreadCheckPeriod = dedicatedThreadPoolOptionParser.getStuckThreadCheckPeriod();

        // Only min accepts zero (>= 0); the other numeric guards need a positive value, so, for
        // example, min 0 is written while max 0 or queue size 0 leaves the stored value unchanged.
        if (min >= 0) {
            dedicatedPoolType.setMin(min);
        }
        if (max > 0) {
            dedicatedPoolType.setMax(max);
        }
        if (keepalivetime > 0) {
            dedicatedPoolType.setKeepAliveTime(keepalivetime);
        }
        if (queueSize > 0) {
            dedicatedPoolType.setQueueSize(queueSize);
        }

        // A stuck-thread element is created on demand, so a change always leaves one in place,
        // even if no stuck-thread option was given.
        StuckThreadHandlingType runningStuckThreadHandlingType = dedicatedPoolType.getStuckThreadHandling();
        if (runningStuckThreadHandlingType == null) {
            runningStuckThreadHandlingType = objectFactory.createStuckThreadHandlingType();
            dedicatedPoolType.setStuckThreadHandling(runningStuckThreadHandlingType);
        }

        // A maximum stuck time or check period of 0 or less is skipped, and a null action leaves
        // the current action as it is.
        if (maxStuckTime > 0) {
            runningStuckThreadHandlingType.setMaxStuckThreadTime(maxStuckTime);
        }
        if (actionOnStuck != null) {
            runningStuckThreadHandlingType.setActionOnStuckThread(actionOnStuck);
        }
        if (stuckThreadCheckPeriod > 0) {
            runningStuckThreadHandlingType.setStuckThreadCheckPeriod(stuckThreadCheckPeriod);
        }
    }

    /**
     * Returns display-name to value pairs in a LinkedHashMap so they print in insertion order:
     * pool sizes and keep-alive first, then the stuck-thread values only when that element exists.
     */
    protected Map<String, Object> show(ServerType serverType, String serviceName) {
        DedicatedPoolType dedicatedPoolType = getDedicatedThreadPoolType(serviceName, serverType);
        StuckThreadHandlingType runningStuckThreadHandlingType = dedicatedPoolType.getStuckThreadHandling();
        Map<String, Object> configValues = new LinkedHashMap<String, Object>();
        configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._10), dedicatedPoolType.getMin());
        configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._11), dedicatedPoolType.getMax());
        configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._12), dedicatedPoolType.getKeepAliveTime());
        configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._13), dedicatedPoolType.getQueueSize());

        if (runningStuckThreadHandlingType != null) {
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._14),
                    runningStuckThreadHandlingType.getMaxStuckThreadTime());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._15),
                    runningStuckThreadHandlingType.getActionOnStuckThread());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._16),
                    runningStuckThreadHandlingType.getStuckThreadCheckPeriod());
        }

        return configValues;
    }

    /**
     * Returns the service's existing dedicated pool. If there is none, it attaches the new empty
     * pool made by objectFactory to the pooling element and returns that, so callers never get
     * null.
     */
    private DedicatedPoolType getDedicatedThreadPoolType(String serviceName, ServerType serverType) {
        ThreadPoolingType poolingType = getPoolingType(serviceName, serverType);

        DedicatedPoolType dedicatedPoolType = poolingType.getDedicated();
        DedicatedPoolType newDedicatedPoolType = objectFactory.createDedicatedPoolType();
        if (dedicatedPoolType == null) {
            dedicatedPoolType = newDedicatedPoolType;
            poolingType.setDedicated(dedicatedPoolType);
        }
        return dedicatedPoolType;
    }

    /**
     * Adds the service option to the thread-pool options parsed by the base parser.
     */
    private class DedicatedThreadPoolOptionParser extends AbstractModifyThreadPoolCommand.ThreadPoolOptionParser
    {
        private String serviceName = null;

        public DedicatedThreadPoolOptionParser(CommandLine cli) {
            super(cli);
        }

        public String getServiceName() {
            return serviceName;
        }

        @Override
        public DedicatedThreadPoolOptionParser invoke() throws CommandException {
            // The base options are parsed first. serviceName stays null when the service option is
            // absent; otherwise validateChoiceOption takes it with serviceRestriction as the
            // allowed choices.
            super.invoke();

            if (cli.hasOption("service")) {
                serviceName = validateChoiceOption("service", serviceRestriction);
            }
            return this;
        }
    }
}
