/*
 * Removes one WebtoB connector, found by name, from a server's web connections. It plugs into the
 * remove-web-listener command flow and records a change query for that server on success.
 */
package jeus.tool.console.command.web;

import java.util.Iterator;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;

/**
 * <UL>
 * <LI>command: remove-webtob-connector</LI>
 * </UL>
 *
 */
public class RemoveWebtobConnectorCommand extends RemoveWebListenerCommand {

    private static final String COMMAND_NAME = "remove-webtob-connector";


    @Override
    void removeWebConnection(final ServerType targetServerType, final String webConnectionName,
                                             final List<String> changeList, final String serverName) throws CommandException {
        final List<WebtobConnectorType> connectors =
                this.getWebConnectionsType(targetServerType).getWebtobConnector();
        // Iterator.remove is used so the matching connector can be deleted while the list is being
        // walked.
        for (final Iterator<WebtobConnectorType> it = connectors.iterator(); it.hasNext();) {
            final WebtobConnectorType type = it.next();
            if (type.getName().equals(webConnectionName)) {
                it.remove();
                // Only the first connector with a matching name is removed, and its server's query
                // is added to the change list before returning.
                changeList.add(getWebtobConnectorQuery(serverName));
                return;
            }
        }
        // Reached only when no connector name equals the requested one. Name matching is
        // case-sensitive.
        throw new CommandException(this.getMessage(JeusMessage_WebCommands.RemoveWebtoBConnector_1602));
    }

    @Override
    public String[] getAliases() {
        return new String[] { "rmwebtobcon" };
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return this.getMessage(JeusMessage_WebCommands.RemoveWebtoBConnector_1601);
    }
}
