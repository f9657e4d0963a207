/*
 * Implements the remove-web-listener console command, which deletes a named web connection from
 * the web engine configuration of each target server. run refuses the reserved ADMIN-HTTP name
 * before any lock is taken. Then, holding an exclusive configuration lock, it calls
 * removeWebConnection once per server and saves the editing domain with the queries that
 * removeWebConnection collected. removeWebConnection searches the AJP13, HTTP, TCP and composite
 * listener lists in that order and removes the first listener whose name matches. A server without
 * the listener makes removeWebConnection throw, which ends the loop before the save and triggers
 * the cancel of the pending edit.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.CommonWebConnectionType;
import jeus.xml.binding.jeusDD.CompositeListenerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.WebConnectionsType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveWebListenerCommand extends WebEngineAbstractCommand {
    private static final String COMMAND_NAME = "remove-web-listener";

    /** "Argument" option names. */
    protected static final String WEB_CONNECTION_NAME_OPTION_NAME = "name";

    @SuppressWarnings("static-access")
    public final Options getOptions() {
        Options options = super.getOptions();

        // Marked required, so run reads the connection name without a null check.
        ArgumentOption nameOption = new ArgumentOption(WEB_CONNECTION_NAME_OPTION_NAME,
                getMessage(JeusMessage_WebCommands.RemoveWebListener_2102));
        nameOption.setRequired(true);
        nameOption.setArgName(getMessage(JeusMessage_WebCommands.RemoveWebListener_2103));
        options.addOption(nameOption);

        return options;
    }

    public String getSecurity() {
        return getName();
    }

    public final Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        // get target
        String targetName = getTargetName(cli, true);
        List<String> serverNames = getTargetServerNames(cli, targetName);

        String webConnectionName = cli.getOptionValue(WEB_CONNECTION_NAME_OPTION_NAME);

        // The check runs before the MBean and the lock are obtained, so refusing the reserved name
        // leaves no lock to release; its CommandException propagates directly rather than through
        // handleThrowable.
        if ("ADMIN-HTTP".equals(webConnectionName)) {
            throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveWebListener_2104));
        }

        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);

            try {
                // get current domain type
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

                if (cli.hasOption("cluster")) {
                    checkOptionValidness(serverNames, webConnectionName, currentDomainType);
                }

                // removeWebConnection fills this list with one listener query per server, and the
                // list is then handed to saveDomainType.
                List<String> changeList = new ArrayList<String>();
                for (String serverName : serverNames) {
                    ServerType targetServerType = findServerType(currentDomainType, serverName);
                    // Throws when this server lacks the listener, which skips the save and reaches
                    // the cancel below, even if earlier servers were already edited.
                    removeWebConnection(targetServerType, webConnectionName, changeList, serverName);
                }
                configMBean.saveDomainType(currentDomainType, changeList);

                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                // Discards the pending edits before rethrowing, but only while this user still
                // holds the lock.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable th) {
            // When handleThrowable returns, execution continues, so the post message that points
            // to the show command with -cn is set after a failure as well.
            handleThrowable(th);
        }

        result.setPostMessage(JeusMessage_WebCommands.General_10,
                new ShowWebEngineConfigurationCommand().getName() + " -cn");
        return result;
    }

    void removeWebConnection(ServerType targetServerType, String webConnectionName, List<String> changeList,
            String serverName) throws CommandException {
        // getWebConnectionsType is called again for each list, and each search returns at the
        // first name match, so at most one listener per server is removed even if several lists
        // hold the same name.
        Iterator<Ajp13ListenerType> ajp13Iterator = getWebConnectionsType(targetServerType).getAjp13Listener()
                .iterator();

        // Removal goes through the iterator, so the live configuration list changes without
        // ConcurrentModificationException.
        while (ajp13Iterator.hasNext()) {
            Ajp13ListenerType ajp13ListenerType = ajp13Iterator.next();
            if (ajp13ListenerType.getName().equals(webConnectionName)) {
                ajp13Iterator.remove();
                changeList.add(getAjp13ListenerQuery(serverName));
                return;
            }
        }

        // HTTP listeners are checked only when no AJP13 listener had the name.
        Iterator<HttpListenerType> httpIterator = getWebConnectionsType(targetServerType).getHttpListener().iterator();
        while (httpIterator.hasNext()) {
            HttpListenerType httpListenerType = httpIterator.next();
            if (httpListenerType.getName().equals(webConnectionName)) {
                httpIterator.remove();
                changeList.add(getHttpListenerQuery(serverName));
                return;
            }
        }

        // TCP listeners are checked only after the AJP13 and HTTP lists gave no match.
        Iterator<TcpListenerType> tcpIterator = getWebConnectionsType(targetServerType).getTcpListener().iterator();
        while (tcpIterator.hasNext()) {
            TcpListenerType tcpListenerType = tcpIterator.next();
            if (tcpListenerType.getName().equals(webConnectionName)) {
                tcpIterator.remove();
                changeList.add(getTcpListenerQuery(serverName));
                return;
            }
        }

        Iterator<CompositeListenerType> compositeIterator = getWebConnectionsType(targetServerType).getCompositeListener()
                .iterator();
        while (compositeIterator.hasNext()) {
            CompositeListenerType compositeListenerType = compositeIterator.next();
            if (compositeListenerType.getName().equals(webConnectionName)) {
                compositeIterator.remove();
                changeList.add(getTcpListenerQuery(serverName));
                return;
            }
        }
        // Reached only when none of the four lists holds the name; the message carries this
        // server's name, and the exception aborts the whole command.
        throw new CommandException(
                getMessage(JeusMessage_WebCommands.RemoveWebListener_2105, targetServerType.getName()));
    }

    void checkOptionValidness(List<String> serverList, String webConnectionName, DomainType currentDomainType) {
        for (String serverName : serverList) {
            try {
                ServerType targetServerType = findServerType(currentDomainType, serverName);

                boolean isExist = false;

                List<CommonWebConnectionType> connections = new ArrayList<CommonWebConnectionType>();
                WebConnectionsType webConnectionsType = getWebConnectionsType(targetServerType);
                connections.addAll(webConnectionsType.getAjp13Listener());
                connections.addAll(webConnectionsType.getHttpListener());
                connections.addAll(webConnectionsType.getTcpListener());
                connections.addAll(webConnectionsType.getWebtobConnector());
                connections.addAll(webConnectionsType.getTmaxConnector());

                for (CommonWebConnectionType connectionType : connections) {
                    if (connectionType.getName().equals(webConnectionName)) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    throw new CommandException(
                            getMessage(JeusMessage_WebCommands.RemoveWebListener_2105, targetServerType.getName()));
                }
            } catch (CommandException commandException) {
                continue;
            }
        }
    }

    public String[] getAliases() {
        return new String[] { "rmwebl" };
    }

    public String getName() {
        return COMMAND_NAME;
    }

    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.RemoveWebListener_2101);
    }
}
