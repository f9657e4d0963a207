/*
 * Contract for a console command: exposes its commons-cli Options for parsing, its name, aliases,
 * security action, descriptions and output template name, and runs against a parsed CommandLine
 * and a ConsoleContext.
 */
package jeus.tool.console.executor;

import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Console Command Interface
 * 
 */
public interface Command {
    Options getOptions();

    String getSecurity();

    Result run(CommandLine cmdLine, ConsoleContext context) throws CommandException;

    String[] getAliases();

    String getName();

    String getSimpleDescription();

    @Deprecated String getDetailedDescription();

    String getTemplateName();
}
