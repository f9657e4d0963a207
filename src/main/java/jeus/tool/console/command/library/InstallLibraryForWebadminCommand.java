/*
 * Webadmin-only command that moves an uploaded library directory into the domain upload directory
 * under id/version, then asks the domain application management MBean to install it. It validates
 * in a fixed order: the source exists and is a directory, the destination and the source both
 * resolve inside the upload directory, and the destination is free. It stops at the first failed
 * check and returns an error Result. Failures are printed and reported in the Result rather than
 * thrown as CommandException.
 */
package jeus.tool.console.command.library;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;

import jeus.deploy.DeploymentResult;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.file.FileUtils;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Installs a library that was already uploaded by webadmin.
 * <p/>
 * Caution: Webadmin only
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class InstallLibraryForWebadminCommand extends AbstractLibraryCommand {
    // Same option name as the base class's path option, but here its value is the uploaded source
    // directory.
    private static final String OPTION_NAME_UPLOADED_PATH = "path";
    private static final String TEMPDIR_URL_PREFIX = "temp:/";

    @Override
    public Options getOptions() {
        // Built from scratch rather than from super.getOptions, so the version description and the
        // required path option belong to this command alone.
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

        Option sourcePathOption = new Option(OPTION_NAME_UPLOADED_PATH, true,
                "Uploaded library path to install.");
        sourcePathOption.setRequired(true);
        sourcePathOption.setArgName("uploaded-library-path");
        options.addOption(sourcePathOption);

        return options;
    }

    @Override
    public String getName() {
        return "_install-library-for-webadmin";
    }

    @Override
    public String getSimpleDescription() {
        return "Installs a library already uploaded by webadmin.";
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        String uploadedLibraryPath = cli.getOptionValue(OPTION_NAME_UPLOADED_PATH);
        String id = cli.getOptionValue(OPTION_NAME_LIBRARY_ID);
        String version = cli.getOptionValue(OPTION_NAME_LIBRARY_VERSION);
        if (version == null) {
            // The version defaults to "1.0" when omitted, so the destination path and the install
            // call always have a version.
            version = "1.0";
        }

        File src = new File(uploadedLibraryPath);
        if (!src.exists() || !src.isDirectory()) {
            result.setError(true);
            result.setMessage(JeusMessage_ApplicationCommands.InstallLibraryForWebadmin_2101, src);
            return result;
        }

        String uploadDirPath = JeusEnvironment.currentDomain().getUploadDirPath();
        // The destination is <uploadDir>/<id>/<version>, the same layout that
        // PreInstallLibraryForWebadminCommand checks.
        File dest = new File(uploadDirPath +
                File.separator + id + File.separator + version);
        // Rejects an id or version that makes the destination resolve outside the upload
        // directory. For example, id "../x" with upload directory /d/up resolves to /d/x, which
        // lacks the /d/up/ prefix.
        if (!isUnderDirectory(new File(uploadDirPath + File.separator), dest)) {
            result.setError(true);
            result.setMessage("Invalid library id or version: " + id + ", " + version);
            return result;
        }
        // The source must also lie inside the upload directory, so only content already under it
        // is moved.
        if (!isUnderDirectory(new File(uploadDirPath + File.separator), src)) {
            result.setError(true);
            result.setMessage("Invalid uploaded library path: " + src);
            return result;
        }
        if (dest.exists()) {
            result.setError(true);
            result.setMessage(JeusMessage_ApplicationCommands.InstallLibraryForWebadmin_2102, dest);
            return result;
        }

        try {
            // Copying and then removing acts as a move. If the removal fails after a successful
            // copy, the destination stays in place and the error is still returned, so a retry
            // stops at the existing-destination check.
            FileUtils.copy(src, dest, new CopyOption[0]);
            FileUtils.remove(src);
        } catch (IOException e) {
            e.printStackTrace();
            result.setError(true);
            result.setMessage(JeusMessage_ApplicationCommands.InstallLibraryForWebadmin_2103, src, dest, e.getMessage());
            return result;
        }

        try {
            DomainApplicationManagementServiceMBean service = getDomainApplicationServiceMBean();
            // Installs by id with the temp:/ prefix, the resolved version and false as the last
            // argument. On failure, the MBean's own result message is shown.
            DeploymentResult deploymentResult = service.installLibrary(id, TEMPDIR_URL_PREFIX + id, version, false);
            if (deploymentResult.isSuccessful()) {
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallLibrary_101, id, version));
            } else {
                result.setError(true);
                result.setMessage(deploymentResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setError(true);
            result.setMessage(JeusMessage_ApplicationCommands.InstallLibrary_102, e.getMessage());
        }

        return result;
    }

    // Compares canonical paths, which resolve ".." and symbolic links, and requires the base plus
    // a separator as the prefix. So /d/up2 is not under /d/up, and the base is not under itself. A
    // path that cannot be canonicalized counts as outside.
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

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }

    @Override
    protected String getLibraryIdDescription() {
        return "library-id";
    }
}
