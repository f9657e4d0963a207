/*
 * Implements a hidden command that checks, before an install, whether each requested application
 * can be installed. run validates the comma-separated path list: every file extension, one
 * explicit id at most, and no duplicate derived ids. It then asks prepareInstall on the domain
 * application management service about each id. Each row is marked INSTALLING or given a refusal
 * message. Only the ids and the force flag reach the service; the paths themselves are used only
 * for validation and for deriving ids.
 */
package jeus.tool.console.command.application;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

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
 * checks whether the given applications can be installed
 */
public class PreInstallApplicationCommand extends AbstractApplicationCommand {

    public PreInstallApplicationCommand()
    {
    }

    @Override
    public Options getOptions() {
        Options options = new Options();
        // -path, or --applicationSourcePath, is required and takes one argument. A comma-separated
        // value names several files.
        OptionBuilder.withLongOpt("applicationSourcePath");
        OptionBuilder.withArgName("application-path");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("application path to be installed");
        options.addOption(OptionBuilder.create("path"));

        OptionBuilder.withArgName("application-id");
        OptionBuilder.hasArg();
        // specifying id is optional
        OptionBuilder.withDescription("unique id of application to be installed");
        options.addOption(OptionBuilder.create("id"));

        // -f, or --force, is a flag with no argument. It changes both the check the service makes
        // and the message shown when that check fails.
        OptionBuilder.withLongOpt("force");
        OptionBuilder.withDescription("forcibly install application");
        options.addOption(OptionBuilder.create("f"));
        return options;
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "_preinstall-application";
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
        return "prepare install application";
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

        // A set, so each id is checked at most once. In the derived case a duplicate is rejected
        // explicitly rather than being silently merged.
        Set<String> applicationIdSet = new HashSet<String>();
        String applicationFileName = null;

        if (cli.hasOption("path"))
        {
            applicationFileName = cli.getOptionValue("path");
            if (applicationFileName == null || applicationFileName.isEmpty())
            {
                throw new CommandException("Either the application id or the path must be specified. Use \"-id\" or \"-path\".");
            }
            // can not specify id in case of more that one application file
            if (applicationFileName.contains(",") && cli.hasOption("id"))
            {
                throw new CommandException("Do not specify id if multiple paths are specified.");
            }

            // Every token's extension is validated before any id is derived. The first invalid
            // file aborts the whole command with no service call.
            StringTokenizer st = new StringTokenizer(applicationFileName, ",");
            while (st.hasMoreTokens())
            {
                String appFileName = st.nextToken();
                if (!FileNameUtils.isValidFileExtension(appFileName))
                {
                    throw new CommandException(JeusMessage_ApplicationCommands.InstallApplication_114, appFileName);
                }
            }

            // With -id, only that id is checked. The rule above, which forbids -id with multiple
            // paths, ties it to a single file.
            if (cli.hasOption("id"))
            {
                String applicationId = cli.getOptionValue("id");
                if (applicationId.contains(","))
                {
                    throw new CommandException("Do not specify multiple ids.");
                }
                applicationIdSet.add(applicationId);
            }
            else
            {
                // get application name from absolute path
                StringTokenizer tokenizer = new StringTokenizer(applicationFileName, ",");
                while (tokenizer.hasMoreTokens())
                {
                    String applicationId = FileNameUtils.getExtractDirName(tokenizer.nextToken());
                    // Two paths that derive the same id abort the command instead of being checked
                    // once. For example, two paths for which getExtractDirName returns the same
                    // name are refused.
                    if (applicationIdSet.contains(applicationId)) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_111, applicationId));
                    }
                    applicationIdSet.add(applicationId);
                }
            }
        }
        else
        {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_104));
        }

        boolean forced = false;
        if (cli.hasOption("f"))
        {
            forced = true;
        }

        try
        {
            DomainApplicationManagementServiceMBean domainApplicationManagementService = DomainApplicationManagementService.getInstance();
            // HashSet order is unspecified, so rows need not follow the order of the paths.
            for (String applicationId : applicationIdSet)
            {
                // A false answer marks the whole Result as an error, but the loop continues. The
                // remaining ids are still checked and reported.
                boolean canInstall = domainApplicationManagementService.prepareInstall(applicationId, forced);
                if (!canInstall)
                {
                    result.setError(true);
                    // The refusal message depends on whether force was requested, so the user can
                    // tell the two kinds of refusal apart.
                    if (!forced)
                    {
                        tabularData.addRow(new Object[] {applicationId, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_109, applicationId)});
                    }
                    else
                    {
                        tabularData.addRow(new Object[] {applicationId, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_110, applicationId)});
                    }
                }
                else
                {
                    // A literal status string is used here, not a bundle message.
                    tabularData.addRow(new Object[] {applicationId, "INSTALLING"});
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the service aborts the command with the exception wrapped. Rows
            // already added are lost along with the Result.
            throw new CommandException(e);
        }

        return result;
    }
}
