/*
 * Builds the transaction group for the domain console. It holds transaction info and recovery,
 * which TransactionLocalGroup also has, plus show and modify commands for the transaction manager
 * configuration. Its name key is shared with that local group.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.configuration.ModifyTransactionManagerCommand;
import jeus.tool.console.command.configuration.ShowTransactionManagerCommand;
import jeus.tool.console.command.transaction.RecoverTransactionsCommand;
import jeus.tool.console.command.transaction.TransactionInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class TransactionDomainGroup extends DefaultGroup {
	public TransactionDomainGroup() {
		registerCommand(new TransactionInfoCommand());
		registerCommand(new RecoverTransactionsCommand());
		registerCommand(new ModifyTransactionManagerCommand());
		registerCommand(new ShowTransactionManagerCommand());
	}
	
	@Override
	public String getGroupName() {
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._18);
	}
}
