/*
 * Console command that edits the domain's system clustering framework settings from command-line
 * options and applies them immediately. getOptions declares one option with an argument per
 * setting, plus a -f/--forceLock flag. run takes the configuration manager's exclusive edit lock
 * and copies each option that is present into the editing domain's SystemClusteringFrameworkType.
 * It then saves the domain under the change name system-clustering-framework, activates it and
 * turns the activation result for the domain type into the command message. A finally block calls
 * cancel on every path, both success and failure.
 */
package jeus.tool.console.command.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_SystemClusteringFrameworkCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ScfTransportType;
import jeus.xml.binding.jeusDD.SystemClusteringFrameworkType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ConfigSystemClusteringFrameworkCommand extends AbstractUtilCommand {
    /**
     * Short option names, each taking one argument that maps to one field of the clustering
     * framework settings; run reads the values back through these same constants.
     */
    private static final String ADDR = "addr";
    private static final String PORT = "port";
    private static final String TRANSPORT = "transport";
    private static final String DISCOVERY = "discovery";
    private static final String DETECT = "detect";

    /**
     * Thread pool bounds; run stores each one as given, independently of the other.
     */
    private static final String MAX = "max";
    private static final String MIN = "min";

    @Override
    public Options getOptions() {
        Options options = new Options();

        Option addr = new Option(ADDR, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._02));
        addr.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._03));
        options.addOption(addr);

        Option port = new Option(PORT, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._04));
        port.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._05));
        options.addOption(port);

        Option transport = new Option(TRANSPORT, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._06));
        transport.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._07));
        options.addOption(transport);

        Option discover = new Option(DISCOVERY, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._08));
        discover.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._09));
        options.addOption(discover);

        Option detect = new Option(DETECT, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._10));
        detect.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._11));
        options.addOption(detect);

        Option max = new Option(MAX, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._14));
        max.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._15));
        options.addOption(max);

        Option min = new Option(MIN, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._16));
        min.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._17));
        options.addOption(min);

        // The only option with a long name; run tests it as forceLock, which commons-cli resolves
        // to the same option as -f, and passes its presence as the boolean argument of
        // tryLockExclusive.
        Option forceLock = new Option("f", "forceLock", false, getMessage(JeusMessage_DomainConfigurationCommands._14));
        options.addOption(forceLock);

        return options;
    }

    @Override
    public String getSecurity() {
        // The security identifier is the command name itself.
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        List<String> changeList = new ArrayList<String>();

        ConfigurationManager manager = ConfigurationManager.getInstance();

        try {
            // Taken before getEditingDomainType; a failure here goes to the catch below, and the
            // finally still calls cancel.
            manager.tryLockExclusive(cli.hasOption("forceLock"));
            DomainType domainType = (DomainType) manager.getEditingDomainType();

            SystemClusteringFrameworkType scfType = domainType.getSystemClusteringFramework();

            // Each setter runs only when its option was given, so settings not named on the
            // command line keep their current values.
            if (cli.hasOption(ADDR)) {
                scfType.setTransportAddress(cli.getOptionValue(ADDR));
            }

            if (cli.hasOption(PORT)) {
                // Numeric options are parsed with Integer.valueOf or Long.valueOf; an argument
                // such as port=abc throws NumberFormatException, which the catch wraps into a
                // CommandException before saveDomainType is reached.
                scfType.setTransportPort(Integer.valueOf(cli.getOptionValue(PORT)));
            }

            if (cli.hasOption(TRANSPORT)) {
                // The argument is upper-cased before the enum lookup, so a lower-case spelling of
                // a ScfTransportType constant name matches; an unknown name makes valueOf throw
                // IllegalArgumentException, which is wrapped the same way.
                scfType.setTransport(ScfTransportType.valueOf(cli.getOptionValue(TRANSPORT).toUpperCase()));
            }

            if (cli.hasOption(DISCOVERY)) {
                scfType.setLeaderDiscoveryTimeout(Long.valueOf(cli.getOptionValue(DISCOVERY)));
            }

            if (cli.hasOption(DETECT)) {
                scfType.setFailureDetectionTimeout(Long.valueOf(cli.getOptionValue(DETECT)));
            }

            if (cli.hasOption(MAX)) {
                scfType.setMaxThreadPoolSize(Integer.valueOf(cli.getOptionValue(MAX)));
            }

            if (cli.hasOption(MIN)) {
                scfType.setMinThreadPoolSize(Integer.valueOf(cli.getOptionValue(MIN)));
            }

            // The change list always names system-clustering-framework, even when no setting
            // option was passed, so saving and activation still take place.
            changeList.add("system-clustering-framework");

            manager.saveDomainType(domainType, changeList);

            // activate returns one change per configuration type; only the DOMAIN_TYPE entry is
            // used, and if it is absent the command fails instead of reporting success.
            Map<ConfigurationType, ConfigurationChange> configurationChangeMap = manager.activate();
            ConfigurationChange configurationChange = configurationChangeMap.get(ConfigurationType.DOMAIN_TYPE);
            if(configurationChange == null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._04));
            }

            result.setMessage(getMessageForResult(configurationChange));
            // The post message is given as a message constant, while setMessage above receives
            // text that has already been built.
            result.setPostMessage(JeusMessage_SystemClusteringFrameworkCommands._21);
            return result;
        } catch (Throwable t) {
            // Any Throwable, including parse errors from the option values, leaves run as a
            // CommandException; an existing CommandException is rethrown unchanged.
            throw t instanceof CommandException ? (CommandException) t : new CommandException(t);
        } finally {
            // Runs on both success and failure, after activate as well.
            manager.cancel();
        }
    }

    @Override
    public String[] getAliases() {
        // Short forms accepted in place of the full command name.
        return new String[]{"config-scf", "configscf", "scf"};
    }

    @Override
    public String getName() {
        return "config-system-clustering-framework";
    }

    @Override
    public String getTemplateName() {
        return TableTemplate.class.getName();
    }

    @Override
    public int getDescriptionMsgNumber() {
        // Message number used for this command's help description.
        return JeusMessage_SystemClusteringFrameworkCommands._01;
    }
}
