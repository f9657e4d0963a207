/*
 * Provides the shared groundwork for console commands that deploy, distribute or undeploy
 * applications: building Commons CLI option sets, obtaining JMX proxies for domain and server
 * services, and turning parsed options into an ApplicationDeploymentDescription. A command builds
 * its Options with createApplicationIdOrPathOption and appendDeployOptions, parses the command
 * line, constructs an ApplicationOptionParser and calls invoke(), then hands the parser to
 * getDeploymentDescriptionForDistribute or getDeploymentDescriptionForUndeploy. The description
 * goes to a service MBean, and getResult turns the returned DeploymentResult into console messages
 * or a per-server table. Parser fields keep their defaults until invoke() runs, so invoke() must
 * come before any getter. Connections go to a remote server only when running on the admin server
 * for another server's name; otherwise they are local.
 */
package jeus.tool.console.command.application;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryVersionInfo;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.management.j2ee.EJBMBean;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.server.service.internal.DeploymentPlanManagementServiceMBean;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.JNDIResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Subclasses override isTargetRequiredCommand and supply getSimpleDescription text, which
 * getResult puts into its messages. Several short option names are shared between constants
 * ("all", "f", "path"), so what a name means depends on which command's option set contains it.
 */
public abstract class AbstractApplicationCommand extends AbstractCommand {
    /**
     * Parsed as a comma-separated list by ApplicationOptionParser.invoke, so one option can carry
     * several application ids.
     */
    protected static final String OPTION_NAME_APPLICATION_ID = "id";
    /**
     * Holds the same letters as OPTION_NAME_SOURCE_PATH, so both constants refer to the same
     * command line option.
     */
    protected static final String OPTION_NAME_APP_PATH = "path";

    /**
     * Holds the same letters as OPTION_NAME_OLD_AND_NEW_APP; in an undeploy option set it selects
     * both old and new applications instead of all targets.
     */
    protected static final String OPTION_NAME_ALL_TARGET = "all";
    protected static final String OPTION_NAME_VIRTUAL_HOST = "vh";
    /**
     * Mutually exclusive with OPTION_NAME_VIRTUAL_HOST; invoke throws when both are given.
     */
    protected static final String OPTION_NAME_SYSTEM_VIRTUAL_HOST_TARGET = "svh";
    protected static final String OPTION_NAME_APP_TYPE = "type";
    protected static final String OPTION_NAME_CLASS_LOADING = "cl";
    protected static final String OPTION_NAME_AUTO_REDEPLOY = "auto";
    protected static final String OPTION_NAME_SECURITY_DOMAIN = "security";
    protected static final String OPTION_NAME_FAST_DEPLOY = "fast";
    protected static final String OPTION_NAME_KEEP_GENERATED = "keep";
    protected static final String OPTION_NAME_SHARED_DISK = "shared";
    protected static final String OPTION_NAME_UPGRADE = "u";
    protected static final String OPTION_NAME_DEPLOYMENT_PLAN = "plan";
    protected static final String OPTION_NAME_CONTEXT_PATH = "ctxp";
    protected static final String OPTION_NAME_STAGING_MODE = "staging";
    protected static final String OPTION_NAME_SOURCE_PATH = "path";
    protected static final String OPTION_NAME_SOURCE_PATH_MANUALLY_INSTALLED = "dasPath";
    /**
     * Holds the same letters as OPTION_NAME_NON_GRACEFUL, so a forced command line also turns off
     * the graceful undeploy timeout.
     */
    protected static final String OPTION_NAME_FORCED = "f";
    /**
     * Short form of the concurrent flag; OPTION_NAME_CONCURRENT_MODE_L below is its long form, and
     * appendConcurrentOption registers the two together.
     */
    protected static final String OPTION_NAME_CONCURRENT_MODE = "con";
    protected static final String OPTION_NAME_CONCURRENT_MODE_L = "concurrent";
    protected static final String OPTION_NAME_NODE_JAVA = "nj";
    /**
     * Accepted only together with OPTION_NAME_ALL_TARGET; invoke rejects it otherwise.
     */
    protected static final String OPTION_NAME_EXCLUDES_DAS = "exdas";

    protected static final String APPLICATION_TYPE_EAR = "EAR";
    protected static final String APPLICATION_TYPE_EJB = "EJB";
    protected static final String APPLICATION_TYPE_WAR = "WAR";
    protected static final String APPLICATION_TYPE_RAR = "RAR";
    protected static final String APPLICATION_TYPE_CAR = "CAR";
    /**
     * Lists the type names that invoke matches case-insensitively in its if-else chain. Unlike the
     * static arrays, this is a non-final instance field, so each command object holds its own
     * reference.
     */
    protected String[] applicationTypeRestriction = {APPLICATION_TYPE_EAR, APPLICATION_TYPE_EJB,
            APPLICATION_TYPE_WAR, APPLICATION_TYPE_RAR, APPLICATION_TYPE_CAR};

    protected static final String CLASSLOADING_ISOLATED = "ISOLATED";
    protected static final String CLASSLOADING_SHARED = "SHARED";
    /**
     * Passed to validateChoiceOptionIgnoreCase; the value that comes back goes straight into
     * ClassLoading.valueOf, which accepts only an exact enum constant name, so these strings must
     * stay identical to the ClassLoading constants.
     */
    protected static final String[] classloadingRestrict = {CLASSLOADING_ISOLATED, CLASSLOADING_SHARED};

    protected static final String OPTION_NAME_GRACEFUL_TIMEOUT = "to";
    protected static final String OPTION_NAME_NON_GRACEFUL = "f";
    /**
     * Default graceful undeploy timeout in seconds, used when -to is absent. It feeds
     * setGracefulUndeploymentTimeoutInSec.
     */
    protected static final int GRACEFUL_TIMEOUT = 300;

    /**
     * The three undeploy selectors are checked in the order old, new, all, and only the first one
     * present takes effect.
     */
    protected static final String OPTION_NAME_OLD_APPLICATION = "old";
    protected static final String OPTION_NAME_NEW_APPLICATION = "new";
    protected static final String OPTION_NAME_OLD_AND_NEW_APP = "all";

    protected static final String OPTION_NAME_LIB_ID = "lib";
    protected static final String OPTION_NAME_LIB_VERSION = "version";

    /**
     * Builds a new option set holding only -id, marked required, so the command line parser
     * rejects a command line without it; the caller supplies the help text.
     */
    @SuppressWarnings("static-access")
    protected Options createApplicationIdRequiredArgumentOption(String description) {
        Options options = new Options();

        ArgumentOption applicationIdOption = new ArgumentOption(OPTION_NAME_APPLICATION_ID, description);
        applicationIdOption.setRequired(true);
        applicationIdOption.setArgName("application-id");

        options.addOption(applicationIdOption);

        return options;
    }

    /**
     * Neither -id nor -path is marked required here; invoke instead demands that at least one of
     * them yields a non-empty list.
     */
    @SuppressWarnings("static-access")
    protected Options createApplicationIdOrPathOption() {
        Options options = new Options();

        ArgumentOption applicationIdOption = new ArgumentOption(OPTION_NAME_APPLICATION_ID,
                "unique id of application(s) to be deployed. more than one application needs to be separated by a comma(,)");
        applicationIdOption.setArgName("application-id");

        options.addOption(applicationIdOption);

        Option applicationPathOption;
        // OptionBuilder keeps its settings in static state until create() builds the option and
        // resets them, so these calls must run uninterrupted by any other OptionBuilder use and
        // must end with create().
        OptionBuilder.withLongOpt("applicationPath");
        OptionBuilder.withArgName("path");
        OptionBuilder.hasArg();
        OptionBuilder
                .withDescription("deploy application(s) placed with the specified path of machine on domain admin server. more than one application needs to be separated by a comma(,)");
        // The option is registered under the short name "path", with "applicationPath" as its long
        // form, and takes one argument.
        applicationPathOption = OptionBuilder.create(OPTION_NAME_APP_PATH);

        options.addOption(applicationPathOption);
        return options;
    }


    /**
     * Adds the deploy-time options to an existing set; only the target, virtual host, type and
     * system virtual host descriptions vary by command. Two options depend on the environment:
     * -all is left out in cloud mode and -type is left out for a web-profile domain. The last step
     * adds the concurrent flag.
     */
    @SuppressWarnings("static-access")
    protected void appendDeployOptions(Options options, String allTargetOptDesc, String vhOptDesc, String typeOptDesc,
                                       String systemVirtualHostDescription) {
        // In cloud mode -all is not offered; invoke then puts the current server into the target
        // list instead.
        if (!JeusEnvironment.currentServerContext().isCloudMode()) {
            OptionBuilder.withDescription(allTargetOptDesc);
            options.addOption(OptionBuilder.create(OPTION_NAME_ALL_TARGET));
        }

        // exdas
        OptionBuilder.withLongOpt("excludeDas");
        OptionBuilder.withDescription("When targeting all servers, exclude the domain admin server from the target");
        options.addOption(OptionBuilder.create(OPTION_NAME_EXCLUDES_DAS));

        OptionBuilder.withLongOpt("virtualHost");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("virtual-host");
        OptionBuilder.withDescription(vhOptDesc);
        options.addOption(OptionBuilder.create(OPTION_NAME_VIRTUAL_HOST));

        OptionBuilder.withLongOpt("systemVirtualHost");
        OptionBuilder.withDescription(systemVirtualHostDescription);
        options.addOption(OptionBuilder.create(OPTION_NAME_SYSTEM_VIRTUAL_HOST_TARGET));

        // Without -type the parser leaves applicationType null, which
        // getDeploymentDescriptionForDistribute accepts even when a context path is given.
        if (!JeusEnvironment.currentDomain().isWebProfile()) {
            OptionBuilder.withLongOpt("applicationType");
            OptionBuilder.hasArg();
            OptionBuilder.withArgName("application-type");
            OptionBuilder.withDescription(typeOptDesc);
            options.addOption(OptionBuilder.create(OPTION_NAME_APP_TYPE));
        }

        OptionBuilder.withLongOpt("classloading");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("classloading-mode");
        OptionBuilder.withDescription("set the classloading mode between SHARED and ISOLATED");
        options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_LOADING));

        // Parsed as a long by invoke, where a value of 0 is replaced with 10 * 1000 = 10000.
        OptionBuilder.withLongOpt("autoRedeployCheckInterval");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("auto-redeploy-check-interval");
        OptionBuilder.withDescription("interval to check for redeploy automatically");
        options.addOption(OptionBuilder.create(OPTION_NAME_AUTO_REDEPLOY));

        OptionBuilder.withLongOpt("securityDomainName");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("security-domain-name");
        OptionBuilder.withDescription("name of security domain");
        options.addOption(OptionBuilder.create(OPTION_NAME_SECURITY_DOMAIN));

        OptionBuilder.withLongOpt("fastDeploy");
        OptionBuilder.withDescription("fast deploy with generated class already");
        options.addOption(OptionBuilder.create(OPTION_NAME_FAST_DEPLOY));

        OptionBuilder.withLongOpt("keepGenerated");
        OptionBuilder.withDescription("keep the source file of generated class");
        options.addOption(OptionBuilder.create(OPTION_NAME_KEEP_GENERATED));

        OptionBuilder.withLongOpt("sharedDisk");
        OptionBuilder.withDescription("shared application file through Network File System");
        options.addOption(OptionBuilder.create(OPTION_NAME_SHARED_DISK));

        OptionBuilder.withLongOpt("upgrade");
        OptionBuilder
                .withDescription("When deploying an application that is not installed, upgrade the deployment descriptor to the latest version.");
        options.addOption(OptionBuilder.create(OPTION_NAME_UPGRADE));

        OptionBuilder.withLongOpt("deploymentPlanName");
        OptionBuilder.withArgName("deployment-plan-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of deployment plan installed on domain");
        options.addOption(OptionBuilder.create(OPTION_NAME_DEPLOYMENT_PLAN));

        // Allowed only when the type is WAR or not given; getDeploymentDescriptionForDistribute
        // throws Application_13 for any other type.
        OptionBuilder.withLongOpt("contextPath");
        OptionBuilder.withArgName("context-path");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of context path of web application");
        options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_PATH));

        // Registered with a short name only: no long form and no argument.
        OptionBuilder.withDescription("enable staging mode deployment");
        options.addOption(OptionBuilder.create(OPTION_NAME_STAGING_MODE));

        // Ids pair with -version entries by position; processLibraryDependencies requires the two
        // lists to have the same count when both are given.
        OptionBuilder.withLongOpt("libraryId");
        OptionBuilder.withArgName("library-IDs");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("IDs of deployed dependent libraries separated by a comma(,)");
        options.addOption(OptionBuilder.create(OPTION_NAME_LIB_ID));

        OptionBuilder.withLongOpt("libraryVersion");
        OptionBuilder.withArgName("library-versions");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("versions of deployed dependent libraries separated by a comma(,)");
        options.addOption(OptionBuilder.create(OPTION_NAME_LIB_VERSION));

        OptionBuilder.withLongOpt("nodejava");
        OptionBuilder.withDescription("set application for Node JAVA (only WAR)");
        options.addOption(OptionBuilder.create(OPTION_NAME_NODE_JAVA));

        appendConcurrentOption(options);
    }

    /**
     * Kept separate from appendDeployOptions, so a command that does not take the full deploy set
     * can still offer -con/--concurrent.
     */
    protected void appendConcurrentOption(Options options) {
        OptionBuilder.withLongOpt(OPTION_NAME_CONCURRENT_MODE_L);
        OptionBuilder.withDescription("enable to concurrent mode");
        options.addOption(OptionBuilder.create(OPTION_NAME_CONCURRENT_MODE));
    }


    /**
     * Returns a remote connection only when running on the admin server and the name is non-null
     * and differs from this server's name. For null, this server's own name, or a managed server,
     * the local MBean server is returned. The remote handler's retry mode is switched off before
     * the remote connection is fetched.
     */
    protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
        if (isAdminServer() && serverName != null && !serverName.equals(getServerName())) {
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
            return jeus.management.enterprise.agent.MBeanServerConnectionManager2.getInstance()
                    .getMBeanServerConnection(serverName);
        } else {
            return jeus.management.enterprise.agent.MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        }
    }

    /**
     * Passes this server's own name, so the lookup always uses the local connection; the domain
     * deployment service is found by query, then wrapped as a typed proxy.
     */
    protected DomainApplicationManagementServiceMBean getDomainApplicationServiceMBean() throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(getServerName());
        ObjectName objectName = JMXUtility.queryDomainDeploymentService(connection);
        return (DomainApplicationManagementServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName,
                DomainApplicationManagementServiceMBean.class, false);
    }

    /**
     * Uses the console context's connection rather than getMBeanServerConnection, so the target
     * server depends on what the context is connected to.
     */
    protected DeploymentPlanManagementServiceMBean getDeploymentPlanManagementService(ConsoleContext context) throws IOException {
        MBeanServerConnection connection = context.getMBeanServerConnection();
        ObjectName objectName = JMXUtility.queryDeploymentPlanManagementService(connection);
        return (DeploymentPlanManagementServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName,
                DeploymentPlanManagementServiceMBean.class, false);
    }

    /**
     * Always uses the local MBean server and the current server name from JeusEnvironment. The
     * final false to newProxyInstance means the proxy does not implement NotificationEmitter.
     */
    protected ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
        MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();

        ObjectName objectName = JMXUtility.queryConfigurationManager(connection, JeusEnvironment.getCurrentServerName());
        return MBeanServerInvocationHandler.newProxyInstance(connection, objectName,
                ConfigurationManagerMBean.class, false);
    }


    /**
     * Both the connection and the J2EEServer query use serverName, so the proxy is for that
     * server's own MBean, reached remotely when the admin server asks for another server.
     */
    protected J2EEServerMBean getJ2EEServerMBean(String serverName) throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(serverName);

        ObjectName objectName = JMXUtility.queryJ2EEServer(connection, serverName);
        return (J2EEServerMBean) ClientSideJMXUtility.getProxy(connection, objectName, J2EEServerMBean.class, false);
    }

    protected JNDIResourceServiceMBean getJNDIResourceServiceMBean(String serverName) throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(serverName);

        ObjectName objectName = JMXUtility.queryJNDIResourceService(connection, serverName);
        return (JNDIResourceServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName,
                JNDIResourceServiceMBean.class, false);
    }


    /**
     * Returns raw ObjectNames rather than proxies, leaving the caller to choose which ones to
     * wrap.
     */
    protected ObjectName[] queryJ2EEDeployedEJBApplications(String serverName, String moduleName)
            throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(serverName);
        return JMXUtility.queryJ2EEDeployedEJBApplications(connection, serverName, moduleName);
    }

    protected ObjectName[] queryEJBNames(String serverName, String moduleName, String beanName) throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(serverName);
        return JMXUtility.queryEJBs(connection, serverName, moduleName, beanName);
    }

    /**
     * Queries the EJB names and wraps the whole array in one call, casting the result to an
     * EJBMBean array in the same order as the names.
     */
    protected EJBMBean[] queryEJBMBeans(String serverName, String moduleName, String beanName) throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(serverName);
        return (EJBMBean[]) ClientSideJMXUtility.getProxy(connection,
                JMXUtility.queryEJBs(connection, serverName, moduleName, beanName),
                EJBMBean.class, false);
    }

    protected EJBMBean getEJBMBean(String serverName, ObjectName beanName) throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(serverName);
        return (EJBMBean) ClientSideJMXUtility.getProxy(connection, beanName, EJBMBean.class, false);
    }

    /**
     * Default is false; a subclass that returns true makes invoke reject a command line that names
     * no target through -all, servers or clusters.
     */
    protected boolean isTargetRequiredCommand() {
        return false;
    }

    /**
     * Creates a description with only id and optional path set; a null path leaves the path unset
     * rather than writing null.
     */
    protected ApplicationDeploymentDescription getDeploymentDescription(String applicationId, String applicationPath) {
        ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
        deploymentDescription.setApplicationId(applicationId);
        if (applicationPath != null) {
            deploymentDescription.setApplicationPath(applicationPath);
        }
        return deploymentDescription;
    }

    /**
     * Copies parsed options into a distribute description. Optional values are set only when
     * non-null, while the boolean flags are always written, so false overwrites any default.
     */
    protected ApplicationDeploymentDescription getDeploymentDescriptionForDistribute(String applicationId,
                                                                                          String applicationPath, ApplicationOptionParser optionParser)
            throws CommandException {
        ApplicationDeploymentDescription deploymentDescription = getDeploymentDescription(applicationId,
                applicationPath);

        deploymentDescription.setApplicationType(optionParser.getApplicationType());
        // All-target mode skips servers and clusters entirely. Otherwise each list goes through a
        // HashSet to drop duplicates, e.g. servers [s1, s1, s2] become {s1, s2}, and an empty set
        // is not set at all.
        if (optionParser.isAllTarget()) {
            deploymentDescription.setAllTarget(true);
        } else {
            Set<String> servers = new HashSet<String>(optionParser.getServers());
            if (!servers.isEmpty()) {
                deploymentDescription.setServerNames(servers);
            }
            Set<String> clusters = new HashSet<String>(optionParser.getClusters());
            if (!clusters.isEmpty()) {
                deploymentDescription.setClusterNames(clusters);
            }
        }
        if (optionParser.isExcludesDomainAdminServer()) {
            deploymentDescription.setExcludeDomainAdminServerFromAllTarget(true);
        }
        // System virtual host takes priority over a named virtual host; invoke has already
        // rejected having both.
        if (optionParser.wantToDeploySystemHost()) {
            deploymentDescription.setWantToDeploySystemHost(true);
        } else if (optionParser.getVirtualHostName() != null) {
            deploymentDescription.setVirtualHostName(optionParser.getVirtualHostName());
        }

        if (optionParser.getClassLoading() != null) {
            deploymentDescription.setClassLoading(optionParser.getClassLoading());
        }
        if (optionParser.getAutoRedeployCheckInterval() != null) {
            deploymentDescription.setAutoRedeployInterval(optionParser.getAutoRedeployCheckInterval());
        }
        if (optionParser.getSecurityDomainName() != null) {
            deploymentDescription.setSecurityDomainName(optionParser.getSecurityDomainName());
        }
        deploymentDescription.setFastDeploy(optionParser.isFastDeploy());
        deploymentDescription.setKeepGenerated(optionParser.isKeepGenerated());
        deploymentDescription.setShared(optionParser.isShared());
        deploymentDescription.setStagingMode(optionParser.isStaging());
        if (optionParser.getDeploymentPlanName() != null) {
            deploymentDescription.setDeploymentPlanName(optionParser.getDeploymentPlanName());
        }
        // A context path is accepted when the type is unknown (null) or WAR. With -type EJB and
        // -ctxp /app, Application_13 is thrown before anything is set.
        if (optionParser.getContextPath() != null) {
            if (optionParser.getApplicationType() == null) {
            } else if (!optionParser.getApplicationType().equals(JeusModuleType.WAR)) {
                throw new CommandException(JeusMessage_ApplicationCommands.Application_13);
            }
            deploymentDescription.setContextPath(optionParser.getContextPath());
        }
        deploymentDescription.setNodeJavaContext(optionParser.isNodeJava());
        // The library list is always set, even when empty because no -lib was given.
        deploymentDescription.setDependentLibraries(optionParser.getLibraryVersionInfoList());

        return deploymentDescription;
    }

    /**
     * Builds an undeploy description from the raw command line; optionParser is used only to
     * validate the -to number.
     */
    protected ApplicationDeploymentDescription getDeploymentDescriptionForUndeploy(String applicationId,
                                                                                         CommandLine cli, ApplicationOptionParser optionParser)
            throws CommandException {

        // Timeout resolution: 300 by default, replaced by the -to value when present, then forced
        // to -1 by -f whatever came before. For example, "-to 60 -f" yields -1 and "-to 60" yields
        // 60.
        int gracefulTimeout = GRACEFUL_TIMEOUT;
        if (cli.hasOption(OPTION_NAME_GRACEFUL_TIMEOUT)) {
            gracefulTimeout = optionParser.validateIntegerOption(OPTION_NAME_GRACEFUL_TIMEOUT);
        }

        if (cli.hasOption(OPTION_NAME_NON_GRACEFUL)) {
            gracefulTimeout = -1;
        }

        boolean undeployOldApp = false;
        boolean undeployNewApp = false;
        boolean undeployOldAndNewApp = false;

        // Only one selector is kept even if several options are present; with both -old and -all,
        // only old-application lookup is set.
        if (cli.hasOption(OPTION_NAME_OLD_APPLICATION)) {
            undeployOldApp = true;
        } else if (cli.hasOption(OPTION_NAME_NEW_APPLICATION)) {
            undeployNewApp = true;
        } else if (cli.hasOption(OPTION_NAME_OLD_AND_NEW_APP)) {
            undeployOldAndNewApp = true;
        }

        // No path, target or other deploy settings are set here; only id, timeout and the chosen
        // selector.
        ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
        deploymentDescription.setApplicationId(applicationId);
        deploymentDescription.setGracefulUndeploymentTimeoutInSec(gracefulTimeout);

        if (undeployOldApp) {
            deploymentDescription.setFindingOldApplication(true);
        } else if (undeployNewApp) {
            deploymentDescription.setFindingNewApplication(true);
        } else if (undeployOldAndNewApp) {
            deploymentDescription.setUndeployOldAndNewApplication(true);
        }

        return deploymentDescription;
    }

    /**
     * Picks Application_01 on success or Application_02 on failure, with failure also setting the
     * result's error flag. Per-server messages produce a table only if at least one is non-empty,
     * and only non-empty ones become rows. For example, {s1: "", s2: "timeout"} gives a table with
     * the single row s2 / timeout. With no per-server text, a plain message is added instead.
     * Either way, a non-empty overall message is appended after " : ".
     */
    protected Result getResult(String applicationId, DeploymentResult deploymentResult, Result result) {
        String message;
        if (deploymentResult.isSuccessful()) {
            message = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_01,
                    getSimpleDescription(), applicationId);
        } else {
            result.setError(true);
            message = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_02,
                    getSimpleDescription(), applicationId);
        }
        String deployResultMsg = deploymentResult.getMessage();

        boolean buildTargetMessageTable = false;
        // Scans every per-server message to decide between table and plain-message output.
        for (String targetMessage : deploymentResult.getTargetMessageTable().values()) {
            if (!targetMessage.isEmpty()) {
                buildTargetMessageTable = true;
            }
        }

        if (buildTargetMessageTable) {
            TabularData tabularData = new TabularData();
            if (deployResultMsg != null && !deployResultMsg.isEmpty()) {
                tabularData.setHeader(message + " : " + deployResultMsg);
            } else {
                tabularData.setHeader(message);
            }
            tabularData.setDisplayNames(new String[]{"Server", "Result"});
            tabularData.setPrintColumn(false);
            Map<String, String> failedTargetResultMap = deploymentResult.getTargetMessageTable();
            for (String serverName : failedTargetResultMap.keySet()) {
                String failedMessage = failedTargetResultMap.get(serverName);
                if (!failedMessage.isEmpty()) {
                    tabularData.addRow(serverName, failedTargetResultMap.get(serverName));
                }
            }
            result.addTable(tabularData);
        } else {
            if (deployResultMsg != null && !deployResultMsg.isEmpty()) {
                result.addMessage(message + " : " + deployResultMsg);
            } else {
                result.addMessage(message);
            }
        }

        return result;
    }

    /**
     * An inner class, so invoke can read the enclosing command's server name and
     * isTargetRequiredCommand. Each field keeps its default until invoke runs; the protected
     * fields can also be read or set by subclasses.
     */
    protected class ApplicationOptionParser extends AbstractCommand.OptionParser {
        /**
         * Both lists start empty, so the emptiness checks in invoke work even when neither -id nor
         * -path was given.
         */
        private List<String> applicationIdList = new ArrayList<String>();
        private List<String> applicationPathList = new ArrayList<String>();

        private List<String> servers = new ArrayList<String>();
        private List<String> clusters = new ArrayList<String>();

        private boolean isAllTarget = false;
        private boolean excludesDomainAdminServer = false;
        private String virtualHostName;
        private boolean wantToDeploySystemHost = false;
        private JeusModuleType applicationType;
        private ClassLoading classLoading;
        /**
         * Stays null when -auto was not given, which lets getDeploymentDescriptionForDistribute
         * leave the interval unset.
         */
        private Long autoRedeployCheckInterval;
        private String securityDomainName;
        private boolean fastDeploy;
        private boolean keepGenerated;
        private boolean shared;
        private boolean upgrade;

        protected String deploymentPlanName;
        protected String contextPath;
        protected boolean staging;
        protected boolean isNodeJava;
        protected boolean concurrent;

        /**
         * Appended to by processLibraryDependencies in the order the ids were given.
         */
        protected List<LibraryVersionInfo> libraryVersionInfoList = new ArrayList<LibraryVersionInfo>();

        protected ApplicationOptionParser(CommandLine cli) throws CommandException {
            super(cli);
        }

        /**
         * Validates and collects options in a fixed order: ids and paths, their combination,
         * targets, the target requirement, virtual host, type, class loading, redeploy interval,
         * security domain, plan, context path, libraries, flags, and finally -exdas. The first
         * check that fails throws a CommandException, and no later field is set. Returns this, so
         * construction and invoke can be chained.
         */
        @Override
        public ApplicationOptionParser invoke() throws CommandException {
            // id
            if (cli.hasOption(OPTION_NAME_APPLICATION_ID)) {
                applicationIdList = getListOption(OPTION_NAME_APPLICATION_ID);
            }

            // Each path must exist in the file system seen by this process and must be absolute.
            // Existence is checked first, so a relative path that does not exist reports
            // Application_04, while an existing relative one such as "app.war" reports
            // Application_05.
            if (cli.hasOption(OPTION_NAME_APP_PATH)) {
                applicationPathList = getListOption(OPTION_NAME_APP_PATH);

                for (String applicationPath : applicationPathList) {
                    File appFile = new File(applicationPath);
                    if (!appFile.exists()) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(
                                JeusMessage_ApplicationCommands.Application_04, applicationPath));
                    }
                    if (!appFile.isAbsolute()) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(
                                JeusMessage_ApplicationCommands.Application_05, applicationPath));
                    }
                }
            }

            // Throws InstallApplication_108 unless at least one of the id and path lists is
            // non-empty.
            if (((applicationIdList != null && !applicationIdList.isEmpty()) || (applicationPathList != null && !applicationPathList.isEmpty()))) {
            } else {
                throw new CommandException(ConsoleMessageBundle.getMessage(
                        JeusMessage_ApplicationCommands.InstallApplication_108));
            }
            // Several ids combined with several paths are rejected, while one-to-many combinations
            // pass: "-id a,b -path /x.war" is accepted, "-id a,b -path /x,/y" is not.
            if (applicationIdList != null && applicationIdList.size() > 1
                    && applicationPathList != null && applicationPathList.size() > 1) {
                throw new CommandException(ConsoleMessageBundle.getMessage(
                        JeusMessage_ApplicationCommands.InstallApplication_113));
            }

            // all
            if (cli.hasOption(OPTION_NAME_ALL_TARGET)) {
                isAllTarget = true;
                if (cli.hasOption("servers") || cli.hasOption("clusters")) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(
                            JeusMessage_ApplicationCommands.Application_12, OPTION_NAME_ALL_TARGET, "servers",
                            "clusters"));
                }
            } else {
                // In cloud mode the current server is added first, but a servers option replaces
                // the whole list, so the current server is kept only when servers is absent.
                if (JeusEnvironment.currentServerContext().isCloudMode()) {
                    servers.add(AbstractApplicationCommand.this.getServerName());
                }
                if (cli.hasOption("servers")) {
                    servers = getListOption("servers");
                }

                if (cli.hasOption("clusters")) {
                    clusters = getListOption("clusters");
                }
            }

            // Runs after the target lists are final, so a cloud-mode server added above satisfies
            // the requirement.
            if (AbstractApplicationCommand.this.isTargetRequiredCommand()) {
                if (!isAllTarget && (servers.isEmpty() && clusters.isEmpty())) {
                    throw new CommandException("A target is required. Specify a target option.");
                }
            }

            // vh
            if (cli.hasOption(OPTION_NAME_SYSTEM_VIRTUAL_HOST_TARGET)) {
                wantToDeploySystemHost = true;
                if (cli.hasOption(OPTION_NAME_VIRTUAL_HOST)) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(
                            JeusMessage_ApplicationCommands.Appinfo_62, OPTION_NAME_SYSTEM_VIRTUAL_HOST_TARGET,
                            OPTION_NAME_VIRTUAL_HOST));
                }
            } else if (cli.hasOption(OPTION_NAME_VIRTUAL_HOST)) {
                virtualHostName = cli.getOptionValue(OPTION_NAME_VIRTUAL_HOST);
            }

            // type
            if (cli.hasOption(OPTION_NAME_APP_TYPE)) {
                String appTypeOption = cli.getOptionValue(OPTION_NAME_APP_TYPE);
                if (appTypeOption.equalsIgnoreCase(APPLICATION_TYPE_EAR)) {
                    applicationType = JeusModuleType.EAR;
                } else if (appTypeOption.equalsIgnoreCase(APPLICATION_TYPE_EJB)) {
                    applicationType = JeusModuleType.EJB;
                } else if (appTypeOption.equalsIgnoreCase(APPLICATION_TYPE_WAR)) {
                    applicationType = JeusModuleType.WAR;
                } else if (appTypeOption.equalsIgnoreCase(APPLICATION_TYPE_RAR)) {
                    applicationType = JeusModuleType.RAR;
                } else if (appTypeOption.equalsIgnoreCase(APPLICATION_TYPE_CAR)) {
                    applicationType = JeusModuleType.CAR;
                } else {
                    throw new CommandException(ConsoleMessageBundle.getMessage(
                            JeusMessage_ApplicationCommands.Application_07, new String[]{OPTION_NAME_APP_TYPE,
                                    appTypeOption}));
                }
            }

            // classloading
            if (cli.hasOption(OPTION_NAME_CLASS_LOADING)) {
                String classLoadingOption = validateChoiceOptionIgnoreCase(OPTION_NAME_CLASS_LOADING,
                        classloadingRestrict);
                classLoading = ClassLoading.valueOf(classLoadingOption);
            }

            // A zero interval is replaced with 10000 rather than rejected; non-zero values are
            // kept as parsed.
            if (cli.hasOption(OPTION_NAME_AUTO_REDEPLOY)) {
                autoRedeployCheckInterval = validateLongOption(OPTION_NAME_AUTO_REDEPLOY);
                if (autoRedeployCheckInterval == 0L) {
                    autoRedeployCheckInterval = 10 * 1000L;
                }
            }

            // security
            if (cli.hasOption(OPTION_NAME_SECURITY_DOMAIN)) {
                securityDomainName = cli.getOptionValue(OPTION_NAME_SECURITY_DOMAIN);
            }

            // plan
            if (cli.hasOption(OPTION_NAME_DEPLOYMENT_PLAN)) {
                deploymentPlanName = cli.getOptionValue(OPTION_NAME_DEPLOYMENT_PLAN);
            }

            // ctxp
            if (cli.hasOption(OPTION_NAME_CONTEXT_PATH)) {
                contextPath = cli.getOptionValue(OPTION_NAME_CONTEXT_PATH);
            }

            // lib
            processLibraryDependencies();

            // These flags are assigned on every invoke from option presence alone, so an absent
            // option yields false.
            fastDeploy = cli.hasOption(OPTION_NAME_FAST_DEPLOY);
            keepGenerated = cli.hasOption(OPTION_NAME_KEEP_GENERATED);
            shared = cli.hasOption(OPTION_NAME_SHARED_DISK);
            upgrade = cli.hasOption(OPTION_NAME_UPGRADE);
            staging = cli.hasOption(OPTION_NAME_STAGING_MODE);
            concurrent = cli.hasOption(OPTION_NAME_CONCURRENT_MODE);
            isNodeJava = cli.hasOption(OPTION_NAME_NODE_JAVA);
            // -exdas without -all throws Application_16; with -all the field becomes true.
            if (cli.hasOption(OPTION_NAME_EXCLUDES_DAS)) {
                if (!cli.hasOption(OPTION_NAME_ALL_TARGET)) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(
                            JeusMessage_ApplicationCommands.Application_16, OPTION_NAME_EXCLUDES_DAS, OPTION_NAME_ALL_TARGET));
                }
                excludesDomainAdminServer = cli.hasOption(OPTION_NAME_EXCLUDES_DAS);
            }


            return this;
        }

        /**
         * StringTokenizer treats consecutive commas as one separator, so "a,,b" gives two ids, a
         * and b. With -version the counts must match and pairs form by position: ids "a,b" and
         * versions "1.0,2.0" give (a, 1.0) and (b, 2.0). Without -version every version is null. A
         * -version given without -lib is ignored.
         */
        protected void processLibraryDependencies() throws CommandException {
            if (cli.hasOption(OPTION_NAME_LIB_ID)) {
                StringTokenizer idTokenizer = new StringTokenizer(cli.getOptionValue(OPTION_NAME_LIB_ID), ",");
                String[] ids = new String[idTokenizer.countTokens()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = idTokenizer.nextToken();
                }
                if (cli.hasOption(OPTION_NAME_LIB_VERSION)) {
                    StringTokenizer versionTokenizer = new StringTokenizer(cli.getOptionValue(OPTION_NAME_LIB_VERSION),
                            ",");
                    if (ids.length != versionTokenizer.countTokens()) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(
                                JeusMessage_ApplicationCommands.Application_15));
                    }
                    for (String id : ids) {
                        libraryVersionInfoList.add(new LibraryVersionInfo(id, versionTokenizer.nextToken()));
                    }
                } else {
                    for (String id : ids) {
                        libraryVersionInfoList.add(new LibraryVersionInfo(id, null));
                    }
                }
            }
        }

        /**
         * Precondition: at least one id was parsed. With only -path given, the list is empty and
         * get(0) throws IndexOutOfBoundsException.
         */
        public String getApplicationId() {
            return applicationIdList.get(0);
        }

        public List<String> getApplicationIdList() {
            return applicationIdList;
        }

        public List<String> getApplicationPathList() {
            return applicationPathList;
        }

        /**
         * May include the current server added in cloud mode, and stays empty in all-target mode.
         */
        protected List<String> getServers() {
            return servers;
        }

        protected List<String> getClusters() {
            return clusters;
        }

        protected boolean isAllTarget() {
            return isAllTarget;
        }

        /**
         * Null when -type was not given, for example in a web-profile domain where the option is
         * not offered.
         */
        public JeusModuleType getApplicationType() {
            return applicationType;
        }

        public String getVirtualHostName() {
            return virtualHostName;
        }

        protected ClassLoading getClassLoading() {
            return classLoading;
        }

        public Long getAutoRedeployCheckInterval() {
            return autoRedeployCheckInterval;
        }

        public String getSecurityDomainName() {
            return securityDomainName;
        }

        public boolean isFastDeploy() {
            return fastDeploy;
        }

        public boolean isKeepGenerated() {
            return keepGenerated;
        }

        public boolean isShared() {
            return shared;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public String getDeploymentPlanName() {
            return deploymentPlanName;
        }

        public String getContextPath() {
            return contextPath;
        }

        public boolean isStaging() {
            return staging;
        }

        public boolean isConcurrent() {
            return concurrent;
        }

        public boolean isNodeJava() {
            return isNodeJava;
        }

        public boolean wantToDeploySystemHost() {
            return wantToDeploySystemHost;
        }

        public List<LibraryVersionInfo> getLibraryVersionInfoList() {
            return libraryVersionInfoList;
        }

        /**
         * True only when both -exdas and -all were given, since invoke throws for -exdas alone.
         */
        public boolean isExcludesDomainAdminServer() {
            return excludesDomainAdminServer;
        }
    }
}
