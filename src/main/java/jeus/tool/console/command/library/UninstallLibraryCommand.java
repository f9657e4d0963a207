/*
 * Uninstalls a shared library from the domain. It builds a library deployment descriptor from the
 * id and version options, passes it to the domain application management service MBean, and turns
 * the returned DeploymentResult into a console Result through the inherited getResult helper. Any
 * failure reaches the caller as a CommandException. On every exit path, whether the uninstall
 * succeeds or throws, the remote connection retry mode is set back to true.
 */
package jeus.tool.console.command.library;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;

public class UninstallLibraryCommand extends AbstractLibraryCommand {

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        String id = cli.getOptionValue("id");
        LibraryDeploymentDescription descriptor = new LibraryDeploymentDescription();
        descriptor.setLibraryId(id);
        // The version option may be absent, in which case commons-cli returns null and the
        // descriptor carries a null version.
        descriptor.setVersion(cli.getOptionValue("version"));

        try {
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            DeploymentResult deploymentResult = domainApplicationManagementService.uninstallLibrary(descriptor);
            getResult(id, deploymentResult, result);
        } catch (Exception e) {
            // A CommandException is rethrown as is, so its message is not nested inside another
            // wrapper; any other exception is wrapped with its own message and kept as the cause.
            if (e instanceof CommandException) {
                throw (CommandException) e;
            }
            throw new CommandException(e.getMessage(), e);
        } finally {
            // ConnectCommand turns retry mode off after it connects, and this call sets it back to
            // true even when the uninstall fails.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
        }
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"uninstalllib"};
    }

    @Override
    public String getName() {
        return "uninstall-library";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._304);
    }

    @Override
    protected String getLibraryIdDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._421);
    }
}
