/*
 * Adds a new network listener to one user-defined server in the domain configuration, using values
 * from the command line, and then activates the change. getOptions declares the accepted options,
 * with name and port marked required. run takes an exclusive configuration lock and checks the
 * port range. It then rejects a port or name already used by one of the server's listeners and
 * builds a ListenerType from whichever optional values were given. Finally it saves and activates
 * the edited domain, and it cancels the edit on any failure while the lock is still held.
 */
package jeus.tool.console.command.network;

import static jeus.tool.console.message.JeusMessage_NetworkCommands.*;

import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Console command registered as add-listener, with the aliases addlistener and createlistener;
 * getSecurity reuses that command name.
 */
public class AddListenerCommand extends AbstractUtilCommand {
    private static final String NAME = "name";
    private static final String ADDRESS = "addr";
    private static final String PORT = "port";
    private static final String SELECTORS = "selectors";
    private static final String DUAL_SELECTOR = "dual";
    private static final String BACKLOG = "backlog";
    private static final String READ_TIMEOUT = "timeout";
    private static final String KEEPALIVE_TIMEOUT = "keepaliveTimeout";
    /**
     * THREAD_NUM is the long name and THREAD_NUM_SHORT the short name of the same option, and run
     * checks the option by its long name.
     */
    private static final String THREAD_NUM = "reservedthreads";
    private static final String THREAD_NUM_SHORT = "rt";

    @Override
    public Options getOptions() {
        // The listener options are appended to whatever getServerOptions returns, and run reads
        // the target server under the key "server".
        Options options = getServerOptions();

        Option nameOption = new Option(NAME, true, getMessage(Network_1));
        nameOption.setArgName(getMessage(Network_10));
        // Marking name and port required lets commons-cli reject a command line that lacks either
        // one before run sees it.
        nameOption.setRequired(true);
        options.addOption(nameOption);

        Option addrOpton = new Option(ADDRESS, true, getMessage(Network_2));
        addrOpton.setArgName(getMessage(Network_11));
        options.addOption(addrOpton);

        Option portOption = new Option(PORT, true, getMessage(Network_3));
        portOption.setArgName(getMessage(Network_12));
        portOption.setRequired(true);
        options.addOption(portOption);

        Option selectorsOption = new Option(SELECTORS, true, getMessage(Network_5));
        selectorsOption.setArgName(getMessage(Network_14));
        options.addOption(selectorsOption);

        // A flag that takes no argument: its presence alone turns on the dual selector in run.
        Option dualOption = new Option(DUAL_SELECTOR, false, getMessage(Network_6));
        options.addOption(dualOption);

        Option backlogOption = new Option(BACKLOG, true, getMessage(Network_7));
        backlogOption.setArgName(getMessage(Network_16));
        options.addOption(backlogOption);

        Option readTimeoutOption = new Option(READ_TIMEOUT, true, getMessage(Network_8));
        readTimeoutOption.setArgName(getMessage(Network_17));
        options.addOption(readTimeoutOption);

        Option httpKeepaliveTimeoutOption = new Option(KEEPALIVE_TIMEOUT, true, getMessage(Network_29));
        httpKeepaliveTimeoutOption.setArgName(getMessage(Network_30));
        options.addOption(httpKeepaliveTimeoutOption);

        Option threadNumOption = new Option(THREAD_NUM_SHORT, THREAD_NUM, true, getMessage(Network_9));
        threadNumOption.setArgName(getMessage(Network_18));
        options.addOption(threadNumOption);

        // When -f/--forceLock is present, run passes true to tryLockExclusive.
        Option forceLockOption = new Option("f", "forceLock", false,
                getMessage(JeusMessage_DomainConfigurationCommands._14));
        options.addOption(forceLockOption);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine parameter, ConsoleContext context) throws jeus.tool.console.executor.CommandException {
        Result result = new Result();

        String server = parameter.getOptionValue("server");
        String name = parameter.getOptionValue(NAME);
        ConfigurationManager configurationManger = ConfigurationManager.getInstance();
        // The lock is taken before the try block, and every edit below works on the editing domain
        // while this user holds it.
        configurationManger.tryLockExclusive(parameter.hasOption("forceLock"));
        try {
            DomainType domainType = (DomainType) configurationManger.getEditingDomainType();
            ServerType serverType = AbstractConfigurationCommand.findUserDefinedServerType(server, domainType);
            if (serverType == null)
                throw new CommandException(Network_28, server);

            // Integer.valueOf throws NumberFormatException for text that is not a number; the
            // catch below cancels the edit and wraps that exception in a CommandException.
            int newPort = Integer.valueOf(parameter.getOptionValue(PORT));
            // The range is inclusive: 0 and 65535 pass, while -1 or 65536 is rejected with
            // Network_33.
            if ((newPort < 0) || (newPort > 65535)) {
                throw new CommandException(Network_33, newPort);
            }

            // The port is compared before the name, so an existing listener that matches both
            // values reports the port error Network_31.
            for (ListenerType listener : serverType.getListeners().getListener()) {
                if (listener.getListenPort() == newPort)
                    throw new CommandException(Network_31, server);

                if (listener.getName().equals(name))
                    throw new CommandException(Network_32, server);
            }

            // Only name and port are always set; every other field is set only when its option
            // appears, so absent options keep the ListenerType defaults.
            ListenerType listener = new ListenerType();
            listener.setName(name);
            listener.setListenPort(newPort);
            if (parameter.hasOption(ADDRESS))
                listener.setListenAddress(parameter.getOptionValue(ADDRESS));

            if (parameter.hasOption(SELECTORS))
                listener.setSelectors(Integer.valueOf(parameter.getOptionValue(SELECTORS)));

            if (parameter.hasOption(DUAL_SELECTOR))
                listener.setUseDualSelector(true);

            if (parameter.hasOption(BACKLOG))
                listener.setBacklog(Integer.valueOf(parameter.getOptionValue(BACKLOG)));

            if (parameter.hasOption(READ_TIMEOUT))
                listener.setReadTimeout(Integer.valueOf(parameter.getOptionValue(READ_TIMEOUT)));

            if (parameter.hasOption(KEEPALIVE_TIMEOUT))
                listener.setKeepAliveTimeout(Long.valueOf(parameter.getOptionValue(KEEPALIVE_TIMEOUT)));

            if (parameter.hasOption(THREAD_NUM))
                listener.setReservedThreadNum(Integer.valueOf(parameter.getOptionValue(THREAD_NUM)));

            // Adding the listener to the server's own list puts it inside domainType, which is the
            // object saved next.
            serverType.getListeners().getListener().add(listener);

            // The domain must be saved before it is activated. activate returns changes keyed by
            // configuration type, and a missing DOMAIN_TYPE entry is treated as failure.
            configurationManger.saveDomainType(domainType);
            Map<ConfigurationType, ConfigurationChange> changes = configurationManger.activate();
            ConfigurationChange change = changes.get(ConfigurationType.DOMAIN_TYPE);
            if (change == null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._04));
            }
            result.setMessage(getMessageForResult(change));
            result.setPostMessage(Network_25, server, name);
            return result;
        } catch (Throwable th) {
            if (configurationManger.currentUserHasLock()) {
                configurationManger.cancel();
            }
            if (th instanceof CommandException) {
                throw (CommandException) th;
            }
            throw new CommandException(th);
        }
    }

    @Override
    public String[] getAliases() {
        return new String[]{"addlistener", "createlistener"};
    }

    @Override
    public String getName() {
        return "add-listener";
    }

    @Override
    public int getDescriptionMsgNumber() {
        return Network_19;
    }

    @Override
    public String getTemplateName() {
        return TableTemplate.class.getName();
    }
}
