/*
 * Defines the console command group for domain-level JMS administration. It takes over every
 * command of JMSServerGroup and adds commands that add and remove destinations and connection
 * factories.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.jms.JMSAddConnectionFactoryCommand;
import jeus.tool.console.command.jms.JMSAddDestinationCommand;
import jeus.tool.console.command.jms.JMSRemoveConnectionFactoryCommand;
import jeus.tool.console.command.jms.JMSRemoveDestinationCommand;
import jeus.tool.console.executor.Command;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class JMSDomainGroup extends DefaultGroup {

    /**
     * The server commands are read from a JMSServerGroup built only for that purpose, so any
     * command registered there also appears here without editing this constructor.
     */
    public JMSDomainGroup() {
        // include every server-level JMS command as well
        for (Command command : new JMSServerGroup().getCommands()) {
            registerCommand(command);
        }
        registerCommand(new JMSAddDestinationCommand());
        registerCommand(new JMSRemoveDestinationCommand());
        registerCommand(new JMSAddConnectionFactoryCommand());
        registerCommand(new JMSRemoveConnectionFactoryCommand());
    }

    @Override
    public String getGroupName() {
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._10);
    }

}
