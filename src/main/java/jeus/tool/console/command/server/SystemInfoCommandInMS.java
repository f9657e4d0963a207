/*
 * Variant of system-info whose options keep only the mutually exclusive filter flags, without the
 * server argument option.
 */
package jeus.tool.console.command.server;

import org.apache.commons.cli.Options;

public class SystemInfoCommandInMS extends SystemInfoCommand {
    @Override
    public Options getOptions() {
        final Options options = new Options();
        options.addOptionGroup(getFilterOption());
        return options;
    }
}
