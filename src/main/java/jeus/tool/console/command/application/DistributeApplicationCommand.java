/*
 * Implements the console command that distributes one or more applications across the domain.
 * getOptions builds the option set, and adds the server and cluster target options only outside
 * cloud mode. run turns the parsed ids or paths into deployment descriptions and hands all of them
 * to the domain application management MBean in a single call. It then turns the per-application
 * results into one Result. Results are looked up in the returned map by application id; when only
 * paths are given, that id is the file name taken from each path.
 */
package jeus.tool.console.command.application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.util.file.FileNameUtils;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class DistributeApplicationCommand extends AbstractApplicationCommand {

    public DistributeApplicationCommand()
    {
    }

    @Override
    public Options getOptions() {
        // The command starts from the shared id-or-path option set. In cloud mode the server and
        // cluster options are never registered, so they cannot be given on the command line.
        Options options = createApplicationIdOrPathOption();
        if (!JeusEnvironment.currentServerContext().isCloudMode())
        {
            options.addOption(createServersOption(
                ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.DistributeApplication_1101)));
            options.addOption(createClustersOption(
                ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.DistributeApplication_1102)));
        }
        // The four strings are descriptions handed to appendDeployOptions for the deploy-related
        // options it appends.
        appendDeployOptions(options,
                            "distribute to all server and all clusters on domain",
                            "virtual host to distribute",
                            "type of application to distribute (EAR|EJB|WAR|RAR|CAR)",
                            "distribute to system virtual host");
        return options;
    }

    @Override
    public String[] getAliases() {
        return new String[] {"distributeapp", "distapp", "distribute"};
    }

    @Override
    public String getName() {
        return "distribute-application";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._204);
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException
    {
        Result result = new Result();
        // invoke() parses the command line. The id list and path list it returns are read by index
        // below, so they are matched by position.
        ApplicationOptionParser optionParser = new ApplicationOptionParser(cli).invoke();
        List<String> applicationIdList = optionParser.getApplicationIdList();
        List<String> applicationPathList = optionParser.getApplicationPathList();

        // This value is replaced by the map the MBean returns. The null-and-empty check after the
        // try block also covers a null return.
        Map<String, DeploymentResult> deploymentResultMap = new ConcurrentHashMap<String, DeploymentResult>();
        try
        {
            List<ApplicationDeploymentDescription> deploymentDescriptions = new ArrayList<>();
            // When ids are given, they drive the loop, and the path at the same index is paired
            // with each id. A non-empty path list therefore needs at least as many entries as the
            // id list. With no paths, each id is passed with a null path.
            if (applicationIdList != null && !applicationIdList.isEmpty())
            {
                for (int i = 0; i < applicationIdList.size(); i++)
                {
                    ApplicationDeploymentDescription deploymentDescription = getDeploymentDescriptionForDistribute(applicationIdList.get(i),
                                                                                                                   applicationPathList != null && !applicationPathList.isEmpty() ?
                                                                                                                   applicationPathList.get(i) : null, optionParser);
                    deploymentDescriptions.add(deploymentDescription);
                }
            }
            else
            {
                // This is the path-only case. The id condition here is always false because the id
                // list is null or empty, so every description is built from its path with a null
                // id.
                for (int i = 0; i < applicationPathList.size(); i++)
                {
                    ApplicationDeploymentDescription deploymentDescription = getDeploymentDescriptionForDistribute(
                            applicationIdList != null && !applicationIdList.isEmpty() ? applicationIdList.get(i) : null,
                            applicationPathList.get(i),
                            optionParser);
                    deploymentDescriptions.add(deploymentDescription);
                }
            }
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            // The upgrade and concurrent flags from the parser apply to every description in this
            // one call. The returned map is keyed by application id.
            deploymentResultMap = domainApplicationManagementService.distribute(deploymentDescriptions, optionParser.isUpgrade(), optionParser.isConcurrent());
        }
        catch (Exception e)
        {
            // A CommandException, such as one raised while building a description, propagates
            // unchanged. Any other exception is wrapped with its message and kept as the cause.
            if (e instanceof CommandException)
            {
                throw (CommandException) e;
            }
            throw new CommandException(e.getMessage(), e);
        }
        finally
        {
            // This runs on every exit from the try block, including after an exception. Retry mode
            // on the remote connection handler is therefore true whatever the outcome.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
        }

        // If the map is null or empty, the returned Result has no per-application entries added.
        if (deploymentResultMap != null && !deploymentResultMap.isEmpty())
        {
            if (applicationIdList != null && !applicationIdList.isEmpty())
            {
                for (String applicationId : applicationIdList)
                {
                    // When the map has no entry for an id, getResult receives null for that id.
                    getResult(applicationId, deploymentResultMap.get(applicationId), result);
                }
            }
            else
            {
                for (String applicationPath : applicationPathList)
                {
                    // The result is labelled with the path exactly as the user typed it. The
                    // lookup key is the name that getFileNameFromPath derives from that path, so
                    // it must match the key the MBean used.
                    String applicationId = FileNameUtils.getFileNameFromPath(applicationPath);
                    getResult(applicationPath, deploymentResultMap.get(applicationId), result);
                }
            }
        }
        return result;
    }
}
