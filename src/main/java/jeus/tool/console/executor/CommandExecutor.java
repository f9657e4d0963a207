/*
 * Contract for turning a tokenized command line plus extra parameters into a Result within a
 * console context.
 */
package jeus.tool.console.executor;

import java.util.Properties;

import jeus.tool.console.model.Result;

public interface CommandExecutor {

    Result execute(String[] arguments, ConsoleContext context, Properties parameters) throws CommandException;
}
