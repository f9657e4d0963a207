/*
 * Console command that installs a new shared library on the DAS. It requires the path option and
 * uploads the given files through the base class, failing if the id and version already exist.
 */
package jeus.tool.console.command.local.library;

import java.io.File;

import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;

public class InstallLibraryCommand extends AbstractLibraryCommandLocal
{

    public String[] getAliases()
    {
        return new String[] { "installlib", "install-lib" };
    }

    public String getName()
    {
        return "install-library";
    }

    public String getSimpleDescription()
    {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._301);
    }

	@Override
	protected boolean isPathOptionRequired() {
		return true;
	}

	/**
	 * Passing false makes uploadFilesToDas treat an existing entry for this id and version as an
	 * error.
	 */
	@Override
	public Result innerRun(CommandLine cli, ConsoleContext context, File[] files) throws Exception {
		return uploadFilesToDas(cli, context, files, false);
	}
}
