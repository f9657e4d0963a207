/*
 * Console command that deploys a library to targets. It turns the id, the optional version and the
 * target options into a LibraryDeploymentDescription and sends it to the domain application
 * management MBean's deployLibrary. The returned DeploymentResult is formatted through the shared
 * getResult.
 */
package jeus.tool.console.command.library;

import java.util.StringTokenizer;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

@SuppressWarnings({"FieldCanBeLocal", "unchecked"})
public class DeployLibraryCommand extends AbstractLibraryCommand {
    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        // Target options are offered only outside cloud mode. In cloud mode the current server is
        // the target, and run adds it.
        if (!JeusEnvironment.currentServerContext().isCloudMode()) {
            options.addOption(createAllTargetOption());
            options.addOption(createClustersOption());
            options.addOption(createServersOption());
        }

        return options;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "deploylib" };
    }

    @Override
    public String getName() {
        return "deploy-library";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._303);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        String libraryId = cli.getOptionValue(OPTION_NAME_LIBRARY_ID);
        LibraryDeploymentDescription libraryDeploymentDescription = new LibraryDeploymentDescription();
        libraryDeploymentDescription.setLibraryId(libraryId);
        // The version is null when the option is omitted and is passed on unchanged.
        libraryDeploymentDescription.setVersion(cli.getOptionValue(OPTION_NAME_LIBRARY_VERSION));

        if (JeusEnvironment.currentServerContext().isCloudMode()) {
            libraryDeploymentDescription.getServerNames().add(getServerName());
        }

        // The all flag takes precedence: when it is present, any servers and clusters values are
        // ignored.
        if (cli.hasOption(OPTION_NAME_ALL_TARGET)) {
            libraryDeploymentDescription.setAllTarget(true);
        } else {
            if (cli.hasOption("servers")) {
                // StringTokenizer skips empty tokens, so "s1,,s2" adds only s1 and s2.
                StringTokenizer tokenizer = new StringTokenizer(cli.getOptionValue("servers"), ARG_SEPARATOR);
                while (tokenizer.hasMoreTokens()) {
                    libraryDeploymentDescription.getServerNames().add(tokenizer.nextToken());
                }
            }

            if (cli.hasOption("clusters")) {
                StringTokenizer tokenizer = new StringTokenizer(cli.getOptionValue("clusters"), ARG_SEPARATOR);
                while (tokenizer.hasMoreTokens()) {
                    libraryDeploymentDescription.getClusterNames().add(tokenizer.nextToken());
                }
            }
        }

        try {
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            DeploymentResult deploymentResult = domainApplicationManagementService.deployLibrary(libraryDeploymentDescription);

            // getResult writes into result, so its return value is not needed here.
            getResult(libraryId, deploymentResult, result);
        }  catch (Exception e) {
            if (e instanceof CommandException)
                throw (CommandException)e;
            else
                throw new CommandException(e.getMessage(), e);
        } finally {
            // Restores the retry mode that a remote getMBeanServerConnection call may have turned
            // off, on both success and failure.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
        }

        return result;
    }

    @Override
    protected String getLibraryIdDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._401);
    }
}
