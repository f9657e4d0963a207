/*
 * Builds the local transaction group with only the transaction info and recovery commands. These
 * are a subset of TransactionDomainGroup, and the name comes from the same message key.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.transaction.RecoverTransactionsCommand;
import jeus.tool.console.command.transaction.TransactionInfoCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class TransactionLocalGroup extends DefaultGroup {
	public TransactionLocalGroup() {
		registerCommand(new TransactionInfoCommand());
		registerCommand(new RecoverTransactionsCommand());
	}
	
	@Override
	public String getGroupName() {
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._18);
	}
}
