/*
 * Redeploys an existing application through the domain application management service, run as the
 * `_redeploy-on-das` console command. `getOptions` declares the accepted options, and the inner
 * `RedeployOptionParser` reads and checks them in one `invoke()` pass. `run` then copies the
 * parsed values into an `ApplicationDeploymentDescription` and hands it, with the application id,
 * to `redeploy`. The returned `DeploymentResult` is turned into the console `Result` by the
 * inherited `getResult`.
 */
package jeus.tool.console.command.application;

import java.io.File;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class RedeployOnDASCommand extends AbstractApplicationCommand {
	
	/**
	 * Short option names are held in constants so that the option declarations and the parser
	 * checks use the same strings.
	 */
	private static final String OPTION_NAME_UNDEPLOY_TIMEOUT = "to";
	private static final String OPTION_NAME_DISTRIBUTE_ONLY = "distonly";
	private static final String OPTION_NAME_UPGRADE_DEPLOYMENT_DESCRIPTOR_WHILE_REDEPLOYING = "redeploymentUpgrade";
	
	@Override
    public Options getOptions() {
        // `OptionBuilder` keeps its settings in static state until `create` is called, so each
        // group of `with...`/`hasArg` calls must come directly before the `create` it belongs to.
        Options options = createApplicationIdRequiredArgumentOption("id of application to redeploy");

        OptionBuilder.withLongOpt("pathManuallyInstalled");
        OptionBuilder.withArgName("application-source-path-in-das");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("application source path manually installed by user. this path already exist in DAS machine.");
        options.addOption(OptionBuilder.create("dasPath"));

        OptionBuilder.withLongOpt("undeployto");
        OptionBuilder.withArgName("seconds");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("undeployment timeout in seconds");
        options.addOption(OptionBuilder.create(OPTION_NAME_UNDEPLOY_TIMEOUT));

        OptionBuilder.withLongOpt("force");
        OptionBuilder.withDescription("replace the old application forcibly even if both old and new one support the graceful redeployment");
        options.addOption(OptionBuilder.create("f"));

        OptionBuilder.withLongOpt("distributeOnly");
        OptionBuilder.withDescription("distribute the new application but do not start it");
        options.addOption(OptionBuilder.create(OPTION_NAME_DISTRIBUTE_ONLY));

        OptionBuilder.withLongOpt("deploymentPlanName");
        OptionBuilder.withArgName("deployment-plan-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of deployment plan installed on domain");
        options.addOption(OptionBuilder.create("plan"));
        
        // This option gets no long name and no argument, so only its presence on the command line
        // matters.
        OptionBuilder.withDescription("For new application that specify a path or a dasPath option, upgrade deployment descriptor at redeployment time.");
		options.addOption(OptionBuilder.create(OPTION_NAME_UPGRADE_DEPLOYMENT_DESCRIPTOR_WHILE_REDEPLOYING));
		
        return options;
    }

    @Override
    public String getSecurity() {
        return "redeploy-application";
    }

    @Override
    public String getName() {
        return "_redeploy-on-das";
    }

    @Override
    public String getSimpleDescription() {
        return "redeploy application on das";
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        Result result = new Result();

        // `invoke()` does all of the parsing and validation, so every getter used below reads
        // values that have already been checked.
        RedeployOptionParser optionParser = new RedeployOptionParser(cli).invoke();

        String applicationId = optionParser.getApplicationId();
        String domainSourcePath = optionParser.getDomainSourcePath();
        // Stays 0 when `-to` is absent, because the parser's int field is never assigned in that
        // case.
        int undeployTimeout = optionParser.getUndeployTimeout();
        boolean distOnly = optionParser.isDistributeOnlyOnRedeploy();

        ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
        deploymentDescription.setApplicationId(applicationId);
        // Null when `-dasPath` was not given, and passed on as null.
        deploymentDescription.setApplicationPath(domainSourcePath);
        deploymentDescription.setOldApplicationUndeploymentTimeout(undeployTimeout);
        deploymentDescription.setDistributeOnlyOnRedeploy(distOnly);
        deploymentDescription.setForceNormalRedeployment(optionParser.isForceNormalRedeployment());
        deploymentDescription.setDeploymentPlanName(optionParser.getDeploymentPlanName());
        deploymentDescription.setUpgradeDeploymentDescriptorWhileRedeploying(optionParser.isUpgradeDeploymentDescriptorWhileRedeploying());
        
        try {
        	// The service singleton is obtained directly here rather than through
        	// `getDomainApplicationServiceMBean`. Any exception from the redeploy call or from
        	// building the result is rethrown wrapped in a `CommandException`.
        	DomainApplicationManagementServiceMBean domainApplicationManagementService = DomainApplicationManagementService.getInstance();
        	DeploymentResult deploymentResult = domainApplicationManagementService.redeploy(applicationId, deploymentDescription);
            getResult(applicationId, deploymentResult, result);
            return result;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Parser for the redeploy options. Its fields keep their Java defaults (null, 0, false) for
     * any option that is not given.
     */
    protected class RedeployOptionParser extends ApplicationOptionParser {
        private String applicationId = null;
        private int undeployTimeout;
        private boolean distributeOnlyOnRedeploy;
        private String domainSourcePath;
        private boolean forceNormalRedeployment;
        private boolean upgradeDeploymentDescriptorWhileRedeploying = false;

        protected RedeployOptionParser(CommandLine cli) throws CommandException {
            super(cli);
        }

        @Override
        public RedeployOptionParser invoke() throws CommandException {
            // The id is checked first, so a missing id aborts the command before any other option
            // is examined.
            if (cli.hasOption("id")) {
                applicationId = cli.getOptionValue("id");
            } else {
                throw new CommandException("The application id must be specified with the \"id\" option.");
            }

            if (cli.hasOption("dasPath")) {
                String domainSourcePathOption = cli.getOptionValue("dasPath");
                // The existence check runs against the file system of the JVM executing this
                // command. A path that does not exist aborts the command with a message naming
                // that path.
                File file = new File(domainSourcePathOption);

                if (!file.exists()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RedeployApplication_141, domainSourcePathOption));
                } else {
                    domainSourcePath = domainSourcePathOption;
                }
            }

            if (cli.hasOption(OPTION_NAME_UNDEPLOY_TIMEOUT)) {
                // `validateIntegerOption` turns the option's text into the timeout in seconds.
                undeployTimeout = validateIntegerOption(OPTION_NAME_UNDEPLOY_TIMEOUT);
            }

            if (cli.hasOption(OPTION_NAME_DISTRIBUTE_ONLY)) {
                distributeOnlyOnRedeploy = true;
            }

            if (cli.hasOption("f")) {
                forceNormalRedeployment = true;
            }

            if (cli.hasOption("plan")) {
                // `deploymentPlanName` is not declared in this class; it is the field read later
                // through `getDeploymentPlanName()`.
                deploymentPlanName = cli.getOptionValue("plan");
            }
            
            if (cli.hasOption(OPTION_NAME_UPGRADE_DEPLOYMENT_DESCRIPTOR_WHILE_REDEPLOYING)) {
                upgradeDeploymentDescriptorWhileRedeploying = true;
            }
            
            return this;
        }

        @Override
        public String getApplicationId() {
            return applicationId;
        }

        public String getDomainSourcePath() {
            return domainSourcePath;
        }

        public int getUndeployTimeout() {
            return undeployTimeout;
        }

        public boolean isDistributeOnlyOnRedeploy() {
            return distributeOnlyOnRedeploy;
        }

        public boolean isForceNormalRedeployment() {
            return forceNormalRedeployment;
        }
        
        public boolean isUpgradeDeploymentDescriptorWhileRedeploying() {
        	return upgradeDeploymentDescriptorWhileRedeploying;
        }
    }
}
