/*
 * Deletes one named listener from a server in the editable domain configuration, but only when
 * nothing else in that server still refers to it. After taking the exclusive configuration lock,
 * run finds the server and listener. It then checks the web engine's http, ajp13 and tcp
 * listeners, the JMS engine's service configs and the server's base listener for that name. Only
 * then does it remove the listener, save the domain and activate it. The first reference found
 * stops the command, and any failure after locking cancels the pending edit before rethrowing as a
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
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.JmsServiceConfigType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.WebConnectionsType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Remove listener from specified server.
 */
public class RemoveListenerCommand extends AbstractUtilCommand {

    private static final String NAME = "name";

    public Options getOptions() {
        Options options = getServerOptions();

        Option name = new Option(NAME, true, getMessage(JeusMessage_NetworkCommands.Network_1));
        name.setArgName(getMessage(JeusMessage_NetworkCommands.Network_10));
        // Required, so a missing name is rejected by commons-cli before run.
        name.setRequired(true);
        options.addOption(name);

        // Lets the caller take the exclusive configuration lock by force.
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
        // Acquired outside the try block, so only failures after locking reach the cancel in the
        // handler.
        cfgManager.tryLockExclusive(cli.hasOption("forceLock"));

        try {
            DomainType domain = (DomainType) cfgManager.getEditingDomainType();
            ServerType serverType = AbstractConfigurationCommand.findUserDefinedServerType(server, domain);
            if (serverType == null) {
                throw new CommandException(JeusMessage_NetworkCommands.Network_28, server);
            }

            // The filter expression matches listeners by name; no match ends the command with
            // Network_22 before any reference check.
            ListenerType listenerType =
                    (ListenerType) Utils.read(serverType.getListeners(), "listener.{? name == '" + name + "' }");
            if (listenerType == null) {
                throw new CommandException(JeusMessage_NetworkCommands.Network_22, name);
            }

            // All reference checks run before the removal, so a refused command leaves the
            // listener list as it was; the web connection checks are skipped when there is no web
            // connections element.
            WebConnectionsType webConnectionsType = serverType.getWebEngine().getWebConnections();

            if (webConnectionsType != null) {
                List<HttpListenerType> httpConnTypes = webConnectionsType.getHttpListener();

                // Each check compares a connector's server-listener reference with the name and
                // reports the first hit with Network_23, the element kind and the connector's
                // name; an http-listener that refers to this listener blocks removal before the
                // ajp13 and tcp lists are looked at.
                for (HttpListenerType hct : httpConnTypes) {
                    if (hct.getServerListenerRef().equals(name)) {
                        throw new CommandException(JeusMessage_NetworkCommands.Network_23, "http-listener", hct.getName());
                    }
                }

                List<Ajp13ListenerType> ajpConnTypes = webConnectionsType.getAjp13Listener();

                for (Ajp13ListenerType act : ajpConnTypes) {
                    if (act.getServerListenerRef().equals(name)) {
                        throw new CommandException(JeusMessage_NetworkCommands.Network_23, "ajp13-listener", act.getName());
                    }
                }

                List<TcpListenerType> tcpConnTypes = webConnectionsType.getTcpListener();

                for (TcpListenerType tct : tcpConnTypes) {
                    if (tct.getServerListenerRef().equals(name)) {
                        throw new CommandException(JeusMessage_NetworkCommands.Network_23, "tcp-listener", tct.getName());
                    }
                }
            }

            List<JmsServiceConfigType> jstList = serverType.getJmsEngine().getServiceConfig();
            for (JmsServiceConfigType jst : jstList) {
                // Only service configs that set a listener name are compared; unset ones are
                // skipped.
                if (jst.isSetListenerName() && jst.getListenerName().equals(name)) {
                    throw new CommandException(JeusMessage_NetworkCommands.Network_23, "jms-engine/service-config", jst.getName());
                }
            }

            // The listener named as base cannot be removed even when nothing else refers to it;
            // this ends with Network_27.
            if (serverType.getListeners().getBase().equals(name)) {
                throw new CommandException(JeusMessage_NetworkCommands.Network_27);
            }

            // Removes the same object the filter returned from the server's listener list.
            serverType.getListeners().getListener().remove(listenerType);

            cfgManager.saveDomainType(domain);
            // Activation must report a domain change; otherwise the command fails with _04 inside
            // the try, which also cancels the edit.
            Map<ConfigurationType, ConfigurationChange> map = cfgManager.activate();

            ConfigurationChange cfgChange = map.get(ConfigurationType.DOMAIN_TYPE);
            if (cfgChange == null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._04));
            }

            result.setMessage(getMessageForResult(cfgChange));
            result.setPostMessage(JeusMessage_NetworkCommands.Network_26, server);
        } catch (Throwable t) {
            if (cfgManager.currentUserHasLock()) {
                cfgManager.cancel();
            }

            throw (t instanceof CommandException ? (CommandException) t : new CommandException(t));
        }

        return result;
    }

    public String[] getAliases() {
        return new String[] { "removelistener", "deletelistener" };
    }

    public String getName() {
        return "remove-listener";
    }

    public int getDescriptionMsgNumber() {
        return JeusMessage_NetworkCommands.Network_21;
    }

    public String getTemplateName() {
        return TableTemplate.class.getName();
    }
}
