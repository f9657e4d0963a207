/*
 * Implements a hidden command that installs application files into the domain. run maps each
 * application id to a source path, reads the upgrade and redeploy flags, and calls install on the
 * domain application management service once per entry. It writes an Id/Result row for each entry.
 * An explicit -id is allowed only with a single path; otherwise each comma-separated path gets its
 * id from getExtractDirName.
 */
package jeus.tool.console.command.application;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import jeus.deploy.DeploymentResult;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.file.FileNameUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * installs application files from the given source paths
 */
public class PostInstallApplicationCommand extends AbstractApplicationCommand {
    /**
     * These short option names are also the keys run uses to read the command line.
     */
    private static final String OPTION_NAME_APPLICATION_ID                 = "id";
    private static final String OPTION_NAME_SOURCE_PATH                    = "path";
    private static final String OPTION_NAME_UPGRADE                        = "upgrade";
    private static final String OPTION_NAME_INSTALL_FOR_REDEPLOYING        = "redeploy";

    public PostInstallApplicationCommand()
    {
    }

    @Override
    public Options getOptions() {
        Options options = new Options();
        // OptionBuilder holds static state until create(). Each block of builder calls therefore
        // defines exactly the option created at its end.
        OptionBuilder.withArgName("application-source-path");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("source path of application file to upload");
        options.addOption(OptionBuilder.create(OPTION_NAME_SOURCE_PATH));

        OptionBuilder.withArgName("application-id");
        OptionBuilder.hasArg();
        // specifying id is optional
        OptionBuilder.withDescription("id of application to install");
        options.addOption(OptionBuilder.create(OPTION_NAME_APPLICATION_ID));
        // The upgrade and redeploy options take no argument and act only as presence flags.
        OptionBuilder.withDescription("upgrade application");
        options.addOption(OptionBuilder.create(OPTION_NAME_UPGRADE));

        OptionBuilder.withDescription("installation for redeploying");
        options.addOption(OptionBuilder.create(OPTION_NAME_INSTALL_FOR_REDEPLOYING));

        return options;
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "_postinstall-application";
    }

    @Override
    public String getSecurity()
    {
        // The permission check uses the install-application key rather than this command's own
        // name.
        return "install-application";
    }

    @Override
    public String getSimpleDescription() {
        return "post install application";
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException
    {
        Result result = new Result();
        TabularData tabularData = new TabularData();
        result.setTable(tabularData);
        tabularData.setTitle("install-application");
        tabularData.setDisplayNames(new String[] {
            "Id", "Result"
        });

        // The map is keyed by application id. If two paths derive the same id, only the last path
        // is kept and install runs once for that id.
        Map<String, String> appPathMap = new ConcurrentHashMap<String, String>();
        // source path must be specified
        if (cli.hasOption(OPTION_NAME_SOURCE_PATH))
        {
            // read from command option
            String applicationSourcePath = cli.getOptionValue(OPTION_NAME_SOURCE_PATH);
            // An empty -path value is rejected before any splitting.
            if (applicationSourcePath == null || applicationSourcePath.isEmpty())
            {
                throw new CommandException("Either the application id or the path must be specified. Use \"-id\" or \"-path\".");
            }
            // can not specify id in case of more that one application file
            if (applicationSourcePath.contains(",") && cli.hasOption(OPTION_NAME_APPLICATION_ID))
            {
                throw new CommandException("Do not specify id if multiple paths are specified.");
            }
            if (cli.hasOption(OPTION_NAME_APPLICATION_ID))
            {
                String applicationId = cli.getOptionValue(OPTION_NAME_APPLICATION_ID);
                // Only a single id is accepted. Because a comma in the path with -id was rejected
                // above, the path stored for that id is a single path.
                if (applicationId.contains(","))
                {
                    throw new CommandException("Do not specify multiple ids.");
                }
                appPathMap.put(applicationId, applicationSourcePath);
            }
            else
            {
                // For example, a.war,b.ear gives two entries, each keyed by the name
                // getExtractDirName returns. StringTokenizer skips empty tokens, so a,,b yields
                // only two paths.
                StringTokenizer tokenizer = new StringTokenizer(applicationSourcePath, ",");
                while (tokenizer.hasMoreTokens()) {
                    String appPath = tokenizer.nextToken();
                    String applicationId = FileNameUtils.getExtractDirName(appPath);
                    appPathMap.put(applicationId, appPath);
                }
            }
        }
        else
        {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_104));
        }


        boolean upgrade = false;
        if (cli.hasOption(OPTION_NAME_UPGRADE))
        {
            upgrade = true;
        }

        // This flag is inverted relative to the option: installWithoutRedeploy stays true unless
        // -redeploy is given.
        boolean installWithoutRedeploy = true;
        if (cli.hasOption(OPTION_NAME_INSTALL_FOR_REDEPLOYING))
        {
            installWithoutRedeploy = false;
        }

        DomainApplicationManagementServiceMBean domainApplicationManagementService = DomainApplicationManagementService.getInstance();
        // ConcurrentHashMap iteration order is not insertion order, so install calls and table
        // rows need not follow the order of the paths.
        for (String applicationId : appPathMap.keySet()) {
            DeploymentResult deploymentResult = domainApplicationManagementService.install(applicationId, appPathMap.get(applicationId), upgrade, installWithoutRedeploy);
            // A failed install does not stop the loop. It sets the error flag and records the
            // service's message in that row, and the remaining entries are still installed.
            if (deploymentResult.isSuccessful())
            {
                tabularData.addRow(new Object[] { applicationId, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_101, applicationId)});
            }
            else
            {
                result.setError(true);
                tabularData.addRow(new Object[] {applicationId, deploymentResult.getMessage()});
            }
        }
        return result;
    }
}
