/*
 * Changes the settings of one named listener of a server in the editable domain configuration and
 * applies the change. run first takes the exclusive configuration lock, optionally by force, then
 * finds the server and listener and applies only the options given on the command line. It then
 * saves the edited domain and activates it. A new port is accepted only if no other listener of
 * the same server already uses it. Any failure after locking, including a badly formatted number,
 * cancels the pending edit while this user still holds the lock and is rethrown as a
 * CommandException.
 */
package jeus.tool.console.command.network;

import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_NetworkCommands;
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
 * Modify listener in specified server.
 */
public class ModifyListenerCommand extends AbstractUtilCommand {

    /**
     * Option keys; run tests for them through the same constants, so renaming one here changes the
     * command-line flag that is accepted.
     */
    private static final String NAME = "name";
    private static final String ADDRESS = "addr";
    private static final String PORT = "port";
    private static final String SELECTORS = "selectors";
    private static final String DUAL_SELECTOR = "dual";
    private static final String BACKLOG = "backlog";
    private static final String READ_TIMEOUT = "timeout";
    private static final String KEEPALIVE_TIMEOUT = "keepaliveTimeout";
    private static final String THREAD_NUM = "reservedthreads";
    private static final String THREAD_NUM_SHORT = "rt";

    public Options getOptions() {
        Options options = getServerOptions();

        Option name = new Option(NAME, true, getMessage(JeusMessage_NetworkCommands.Network_1));
        name.setArgName(getMessage(JeusMessage_NetworkCommands.Network_10));
        // The listener name is required, so commons-cli rejects the command before run when it is
        // missing.
        name.setRequired(true);
        options.addOption(name);

        Option addr = new Option(ADDRESS, true, getMessage(JeusMessage_NetworkCommands.Network_2));
        addr.setArgName(getMessage(JeusMessage_NetworkCommands.Network_11));
        options.addOption(addr);

        Option port = new Option(PORT, true, getMessage(JeusMessage_NetworkCommands.Network_3));
        port.setArgName(getMessage(JeusMessage_NetworkCommands.Network_12));
        options.addOption(port);

        Option selectors = new Option(SELECTORS, true, getMessage(JeusMessage_NetworkCommands.Network_5));
        selectors.setArgName(getMessage(JeusMessage_NetworkCommands.Network_14));
        options.addOption(selectors);

        // A flag with no argument: giving it turns dual selectors on, and leaving it out keeps the
        // current setting, since run has no branch that writes false.
        Option useDualSelector = new Option(DUAL_SELECTOR, false, getMessage(JeusMessage_NetworkCommands.Network_6));
        options.addOption(useDualSelector);

        Option backlog = new Option(BACKLOG, true, getMessage(JeusMessage_NetworkCommands.Network_7));
        backlog.setArgName(getMessage(JeusMessage_NetworkCommands.Network_16));
        options.addOption(backlog);

        Option readTimeout = new Option(READ_TIMEOUT, true, getMessage(JeusMessage_NetworkCommands.Network_8));
        readTimeout.setArgName(getMessage(JeusMessage_NetworkCommands.Network_17));
        options.addOption(readTimeout);

        Option keepaliveTimeout = new Option(KEEPALIVE_TIMEOUT, true, getMessage(JeusMessage_NetworkCommands.Network_29));
        keepaliveTimeout.setArgName(getMessage(JeusMessage_NetworkCommands.Network_30));
        options.addOption(keepaliveTimeout);

        // Registered with short name rt and long name reservedthreads; run checks the long name,
        // which commons-cli matches for either spelling.
        Option reservedThreadNum =
                new Option(THREAD_NUM_SHORT, THREAD_NUM, true, getMessage(JeusMessage_NetworkCommands.Network_9));
        reservedThreadNum.setArgName(getMessage(JeusMessage_NetworkCommands.Network_18));
        options.addOption(reservedThreadNum);

        // When set, run asks the configuration manager to take the exclusive lock by force.
        Option forceLock = new Option("f", "forceLock", false, getMessage(JeusMessage_DomainConfigurationCommands._14));
        options.addOption(forceLock);

        return options;
    }

    public String getSecurity() {
        return this.getName();
    }

    public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {
        Result result = new Result();
        String name = cli.getOptionValue(NAME);
        String server = cli.getOptionValue("server");

        ConfigurationManager cfgManager = ConfigurationManager.getInstance();
        // Taken before the try block, so a failure to lock is not followed by the cancel in the
        // handler below.
        cfgManager.tryLockExclusive(cli.hasOption("forceLock"));

        try {
            // Edits go to the editing copy of the domain; saveDomainType and activate further down
            // apply them.
            DomainType domain = (DomainType) cfgManager.getEditingDomainType();
            ServerType serverType = AbstractConfigurationCommand.findUserDefinedServerType(server, domain);
            if (serverType == null) {
                throw new CommandException(JeusMessage_NetworkCommands.Network_28, server);
            }

            ListenerType listenerType =
                    (ListenerType) Utils.read(serverType.getListeners(), "listener.{? name == '" + name + "' }");
            if (listenerType == null) {
                throw new CommandException(JeusMessage_NetworkCommands.Network_22, name);
            }

            if (cli.hasOption(PORT)) {
                // Integer.valueOf throws NumberFormatException on text such as 80a; the catch
                // below turns it into a CommandException after cancelling.
                int newPort = Integer.valueOf(cli.getOptionValue(PORT));
                List<ListenerType> listenerTypes = serverType.getListeners().getListener();
                // Skips the listener being edited by name, so resetting it to its own port passes;
                // with listeners a on 9736 and b on 9741, moving a to 9741 stops with Network_31,
                // while moving a to 9736 is accepted.
                for (ListenerType lt : listenerTypes) {
                    if (!lt.getName().equals(name) && lt.getListenPort() == newPort) {
                        throw new CommandException(JeusMessage_NetworkCommands.Network_31, server);
                    }
                }
                listenerType.setListenPort(newPort);
            }

            // Each remaining option overwrites one property only when present; absent options
            // leave the stored value untouched.
            if (cli.hasOption(ADDRESS)) {
                listenerType.setListenAddress(cli.getOptionValue(ADDRESS));
            }

            if (cli.hasOption(SELECTORS)) {
                listenerType.setSelectors(Integer.valueOf(cli.getOptionValue(SELECTORS)));
            }

            if (cli.hasOption(DUAL_SELECTOR)) {
                listenerType.setUseDualSelector(true);
            }

            if (cli.hasOption(BACKLOG)) {
                listenerType.setBacklog(Integer.valueOf(cli.getOptionValue(BACKLOG)));
            }

            if (cli.hasOption(READ_TIMEOUT)) {
                listenerType.setReadTimeout(Integer.valueOf(cli.getOptionValue(READ_TIMEOUT)));
            }

            if (cli.hasOption(KEEPALIVE_TIMEOUT)) {
                listenerType.setKeepAliveTimeout(Long.valueOf(cli.getOptionValue(KEEPALIVE_TIMEOUT)));
            }

            if (cli.hasOption(THREAD_NUM)) {
                listenerType.setReservedThreadNum(Integer.valueOf(cli.getOptionValue(THREAD_NUM)));
            }

            // Writes the edited domain and activates it; the returned map is then looked up by
            // configuration type.
            cfgManager.saveDomainType(domain);
            Map<ConfigurationType, ConfigurationChange> map = cfgManager.activate();

            ConfigurationChange cfgChange = map.get(ConfigurationType.DOMAIN_TYPE);
            // A missing domain entry is reported with message _04; because it is thrown inside the
            // try, it also cancels the edit.
            if (cfgChange == null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._04));
            }

            result.setMessage(getMessageForResult(cfgChange));
            result.setPostMessage(JeusMessage_NetworkCommands.Network_25, server, name);
        } catch (Throwable t) {
            if (cfgManager.currentUserHasLock()) {
                cfgManager.cancel();
            }

            // CommandExceptions keep their own message; anything else is wrapped.
            throw (t instanceof CommandException ? (CommandException) t : new CommandException(t));
        }

        return result;
    }

    public String[] getAliases() {
        return new String[] { "modifylistener", "editlistener" };
    }

    public String getName() {
        return "modify-listener";
    }

    public int getDescriptionMsgNumber() {
        return JeusMessage_NetworkCommands.Network_20;
    }

    public String getTemplateName() {
        return TableTemplate.class.getName();
    }
}
