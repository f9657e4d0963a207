/*
 * Offers the inherited help behaviour under the command name "remotehelp".
 */
package jeus.tool.console.command.system;

public class RemoteHelpCommand extends AbstractHelpCommand {
    @Override
    public String getName() {
        return "remotehelp";
    }
}
