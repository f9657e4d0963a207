/*
 * Redeploys an already-installed application through the domain administration server (DAS) from
 * the console. run first turns the command line into a Properties bag through the inner
 * ApplicationOptionParser. It then checks the caller's permission under the caller's own subject,
 * and switches to the code subject for the management calls. Next it asks the domain deployment
 * MBean whether the application exists and is in a redeployable status, and may upload and install
 * a new archive. Finally it hands the properties to the "_redeploy-on-das" command. Each
 * SecurityCommonService login is paired with a logout in a finally block, so a session ends on
 * early returns and exceptions.
 */
package jeus.tool.console.command.local.application;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.security.base.SecurityCommonService;
import jeus.server.JeusServerPermissions;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.application.AbstractApplicationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.HostInfo;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * redeploy application's implementation class
 * for convenient use of DAS, do install first to DAS and redeploy for convenient use
 */
public class RedeployApplicationCommand extends AbstractApplicationCommand {
    /**
     * Serves both as the short CLI option name and as the property key read by the DAS-side
     * command, which receives the undeploy timeout as a string.
     */
    private static final String OPTION_NAME_UNDEPLOY_TIMEOUT = "to";
    /**
     * Like the timeout key, this is the CLI short name and also the property key for the
     * distribute-only flag.
     */
    private static final String OPTION_NAME_DISTRIBUTE_ONLY = "distonly";
    /**
     * The parser tests the literal "u", so this constant and that check must stay in step;
     * --upgrade resolves to the same option.
     */
    private static final String OPTION_NAME_UPGRADE = "u";
    private static final String OPTION_NAME_UPGRADE_LONG = "upgrade";
    /**
     * Property key for the upgrade flag, so the DAS side sees a name that differs from the CLI
     * option name.
     */
    private static final String OPTION_NAME_UPGRADE_DEPLOYMENT_DESCRIPTOR_WHILE_REDEPLOYING = "redeploymentUpgrade";

    @Override
    public Options getOptions() {
        Options options = new Options();
        // The application id is marked required and identifies the installed application whose
        // status is checked in run.
        ArgumentOption applicationIdOption = new ArgumentOption("id", ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_701));
        applicationIdOption.setRequired(true);
        applicationIdOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_702));
        options.addOption(applicationIdOption);

        OptionBuilder.withLongOpt("uploadPath");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_703));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_704));
        // -path / --uploadPath names a local archive that run uploads to the DAS and installs
        // before redeploying.
        options.addOption(OptionBuilder.create("path"));

        OptionBuilder.withLongOpt("pathManuallyInstalled");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_705));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_706));
        // -dasPath names a path on the DAS side; run passes it on without uploading anything.
        options.addOption(OptionBuilder.create("dasPath"));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_707));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_708));
        // The timeout option has only a short name and takes one argument, which the parser reads
        // as an integer.
        options.addOption(OptionBuilder.create(OPTION_NAME_UNDEPLOY_TIMEOUT));

        OptionBuilder.withLongOpt("force");
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_709));
        options.addOption(OptionBuilder.create("f"));

        OptionBuilder.withLongOpt("distributeOnly");
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_710));
        options.addOption(OptionBuilder.create(OPTION_NAME_DISTRIBUTE_ONLY));

        OptionBuilder.withLongOpt("deploymentPlanName");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_711));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RedeployApplication_712));
        options.addOption(OptionBuilder.create("plan"));

        OptionBuilder.withLongOpt("libraryId");
        OptionBuilder.withArgName("library-IDs");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("IDs of deployed dependent libraries separated by a comma(,)");
        options.addOption(OptionBuilder.create("lib"));

        OptionBuilder.withLongOpt("libraryVersion");
        OptionBuilder.withArgName("library-versions");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("versions of deployed dependent libraries separated by a comma(,)");
        options.addOption(OptionBuilder.create("version"));

        // The upgrade option is a plain flag with no argument; the parser only checks that it is
        // present.
        OptionBuilder.withDescription("For new application that specify a path or a dasPath option, upgrade deployment descriptor at redeployment time.");
        OptionBuilder.withLongOpt(OPTION_NAME_UPGRADE_LONG);
        options.addOption(OptionBuilder.create(OPTION_NAME_UPGRADE));

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"redepapp", "redeploy"};
    }

    @Override
    public String getName() {
        return "redeploy-application";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._203);
    }

    @Override
    public String getDetailedDescription() {
        return getSimpleDescription();
    }

    @Override
    public String getTemplateName() {
        return TableTemplate.class.getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // This Result is returned only for early errors; on the normal path the DAS command's
        // Result replaces it.
        Result result = new Result();
        Properties properties = new Properties();
        // invoke checks the -path file before any server contact, so a missing file or a directory
        // fails here with CommandException.
        ApplicationOptionParser optionParser = new ApplicationOptionParser(cli).invoke();
        getOptions();
        String applicationId = optionParser.getApplicationId();
        properties.put("id", applicationId);
        // When -to is absent the parser's int field stays 0, so the property is the string "0".
        properties.put(OPTION_NAME_UNDEPLOY_TIMEOUT, String.valueOf(optionParser.getUndeployTimeout())); // undeployTimeout -> to
        properties.put(OPTION_NAME_DISTRIBUTE_ONLY, String.valueOf(optionParser.isDistributeOnlyOnRedeploy())); // distributeOnly -> distonly
        // The plan is sent only when it is non-null and non-empty.
        if (optionParser.getDeploymentPlanName() != null && !optionParser.getDeploymentPlanName().isEmpty()) {
            properties.put("plan", optionParser.getDeploymentPlanName());
        }
        properties.put("f", String.valueOf(optionParser.isForceNormalRedeployment()));
        // Versions are sent only together with library ids; the parser also ignores -version when
        // -lib is absent.
        if (optionParser.getLibIds() != null) {
            properties.put("lib", optionParser.getLibIds());
            if (optionParser.getLibVersions() != null) {
                properties.put("version", optionParser.getLibVersions());
            }
        }
        // The upgrade flag is always present, as "true" or "false".
        properties.put(OPTION_NAME_UPGRADE_DEPLOYMENT_DESCRIPTOR_WHILE_REDEPLOYING, Boolean.toString(optionParser.isUpgrade()));
        // Set only after loginDefault returns, so the finally block logs out only a session that
        // was opened.
        boolean needToLogout = false;
        try {
            // The permission check runs under the console user's subject against the domain
            // resource permission named after this command. Any failure, including login, is
            // reported with one generic message.
            SecurityCommonService.setDefaultSecurityClient(context.getRemoteAddress(), context.getRemotePort());
            SecurityCommonService.loginDefault(context.getCurrentSubject());
            needToLogout = true;
            SecurityCommonService.checkPermission(JeusServerPermissions.getDomainResourcePermission(context.getDomainName(), getName()));
        } catch (Exception e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._101), e);
        } finally {
            if (needToLogout) {
                SecurityCommonService.logoutWithRuntimeException();
            }
        }
        // From here the MBean and file-transfer calls run as the code subject; the outer finally
        // ends this session.
        SecurityCommonService.loginCodeSubjectWithRuntimeException();
        DomainApplicationManagementServiceMBean domainApplicationManagementService = null;
        try {
            try {
                domainApplicationManagementService = getDomainApplicationServiceMBean(context);
                // A null result means no application with this id is installed, which is reported
                // as an error Result and not thrown.
                DeploymentInformation deploymentInformation = domainApplicationManagementService.getApplicationInfo(applicationId, false);
                if (deploymentInformation == null) {
                    result.setError(true);
                    result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._212, applicationId));
                    return result;
                }
                // Only DISTRIBUTED, RUNNING and DEPLOYED applications can be redeployed; any other
                // status yields an error message that names the status and the "redeploy"
                // operation.
                if (deploymentInformation.getStatus().get() != DASApplicationStatus.DISTRIBUTED &&
                        deploymentInformation.getStatus().get() != DASApplicationStatus.RUNNING &&
                        deploymentInformation.getStatus().get() != DASApplicationStatus.DEPLOYED) {
                    result.setError(true);
                    result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._213, applicationId, deploymentInformation.getStatus().get(), "redeploy"));
                    return result;
                }
            } catch (IOException e) {
                // IOException from the MBean proxy calls is wrapped so that run throws only
                // CommandException for it.
                throw new CommandException(e);
            }

            // Three cases follow: upload a local file, point at a DAS-side path, or redeploy the
            // current installation.
            String sourcePath = optionParser.getSourcePath();
            String domainSourcePath = optionParser.getDomainSourcePath();
            if (sourcePath != null) {
                // prepareInstall must report success before the upload; on false two messages are
                // returned and nothing is sent.
                boolean prepare = domainApplicationManagementService.prepareInstall(applicationId, true);
                if (!prepare) {
                    result.setError(true);
                    result.setMessage("Installing the application for redeployment failed.");
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RedeployApplication_143, applicationId));
                    return result;
                }
                File appFile = new File(sourcePath);
                try {
                    String applicationSourceAbsPath = appFile.getAbsolutePath();
                    // The DAS host is the address and port the console is connected to.
                    HostInfo dasHostInfo = HostInfo.fromServerAddressToHostInfo(context.getRemoteAddress(), context.getRemotePort());
                    FileSynchronizer ftp = FileSynchronizer.getInstance(dasHostInfo, SecurityCommonService.getCurrentSubject());

                    ftp.sendFile(applicationSourceAbsPath, "temp:/" + applicationId + '/' + appFile.getName(), applicationId, true);
                    DeploymentResult deploymentResult = domainApplicationManagementService.install(applicationId, "temp:/" + applicationId + '/' + appFile.getName(), false, false);
                    // A failed install returns the install's own message as an error Result
                    // without running the redeploy.
                    if (!deploymentResult.isSuccessful()) {
                        result.setError(true);
                        result.setMessage(deploymentResult.getMessage());
                        return result;
                    }
                } catch (Exception e) {
                    // Any failure in the upload or install is printed and rethrown with its
                    // message, keeping the cause.
                    e.printStackTrace();
                    throw new CommandException(e.getMessage(), e);
                }
            } else if (domainSourcePath != null && !domainSourcePath.isEmpty()) {
                properties.put("dasPath", domainSourcePath);
            } else {
                // With neither path given, the force flag is set to "true" whatever -f said, so
                // the existing installation is redeployed normally.
                properties.put("f", String.valueOf(true));
            }
            try {
                // The DAS-side command receives every property collected above, and its Result
                // becomes this command's result.
                result = context.run("_redeploy-on-das", properties);
            } catch (Exception e) {
                e.printStackTrace();
                throw new CommandException(e.getMessage(), e);
            }
        } finally {
            // Ends the code-subject session from before the status check, on every return and
            // exception path.
            SecurityCommonService.logoutWithRuntimeException();
        }
        return result;
    }

    private DomainApplicationManagementServiceMBean getDomainApplicationServiceMBean(ConsoleContext context) throws JeusManagementException {
        // Finds the domain deployment service by query on the console's current connection and
        // wraps it in a typed proxy; run calls this once per execution.
        MBeanServerConnection connection = context.getMBeanServerConnection();
        ObjectName objectName = JMXUtility.queryDomainDeploymentService(connection);
        return (DomainApplicationManagementServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName, DomainApplicationManagementServiceMBean.class, false);
    }

    /**
     * Copies the command-line values into fields. invoke must run before the getters; until then
     * they return the field defaults.
     */
    protected class ApplicationOptionParser extends AbstractCommand.OptionParser {
        private String applicationId = null;
        /**
         * Stays 0 unless -to is given.
         */
        private int undeployTimeout;
        private boolean distributeOnlyOnRedeploy;
        private String sourcePath = null;
        private String domainSourcePath = null;
        private boolean forceNormalRedeployment;
        private String deploymentPlanName = null;
        private String libIds = null;
        private String libVersions = null;
        private boolean upgrade = false;

        public ApplicationOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public ApplicationOptionParser invoke() throws CommandException {
            if (cli.hasOption("id")) {
                this.applicationId = cli.getOptionValue("id");
            }

            if (cli.hasOption("path")) {
                String sourcePathOption = cli.getOptionValue("path");
                File appFile = new File(sourcePathOption);

                // Both a missing file and a directory are rejected, so only a single archive file
                // can be uploaded.
                if (!appFile.exists() || appFile.isDirectory()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_105, sourcePathOption));
                }
                sourcePath = sourcePathOption;
            }

            if (cli.hasOption("dasPath")) {
                this.domainSourcePath = cli.getOptionValue("dasPath");
            }

            if (cli.hasOption("to")) {
                // The value is parsed through the inherited validateIntegerOption.
                this.undeployTimeout = validateIntegerOption(OPTION_NAME_UNDEPLOY_TIMEOUT);
            }

            if (cli.hasOption("distonly")) {
                this.distributeOnlyOnRedeploy = true;
            }

            if (cli.hasOption("f")) {
                this.forceNormalRedeployment = true;
            }

            if (cli.hasOption("plan")) {
                this.deploymentPlanName = cli.getOptionValue("plan");
            }

            if (cli.hasOption("lib")) {
                this.libIds = cli.getOptionValue("lib");
                // -version is read only inside the -lib branch, so versions given without ids are
                // dropped.
                if (cli.hasOption("version")) {
                    this.libVersions = cli.getOptionValue("version");
                }
            }
            if (cli.hasOption("u")) {
                this.upgrade = true;
            }
            return this;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public int getUndeployTimeout() {
            return undeployTimeout;
        }

        public boolean isDistributeOnlyOnRedeploy() {
            return distributeOnlyOnRedeploy;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public String getDomainSourcePath() {
            return domainSourcePath;
        }

        public boolean isForceNormalRedeployment() {
            return forceNormalRedeployment;
        }

        public String getDeploymentPlanName() {
            return deploymentPlanName;
        }

        public String getLibIds() {
            return libIds;
        }

        public String getLibVersions() {
            return libVersions;
        }

        public boolean isUpgrade() {
            return upgrade;
        }
    }
}
