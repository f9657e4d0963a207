package jeus.tool.console.command.node;

import jeus.tool.console.command.AbstractCommand;

/**
 * The abstract command class for node commands
 *
 */
public abstract class AbstractNodeCommand extends AbstractCommand {
}
