/*
 * Implements a hidden console command that uploads a deployment plan file to the domain admin
 * server's plan store. getOptions declares a required path, an optional plan name and a force
 * flag. run first refuses unless the console is connected to the domain admin server. It then
 * resolves the path against the working directory, checks the file and chooses the plan name.
 * Unless forced, it reports an error instead of replacing a plan that is already installed, and
 * otherwise it calls the plan management service.
 */
package jeus.tool.console.command.application;

import java.io.File;

import jeus.server.exceptions.DeploymentPlanManagementException;
import jeus.server.service.internal.DeploymentPlanManagementService;
import jeus.server.service.internal.DeploymentPlanManagementServiceMBean;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class InstallDeploymentPlanOnDASCommand implements Command
{

    /**
     * These are the short and long names of the three options. run reads option values only by the
     * short names.
     */
    private static final String OPTION_NAME_DEPLOYMENT_PLAN_NAME = "name";
    private static final String OPTION_NAME_DEPLOYMENT_PLAN_NAME_LONG = "deploymentPlanName";
    private static final String OPTION_NAME_DEPLOYMENT_PLAN_PATH = "path";
    private static final String OPTION_NAME_DEPLOYMENT_PLAN_PATH_LONG = "deploymentPlanPath";
    private static final String OPTION_NAME_FORCED = "f";
    private static final String OPTION_NAME_FORCED_LONG = "force";

    @Override
    public Options getOptions()
    {
        Options options = new Options();
        // OptionBuilder keeps its settings in static state until create() is called. Each block of
        // builder calls therefore configures exactly the option created at its end, and two blocks
        // must not interleave.
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("deployment-plan-path");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("deployment plan path to upload ; it can be either absolute path or relative path on current user directory");
        OptionBuilder.withLongOpt(OPTION_NAME_DEPLOYMENT_PLAN_PATH_LONG);
        options.addOption(OptionBuilder.create(OPTION_NAME_DEPLOYMENT_PLAN_PATH));

        OptionBuilder.withArgName("deployment-plan-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("ID of deployment plan on DAS. If not specified deployment plan file name will be ID");
        OptionBuilder.withLongOpt(OPTION_NAME_DEPLOYMENT_PLAN_NAME_LONG);
        options.addOption(OptionBuilder.create(OPTION_NAME_DEPLOYMENT_PLAN_NAME));

        // The force option takes no argument; it acts only as a presence flag.
        OptionBuilder.withDescription("replace existing deployment plan on DAS");
        OptionBuilder.withLongOpt(OPTION_NAME_FORCED_LONG);
        options.addOption(OptionBuilder.create(OPTION_NAME_FORCED));
        return options;
    }

    @Override
    public String getSecurity()
    {
        // The permission check key is the command name itself.
        return getName();
    }

    @Override
    public String[] getAliases()
    {
        return new String[0];
    }

    @Override
    public String getName()
    {
        return "_install-deployment-plan-on-das";
    }

    @Override
    public String getSimpleDescription()
    {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._217);
    }

    @Override
    public String getDetailedDescription()
    {
        return getSimpleDescription();
    }

    @Override
    public String getTemplateName()
    {
        return SimpleMessageTemplate.class.getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException
    {
        Result result = new Result();
        // Both conditions must hold: the console is connected, and the connection is to the domain
        // admin server. Otherwise the command fails before the file is touched.
        if (!context.isConnected() || !context.isDomainAdminServer())
        {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_103));
        }

        String deploymentPlanPath = cli.getOptionValue(OPTION_NAME_DEPLOYMENT_PLAN_PATH);
        File deploymentPlanFile = new File(deploymentPlanPath);
        // A relative path is joined to the user.dir property. For example, plans/p.xml with
        // user.dir /home/u becomes /home/u/plans/p.xml, and that resolved path is what gets
        // installed and reported.
        if (!deploymentPlanFile.isAbsolute())
        {
            deploymentPlanPath = System.getProperty("user.dir") + File.separator + deploymentPlanPath;
            deploymentPlanFile = new File(deploymentPlanPath);
        }
        // A missing file and a directory are both rejected, and the error message shows the
        // resolved path.
        if (!deploymentPlanFile.exists() || deploymentPlanFile.isDirectory())
        {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_501, deploymentPlanPath));
        }

        String deploymentPlanName;
        if (cli.hasOption(OPTION_NAME_DEPLOYMENT_PLAN_NAME))
        {
            deploymentPlanName = cli.getOptionValue(OPTION_NAME_DEPLOYMENT_PLAN_NAME);
        }
        else
        {
            // The default plan name is the file name including its extension, so
            // /home/u/plans/p.xml is installed as p.xml.
            deploymentPlanName = deploymentPlanFile.getName();
        }

        boolean forced = false;
        if (cli.hasOption(OPTION_NAME_FORCED))
        {
            forced = true;
        }

        DeploymentPlanManagementServiceMBean deploymentPlanManagementService = DeploymentPlanManagementService.getInstance();
        // Without -f, a name that is already installed produces an error Result rather than an
        // exception, and nothing is installed. With -f, this check is skipped and forced=true is
        // passed on to installDeploymentPlan.
        if (!forced && deploymentPlanManagementService.isDeploymentPlanInstalled(deploymentPlanName))
        {
            result.setError(true);
            result.setMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_502);
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_503, deploymentPlanName));
            return result;
        }

        try
        {
            deploymentPlanManagementService.installDeploymentPlan(deploymentPlanPath, deploymentPlanName, forced);
        }
        catch (DeploymentPlanManagementException deploymentPlanManagementException)
        {
            // The stack trace is printed to standard error. The failure is then rethrown as a
            // CommandException whose message adds a fixed prefix to the service's message.
            deploymentPlanManagementException.printStackTrace();
            throw new CommandException("Installing the deployment plan failed. : " + deploymentPlanManagementException.getMessage(), deploymentPlanManagementException);
        }

        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_504, deploymentPlanName));
        return result;
    }
}
