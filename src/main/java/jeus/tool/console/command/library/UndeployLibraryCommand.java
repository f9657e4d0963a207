/*
 * Console command that undeploys a library. It builds a LibraryDeploymentDescription from the id
 * and the optional version, calls undeployLibrary on the domain application management MBean, and
 * formats the DeploymentResult with the shared getResult.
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

@SuppressWarnings("FieldCanBeLocal")
public class UndeployLibraryCommand extends AbstractLibraryCommand {
    /**
     * Uses the base options unchanged, so only id and version are accepted and no servers,
     * clusters or all-target flag are set on the description.
     */
    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        String libraryId = cli.getOptionValue(OPTION_NAME_LIBRARY_ID);
        LibraryDeploymentDescription libraryDeploymentDescription = new LibraryDeploymentDescription();
        libraryDeploymentDescription.setLibraryId(libraryId);
        // The version is null when omitted and is passed on unchanged.
        libraryDeploymentDescription.setVersion(cli.getOptionValue(OPTION_NAME_LIBRARY_VERSION));

        try {
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            DeploymentResult deploymentResult = domainApplicationManagementService.undeployLibrary(libraryDeploymentDescription);

            // getResult fills result in place and marks it as an error when undeployment fails.
            getResult(libraryId, deploymentResult, result);
        }  catch (Exception e) {
            if (e instanceof CommandException)
                throw (CommandException)e;
            else
                throw new CommandException(e.getMessage(), e);
        } finally {
            // Switches retry mode back on in case the connection lookup turned it off, on both
            // success and failure.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
        }

        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "undeploylib" };
    }

    @Override
    public String getName() {
        return "undeploy-library";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._305);
    }

    @Override
    protected String getLibraryIdDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._419);
    }
}
