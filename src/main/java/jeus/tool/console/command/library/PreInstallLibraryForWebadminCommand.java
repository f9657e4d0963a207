/*
 * Webadmin-only check run before an uploaded library is installed. It confirms that no library
 * with the given id and version is registered, that <uploadDir>/<id>/<version> resolves inside the
 * upload directory, and that this directory does not exist yet. Each failed check ends with an
 * error Result, and passing all of them gives a success message. It checks the same destination
 * layout that InstallLibraryForWebadminCommand copies into, so the two must stay in step.
 */
package jeus.tool.console.command.library;

import java.io.File;
import java.io.IOException;

import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Checks the conditions for installing a library from webadmin.
 * <p/>
 * Caution: Webadmin only
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PreInstallLibraryForWebadminCommand extends AbstractLibraryCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();

        Option libraryIdOption = new ArgumentOption(OPTION_NAME_LIBRARY_ID, getLibraryIdDescription());
        libraryIdOption.setRequired(true);
        libraryIdOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._403));
        libraryIdOption.setLongOpt("libraryId");
        options.addOption(libraryIdOption);

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._411));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Version of libraries to install.");
        OptionBuilder.withLongOpt("libraryVersion");
        options.addOption(OptionBuilder.create(OPTION_NAME_LIBRARY_VERSION));

        return options;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String id = cli.getOptionValue(OPTION_NAME_LIBRARY_ID);
        String version = cli.getOptionValue(OPTION_NAME_LIBRARY_VERSION);
        // Same "1.0" default as the install command, so the check and the install target the same
        // version directory.
        if (version == null) {
            version = "1.0";
        }

        try {
            DomainApplicationManagementServiceMBean dams = getDomainApplicationServiceMBean();
            // A non-null library info means this id and version are already registered. The false
            // argument is passed through unchanged.
            if (dams.getLibraryInfo(id, version, false) != null) {
                result.setError(true);
                result.setMessage(JeusMessage_ApplicationCommands.InstallLibrary_106, id, version);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setError(true);
            result.setMessage(e.getMessage());
            return result;
        }

        String uploadDirPath = JeusEnvironment.currentDomain().getUploadDirPath();
        File dest = new File(uploadDirPath +
                File.separator + id + File.separator + version);
        // Rejects id or version values whose canonical destination lies outside the upload
        // directory, for example version "../../x".
        if (!isUnderDirectory(new File(uploadDirPath + File.separator), dest)) {
            result.setError(true);
            result.setMessage("Invalid library id or version: " + id + ", " + version);
            return result;
        }
        if (dest.exists()) {
            result.setError(true);
            result.setMessage(JeusMessage_ApplicationCommands.InstallLibraryForWebadmin_2102, dest);
            return result;
        }

        // All checks passed, so the error flag is set to false explicitly and the success message
        // is returned.
        result.setError(false);
        result.setMessage(JeusMessage_ApplicationCommands.PreInstallLibraryForWebadmin_2201);

        return result;
    }

    @Override
    public String getName() {
        return "_preinstall-library-for-webadmin";
    }

    @Override
    public String getSimpleDescription() {
        return "Validates conditions before install a library from webadmin.";
    }

    @Override
    protected String getLibraryIdDescription() {
        return "library-id";
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }

    // Same check as in the install command: the canonical path, with ".." and links resolved, must
    // start with the base plus a separator. A sibling such as /d/up2, or the base itself, fails,
    // and a path that cannot be resolved counts as outside.
    private static boolean isUnderDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
