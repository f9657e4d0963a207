/*
 * Defines the console command group for server-level JMS administration, registering fourteen
 * commands. They cover configuration, clients, destinations, durable subscriptions, pending
 * transactions, and viewing, moving, deleting, exporting and importing messages. JMSDomainGroup
 * builds an instance of this class only to copy these commands, so the set registered here is
 * shared by both groups.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.jms.JMSBanClientCommand;
import jeus.tool.console.command.jms.JMSClientCommand;
import jeus.tool.console.command.jms.JMSConfCommand;
import jeus.tool.console.command.jms.JMSDeleteMessageCommand;
import jeus.tool.console.command.jms.JMSDestCommand;
import jeus.tool.console.command.jms.JMSDestControlCommand;
import jeus.tool.console.command.jms.JMSDurableCommand;
import jeus.tool.console.command.jms.JMSExportMessageCommand;
import jeus.tool.console.command.jms.JMSImportMessageCommand;
import jeus.tool.console.command.jms.JMSMessageCommand;
import jeus.tool.console.command.jms.JMSMoveMessageCommand;
import jeus.tool.console.command.jms.JMSPendingTxCommitCommand;
import jeus.tool.console.command.jms.JMSPendingTxInfoCommand;
import jeus.tool.console.command.jms.JMSViewMessageCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class JMSServerGroup extends DefaultGroup {

    /**
     * Registration happens in the constructor, so every instance carries its own newly created
     * command objects, including the temporary one JMSDomainGroup creates.
     */
    public JMSServerGroup() {
        registerCommand(new JMSConfCommand());
        registerCommand(new JMSBanClientCommand());
        registerCommand(new JMSPendingTxCommitCommand());
        registerCommand(new JMSClientCommand());
        registerCommand(new JMSDestCommand());
        registerCommand(new JMSMessageCommand());
        registerCommand(new JMSDurableCommand());
        registerCommand(new JMSPendingTxInfoCommand());
        registerCommand(new JMSDeleteMessageCommand());
        registerCommand(new JMSViewMessageCommand());
        registerCommand(new JMSDestControlCommand());
        registerCommand(new JMSMoveMessageCommand());
        registerCommand(new JMSExportMessageCommand());
        registerCommand(new JMSImportMessageCommand());
    }

    @Override
    public String getGroupName() {
        // Uses the same group-name message key as JMSDomainGroup, so both groups resolve to the
        // same display name.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._10);
    }

}
