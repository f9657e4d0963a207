/*
 * Implements the console command that reports deployed applications, either across the domain
 * (admin server with no target server) or on one server. getOptions declares the flags, and run
 * checks the server state and parses and validates the flags with ApplicationInfoOptionParser. run
 * then loads DeploymentInformation records for the domain or DeployedApplicationInformation
 * records through the abstract per-server hooks. The parsed flags choose one output path: a
 * detailed view of one WAR, EJB or EAR (read through MBean proxies, including per-bean
 * statistics), a JNDI namespace listing, or a filtered summary table, optionally followed by a
 * per-server state table. The two MBean fields are filled at the start of run, before any lookup,
 * and every path writes its tables and messages into a single Result.
 */
package jeus.tool.console.command.application;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.BoundaryStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;
import javax.naming.NamingException;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.jndi.jns.common.JeusNameClassPair;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.management.j2ee.EJBMBean;
import jeus.management.j2ee.JeusServerState;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;
import jeus.osgi.application.OSGiApplicationInfo;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.JNDIResourceServiceMBean;
import jeus.server.service.internal.ServerDeploymentServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.server.JeusEnvironment;
import jeus.util.xml.XMLUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Subclasses supply how the server deployment MBean is obtained and how per-server deployment
 * records are looked up. Everything else, including the option rules and table layouts, is shared
 * here.
 */
public abstract class AbstractApplicationInfoCommand extends AbstractApplicationCommand {

    /**
     * Option names as typed on the command line. The per-server state flag has both a long form
     * "stateperserver" and a short form "sps", and the JNDI module and component options use "mod"
     * and "comp".
     */
    protected static final String OPTION_NAME_APPLICATION_ID = "id";
    protected static final String OPTION_NAME_APP_TYPE = "type";
    protected static final String OPTION_NAME_APP_STATE = "state";
    protected static final String OPTION_NAME_MODULE_NAME = "module";
    protected static final String OPTION_NAME_BEAN_NAME = "bean";
    protected static final String OPTION_NAME_JNDI_CONTEXT = "jndi";
    protected static final String OPTION_NAME_JNDI_MODULE_NAME = "mod";
    protected static final String OPTION_NAME_JNDI_COMPONENT_NAME = "comp";
    protected static final String OPTION_NAME_DETAIL = "detail";
    protected static final String OPTION_NAME_APP_STATE_PER_SERVER = "stateperserver";
    protected static final String OPTION_NAME_APP_STATE_PER_SERVER_SHORT = "sps";

    /**
     * State labels. The first three are the values -state accepts, and NO STATE fills a per-server
     * cell when a target server has no recorded state.
     */
    protected static final String APPLICATION_STATUS_INSTALLED = "INSTALLED";
    protected static final String APPLICATION_STATUS_DISTRIBUTED = "DISTRIBUTED";
    protected static final String APPLICATION_STATUS_RUNNING = "RUNNING";
    protected static final String APPLICATION_STATUS_NO_STATE = "NO STATE";

    /**
     * Accepted -state values, checked by the option parser ignoring case. The parsed value is
     * later compared by exact equals with an enum name(), so it only matches a state whose name()
     * is spelled exactly like the parsed value.
     */
    protected String[] statusRestriction = {APPLICATION_STATUS_INSTALLED, APPLICATION_STATUS_DISTRIBUTED, APPLICATION_STATUS_RUNNING};
    /**
     * Assigned in run only when this console runs on the admin server, and left null otherwise.
     * Only the domain path and the per-server state table call it, and both are reachable only on
     * the admin server.
     */
    protected DomainApplicationManagementServiceMBean domainApplicationManagementServiceMBean;
    /**
     * Assigned in run only when this console is not on the admin server. It is fetched through the
     * abstract getServerDeploymentServiceMBean hook.
     */
    protected ServerDeploymentServiceMBean serverDeploymentServiceMBean;

    @Override
    public Options getOptions() {
        // Only an admin server offers -server and -sps, so on other servers commons-cli rejects
        // those flags before run is reached. The detail, filter and JNDI options are offered
        // everywhere.
        Options options = new Options();
        if (isAdminServer()) {
            options.addOption(createServerOption());
            addDomainOptions(options);
        }
        addDetailOptions(options);
        return options;
    }

    private void addDomainOptions(Options options) {
        // A boolean flag with no argument. The parser only checks whether it is present.
        Option option = new Option(OPTION_NAME_APP_STATE_PER_SERVER_SHORT, OPTION_NAME_APP_STATE_PER_SERVER, false, "shows the server-specific states for each application.");
        option.setRequired(false);
        options.addOption(option);
    }

    private void addDetailOptions(Options options) {
        // Placing -id and -state in one OptionGroup makes them mutually exclusive. commons-cli
        // rejects a command line that gives both, so the parser never sees an id together with a
        // state filter.
        OptionGroup optionGroup = new OptionGroup();
        // OptionBuilder keeps static state. Each run of withArgName, hasArg and withDescription
        // configures only the next create call, which builds the Option and resets the builder.
        // Keep each chain directly before its create, or settings will leak into the wrong option.
        OptionBuilder.withArgName("application-id");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("EAR or standalone module id");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_APPLICATION_ID));

        OptionBuilder.withArgName("application-state");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("INSTALLED|DISTRIBUTED|RUNNING");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_APP_STATE));
        options.addOptionGroup(optionGroup);

        // In a web-profile domain the -type, -module and -bean options are never registered.
        // commons-cli then rejects them, and the parser's checks for them are never triggered.
        if (!JeusEnvironment.currentDomain().isWebProfile()) {
            OptionBuilder.withArgName("application-type");
            OptionBuilder.hasArg();
            OptionBuilder.withDescription("EAR|EJB|WAR|RAR|CAR");
            options.addOption(OptionBuilder.create(OPTION_NAME_APP_TYPE));

            OptionBuilder.withArgName("module-name");
            OptionBuilder.hasArg();
            OptionBuilder.withDescription("name of module in EAR");
            options.addOption(OptionBuilder.create(OPTION_NAME_MODULE_NAME));

            OptionBuilder.withArgName("bean-name");
            OptionBuilder.hasArg();
            OptionBuilder.withDescription("shows bean information in the module");
            options.addOption(OptionBuilder.create(OPTION_NAME_BEAN_NAME));
        }

        // The JNDI options are registered in every domain. The parser only accepts -mod and -comp
        // together with -jndi, a target server and an id.
        OptionBuilder.withArgName("jndi-context");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("all/java:global/java:app/java:module/java:comp/...");
        options.addOption(OptionBuilder.create(OPTION_NAME_JNDI_CONTEXT));

        OptionBuilder.withArgName("jndi-module-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Module name to print the jndi namespace.");
        options.addOption(OptionBuilder.create(OPTION_NAME_JNDI_MODULE_NAME));

        OptionBuilder.withArgName("jndi-component-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("JNDI name of a component");
        options.addOption(OptionBuilder.create(OPTION_NAME_JNDI_COMPONENT_NAME));

        // -detail has the same short and long name and takes no argument. The parser turns it into
        // detailDomain or detail depending on whether a target server was resolved.
        OptionBuilder.withLongOpt(OPTION_NAME_DETAIL);
        OptionBuilder.withDescription("shows the application information in detail");
        options.addOption(OptionBuilder.create(OPTION_NAME_DETAIL));
    }

    @Override
    public String[] getAliases() {
        // Both aliases run this same command.
        return new String[]{"appinfo", "list-applications"};
    }

    @Override
    public String getName() {
        return "application-info";
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        // Precondition checks come first, so an unavailable server fails fast with a
        // CommandException before options are parsed or any MBean is contacted.
        Result result = new Result();

        final String domainName = JeusEnvironment.currentDomain().getName();
        final String domainAdminServerName = getServerName();

        // On the admin server, the command requires the admin server's own service to be up
        // according to ManagedServerManager.
        if (isAdminServer() && !ManagedServerManager.isServiceUp(domainAdminServerName)) {
            throw new CommandException(JeusMessage_ApplicationCommands._256);
        }

        // An independent server must be in one of five states: standby, running, suspended,
        // resuming or suspending. Any other state, such as a server that is still starting or
        // already stopping, aborts the command.
        if (isIndependentServer()) {
            JeusServerState serverState = Server.getInstance().getServerState();
            if (!(serverState.isStandby() || serverState.isRunning() || serverState.isSuspended() || serverState.isResuming() || serverState.isSuspending())) {
                throw new CommandException(JeusMessage_ApplicationCommands._257);
            }
        }

        // invoke parses and cross-checks all flags and throws CommandException on an invalid
        // combination. The parser also guarantees that detail and jndiContextName are set only
        // when serverName is non-null, which the branches below rely on.
        ApplicationInfoOptionParser optionParser = new ApplicationInfoOptionParser(cli).invoke();
        final String serverName = optionParser.getTargetServerName();
        final String applicationId = optionParser.getApplicationId();
        final JeusModuleType applicationType = optionParser.getApplicationType();
        final String applicationState = optionParser.getApplicationState();
        final boolean detail = optionParser.isDetail();
        final boolean detailDomain = optionParser.isDetailDomain();
        final String moduleName = optionParser.getModuleName();
        final String beanName = optionParser.getBeanName();
        final String jndiContextName = optionParser.getJndiContextName();
        final String jndiModuleName = optionParser.getJndiModuleName();
        final String jndiCompName = optionParser.getJndiComponentName();
        final boolean statePerServer = optionParser.isStatePerServer();

        // Every exit from this block, including early returns and exceptions, passes through the
        // finally clause that switches the remote connection retry mode back on.
        try {
            // Exactly one of the two MBean fields is filled for this call. The domain path below
            // needs the domain MBean, which is why it is only taken on the admin server.
            if(isAdminServer()){
                domainApplicationManagementServiceMBean = getDomainApplicationServiceMBean();
            } else {
                serverDeploymentServiceMBean = getServerDeploymentServiceMBean();
            }

            // Only one of these lists is filled: the DeploymentInformation list when serverName is
            // null, and the DeployedApplicationInformation list otherwise. The other list stays
            // empty.
            List<DeploymentInformation> deploymentInformationList = new ArrayList<DeploymentInformation>();
            List<DeployedApplicationInformation> deployedApplicationInformationList = new ArrayList<DeployedApplicationInformation>();

            // in domain
            if (serverName == null) {
                // serverName is null only on the admin server without -server, because on other
                // servers the parser defaults to the local server name. With an id, the lookup
                // fetches just that application and passes detailDomain through to getApplication.
                if (applicationId != null) {
                    // DeploymentInformation
                    DeploymentInformation deploymentInformation = domainApplicationManagementServiceMBean
                            .getApplication(applicationId, detailDomain);
                    // An unknown id is reported as an error and ends the command at once, with no
                    // tables added.
                    if (deploymentInformation == null) {
                        result.setError(true);
                        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_52, applicationId));
                        return result;
                    }
                    // The single record is wrapped in a list so that the filtering and table code
                    // below can handle both the id case and the all-applications case the same
                    // way.
                    deploymentInformationList.add(deploymentInformation);
                } else {
                    // get DeploymentInformations
                    deploymentInformationList = (List) domainApplicationManagementServiceMBean.getApplications();
                    // An empty domain only sets a message and leaves the error flag unset.
                    // Execution continues, so the summary table is still added with its headers
                    // and no rows.
                    if (deploymentInformationList == null || deploymentInformationList.isEmpty()) {
                        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_53));
                    }
                }
            } else {
                // in server
                ApplicationDeploymentDescription options = new ApplicationDeploymentDescription();
                // The description acts as the query for getDetailedApplicationInformation. It
                // holds the optional id and a one-element server set naming the target server.
                options.setApplicationId(applicationId);
                Set<String> servers = new HashSet<String>();
                servers.add(serverName);
                options.setServerNames(servers);

                // get DeployedApplicationInformation
                deployedApplicationInformationList = getDetailedApplicationInformation(options);

                // When nothing is found, the message names the first filter that was given,
                // checked in the order id, type, state, with a generic message when none was
                // given. The result is flagged as an error and returned without any tables.
                if (deployedApplicationInformationList == null || deployedApplicationInformationList.isEmpty()) {
                    if (applicationId != null) {
                        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_54, applicationId));
                    } else if (applicationType != null) {
                        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_55, applicationType.toString()));
                    } else if (applicationState != null) {
                        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_56, applicationState));
                    } else {
                        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_57));
                    }
                    result.setError(true);
                    return result;
                }
            }

            /* Determine the command's execution message according to options */
            if (detail) {
                // detail of the first deployed application
                DeployedApplicationInformation deployedApplicationInformation = deployedApplicationInformationList.get(0);
                // detail is only set when a target server exists, and the emptiness check above
                // has already returned, so the server list is non-empty here. Only its first
                // element is used, which is the application selected by the -id that every detail
                // flag requires.
                ApplicationDeploymentDescription applicationDescription = deployedApplicationInformation.getDeploymentDescription();
                JeusModuleType applicationTypeInDesc = applicationDescription.getApplicationType();
                String applicationNameInDesc = applicationDescription.getApplicationName();
                // The branch depends on the deployed application's own type: standalone WAR,
                // standalone EJB, EAR, and a final fallback that prints the ordinary server
                // summary for any other type (for example RAR).
                if (JeusModuleType.WAR == applicationTypeInDesc) {
                    // For a standalone WAR, beans are queried using the application name as the
                    // module name, because the WAR is its own EJB module.
                    if (beanName != null) {
                        // -bean
                        if (!(moduleName == null || moduleName.equals(applicationNameInDesc))) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_58, applicationNameInDesc, OPTION_NAME_DETAIL, OPTION_NAME_MODULE_NAME));
                        }
                        result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_59, applicationNameInDesc));
                        constructEJBBeanResultTable(serverName, applicationNameInDesc, beanName, result);
                    } else {
                        // -detail in WAR
                        if (applicationType == null || applicationType == JeusModuleType.WAR) {

                            // A standalone module has no children, so -module is accepted only
                            // when it is absent or equal to the application's own name. Any other
                            // value is an error.
                            if (!(moduleName == null || moduleName.equals(applicationNameInDesc))) {
                                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_58, applicationNameInDesc, OPTION_NAME_DETAIL, OPTION_NAME_MODULE_NAME));
                            }

                            // The type filter must be absent or WAR (otherwise the else branch
                            // below throws). The web tables use the application's own object name
                            // with no EAR prefix, and are followed by the list of EJBs packaged in
                            // the WAR.
                            constructWebModuleResultTable(serverName,
                                    deployedApplicationInformation.getObjectName(), null, result);
                            constructEJBListInWarResultTable(serverName,
                                    deployedApplicationInformation.getObjectName(), result);
                        } else {
                            // An -id/-type pair whose type does not match the deployed WAR is
                            // rejected, naming both the actual type and the clashing options.
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_60, applicationTypeInDesc, OPTION_NAME_APP_TYPE, OPTION_NAME_DETAIL));
                        }
                    }
                } else if (JeusModuleType.EJB == applicationTypeInDesc) {
                    // -detail in EJB
                    if (!(applicationType == null || applicationType == JeusModuleType.EJB)) {
                        // A -type other than EJB for a standalone EJB module is rejected before
                        // any bean or module output is produced.
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_60, applicationTypeInDesc, OPTION_NAME_APP_TYPE, OPTION_NAME_DETAIL));
                    }

                    if (beanName != null) {
                        // -bean
                        if (!(moduleName == null || moduleName.equals(applicationNameInDesc))) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_58, applicationNameInDesc, OPTION_NAME_DETAIL, OPTION_NAME_MODULE_NAME));
                        }
                        result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_59, applicationNameInDesc));
                        // Bean statistics for a standalone EJB are queried with the application
                        // name as the module name, as in the WAR case.
                        constructEJBBeanResultTable(serverName, applicationNameInDesc, beanName, result);
                    } else {
                        // EJB module
                        if (!(moduleName == null || moduleName.equals(applicationNameInDesc))) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_58, applicationNameInDesc, OPTION_NAME_DETAIL, OPTION_NAME_MODULE_NAME));
                        }
                        // Without -bean, the module summary and its bean list are built from the
                        // application's own object name. The EAR name is null, so the qualified
                        // name column shows the bare module name.
                        constructEJBModuleResultTable(serverName, deployedApplicationInformation
                                .getObjectName(), null, result);
                    }
                } else if (JeusModuleType.EAR == applicationTypeInDesc) {
                    // -detail in EAR

                    // moduleInEARDescriptions
                    Map<String, ApplicationDeploymentDescription> moduleInEARDescriptions = deployedApplicationInformation
                            .getChildDeploymentDescriptions();
                    // The EAR heading message is added first. The filters are then tried in the
                    // order -bean, -module, -type, and without any of them the EAR's module list
                    // is printed.
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_61, applicationNameInDesc));
                    if (beanName != null) {
                        // Inside an EAR, -bean needs -module to choose the child module and cannot
                        // be combined with -type.
                        if (applicationType != null) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_62, OPTION_NAME_BEAN_NAME, OPTION_NAME_APP_TYPE));
                        }
                        if (moduleName == null) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_63, OPTION_NAME_BEAN_NAME, OPTION_NAME_MODULE_NAME));
                        }

                        // find a module whose name is "moduleName", and then
                        // print beans information on the module
                        boolean findModule = false;
                        // Scans the EAR's child descriptions by key and stops at the first key
                        // equal to -module.
                        for (String moduleNameInEAR : moduleInEARDescriptions.keySet()) {
                            ApplicationDeploymentDescription moduleDescription = moduleInEARDescriptions
                                    .get(moduleNameInEAR);
                            if (moduleName.equals(moduleNameInEAR)) {

                                JeusModuleType moduleTypeInDesc = moduleDescription.getApplicationType();
                                // For a WAR inside an EAR, bean lookup uses the EAR name as the
                                // module name. For an EJB child the child's own key is used. Other
                                // child types only get a module row.
                                if (JeusModuleType.WAR == moduleTypeInDesc) {
                                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_59, moduleName));
                                    constructEJBBeanResultTable(serverName, applicationNameInDesc, beanName, result);
                                    findModule = true;
                                } else if (JeusModuleType.EJB == moduleTypeInDesc) {
                                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_59, moduleName));
                                    constructEJBBeanResultTable(serverName, moduleNameInEAR, beanName, result);
                                    findModule = true;
                                } else {
                                    constructModuleInfoInEAR(applicationId, moduleInEARDescriptions, moduleName, null, applicationNameInDesc, result);
                                    findModule = true;
                                }
                                break;
                            }
                        }
                        // An unmatched module name replaces the message but does not set the error
                        // flag, so the EAR heading is the only other output.
                        if (!findModule) {
                            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_65, moduleName, applicationId));
                        }
                    } else if (moduleName != null) {
                        // print the detailed information of a module in
                        // EAR
                        boolean findModule = false;
                        // Same key scan as the -bean case, but a matching child gets full module
                        // tables. Each branch breaks at the first match, so at most one module is
                        // printed.
                        for (String moduleNameInEAR : moduleInEARDescriptions.keySet()) {
                            ApplicationDeploymentDescription moduleDescription = moduleInEARDescriptions
                                    .get(moduleNameInEAR);
                            if (JeusModuleType.WAR == moduleDescription.getApplicationType()) {
                                if (moduleName.equals(moduleNameInEAR)) {
                                    Map<String, ObjectName> childObjectNames = deployedApplicationInformation
                                            .getChildObjectNames();
                                    // The child MBean name is taken from getChildObjectNames by
                                    // the same key used for descriptions, and the EAR name
                                    // prefixes the qualified name. The EJB-in-WAR list, however,
                                    // is queried with the EAR's own object name.
                                    constructWebModuleResultTable(serverName, childObjectNames.get(moduleNameInEAR), applicationNameInDesc, result);
                                    constructEJBListInWarResultTable(serverName, deployedApplicationInformation
                                            .getObjectName(), result);
                                    findModule = true;
                                    break;
                                }
                            } else if (JeusModuleType.EJB == moduleDescription.getApplicationType()) {
                                if (moduleName.equals(moduleNameInEAR)) {
                                    Map<String, ObjectName> childObjectNames = deployedApplicationInformation
                                            .getChildObjectNames();
                                    constructEJBModuleResultTable(serverName, childObjectNames
                                            .get(moduleNameInEAR), applicationNameInDesc, result);
                                    findModule = true;
                                    break;
                                }
                            } else {
                                if (moduleName.equals(moduleNameInEAR)) {
                                    constructModuleInfoInEAR(applicationId, moduleInEARDescriptions, moduleName, null, applicationNameInDesc, result);
                                    findModule = true;
                                    break;
                                }
                            }
                        }
                        if (!findModule) {
                            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_65, moduleName, applicationId));
                        }
                    } else if (applicationType != null) {
                        // print the detailed information of sub-module whose
                        // type is "application-type"
                        for (String moduleNameInEAR : moduleInEARDescriptions.keySet()) {
                            ApplicationDeploymentDescription description = moduleInEARDescriptions
                                    .get(moduleNameInEAR);
                            // Unlike -module, a type filter does not stop at the first match.
                            // Every child of that type gets its own set of tables, in the map's
                            // key order.
                            if (applicationType == description.getApplicationType()) {
                                if (JeusModuleType.WAR == applicationType) {
                                    Map<String, ObjectName> childObjectNames = deployedApplicationInformation
                                            .getChildObjectNames();
                                    constructWebModuleResultTable(serverName, childObjectNames.get(moduleNameInEAR), applicationNameInDesc, result);
                                    constructEJBListInWarResultTable(serverName, deployedApplicationInformation
                                            .getObjectName(), result);
                                } else if (JeusModuleType.EJB == applicationType) {
                                    Map<String, ObjectName> childObjectNames = deployedApplicationInformation
                                            .getChildObjectNames();
                                    constructEJBModuleResultTable(serverName, childObjectNames
                                            .get(moduleNameInEAR), applicationNameInDesc, result);
                                } else {
                                    // Child types other than WAR and EJB are passed to
                                    // constructModuleInfoInEAR with the type as the filter instead
                                    // of a module name.
                                    constructModuleInfoInEAR(applicationId, moduleInEARDescriptions, null, applicationType, applicationNameInDesc, result);
                                }
                            }
                        }
                    } else {
                        // With no filter, a single table lists every module in the EAR, with a
                        // footer naming the -module and -type options.
                        constructModuleInfoInEAR(applicationId, moduleInEARDescriptions, null, null, applicationNameInDesc, result);
                    }
                } else {
                    // other module types such as RAR
                    constructResultTableInServer(deployedApplicationInformationList, result,
                            domainName, serverName, true, true);
                }
            } else if (jndiContextName != null) {
                // The parser accepts -jndi only with a target server and -id, so the server list
                // is non-empty. Its first entry supplies the application name and type that
                // getJndiInformation uses to split names by context.
                DeployedApplicationInformation deployedApplicationInformation = deployedApplicationInformationList.get(0);
                ApplicationDeploymentDescription description = deployedApplicationInformation.getDeploymentDescription();
                String jndiApplicationName = description.getApplicationName();
                JeusModuleType jeusModuleType = description.getApplicationType();

                getJndiInformation(jeusModuleType, serverName, jndiContextName, applicationId, jndiApplicationName, jndiModuleName, jndiCompName, result);
            } else {
                // in server
                if (serverName != null) {
                    // filter the number of application with the
                    // application type or the application id

                    List<DeployedApplicationInformation> deployedApplicationInformationListForCondition = new ArrayList<DeployedApplicationInformation>();
                    // In the summary path on a server, at most one filter applies, checked in the
                    // order id, type, state. For an id, only the first match is kept.
                    if (applicationId != null) {
                        // select deployed information whose application
                        // id is "applicationId"
                        for (DeployedApplicationInformation deployedApplicationInformation : deployedApplicationInformationList) {
                            ApplicationDeploymentDescription description = deployedApplicationInformation
                                    .getDeploymentDescription();
                            if (applicationId.equals(description.getApplicationId())) {
                                deployedApplicationInformationListForCondition
                                        .add(deployedApplicationInformation);
                                break;
                            }
                        }
                    } else if (applicationType != null) {
                        // select deployed information whose application
                        // type is "applicationType"
                        for (DeployedApplicationInformation deployedApplicationInformation : deployedApplicationInformationList) {
                            ApplicationDeploymentDescription description = deployedApplicationInformation
                                    .getDeploymentDescription();
                            // Type matching compares the enum from -type with the description's
                            // type, so every application of that type is kept.
                            if (applicationType.equals(description
                                    .getApplicationType())) {
                                deployedApplicationInformationListForCondition
                                        .add(deployedApplicationInformation);
                            }
                        }

                    } else if (applicationState != null) {
                        for (DeployedApplicationInformation deployedApplicationInformation : deployedApplicationInformationList) {
                            // The state filter compares the parsed -state text with the enum name
                            // of each application's state.
                            if (applicationState.equals(deployedApplicationInformation.getApplicationState().name())) {
                                deployedApplicationInformationListForCondition.add(deployedApplicationInformation);
                            }
                        }
                    } else {
                        // select all deployed application information
                        deployedApplicationInformationListForCondition = deployedApplicationInformationList;
                    }

                    // construct ResultTable in server
                    constructResultTableInServer(deployedApplicationInformationListForCondition, result,
                            domainName, serverName, true, true);
                } else {
                    // in domain

                    List<DeploymentInformation> deploymentInformationListToCondition = new ArrayList<DeploymentInformation>();
                    // The domain summary follows the same filter order as the server summary. The
                    // domain entries differ in that their description may be null, and their
                    // status is held in a wrapper.
                    if (applicationId != null) {
                        // select deployed information whose application
                        // id is "applicationId"
                        for (DeploymentInformation deploymentInformation : deploymentInformationList) {
                            if (applicationId.equals(deploymentInformation.getApplicationID())) {
                                deploymentInformationListToCondition.add(deploymentInformation);
                                break;
                            }
                        }
                    } else if (applicationType != null) {
                        // select deployed information whose application
                        // type is "applicationType"
                        for (DeploymentInformation deploymentInformation : deploymentInformationList) {
                            ApplicationDeploymentDescription description = deploymentInformation.getDeploymentDescription();
                            // Entries without a description never match a type filter. They still
                            // appear when no filter is given, with an empty type cell.
                            if (description != null && applicationType.equals(description.getApplicationType())) {
                                deploymentInformationListToCondition.add(deploymentInformation);
                            }
                        }
                    } else if (applicationState != null) {
                        for (DeploymentInformation deploymentInformation : deploymentInformationList) {
                            // The status wrapper's get() value is cast to DASApplicationStatus,
                            // and its enum name is compared with the parsed -state text.
                            if (applicationState.equals(((DASApplicationStatus) deploymentInformation.getStatus().get()).name())) {
                                deploymentInformationListToCondition.add(deploymentInformation);
                            }
                        }
                    } else {
                        // select all deployed application information
                        deploymentInformationListToCondition = deploymentInformationList;
                    }

                    // construct ResultTable
                    constructResultTable(deploymentInformationListToCondition, result,
                            domainName, detailDomain);
                }
            }

            // The per-server table is added after the main output. It reuses the domain list when
            // one was loaded (for -id this is just that application), and otherwise fetches every
            // application from the domain MBean. The -sps flag is only offered on the admin
            // server, where that MBean is set.
            if (statePerServer) {
                if (deploymentInformationList == null || deploymentInformationList.isEmpty()) {
                    deploymentInformationList = (List) domainApplicationManagementServiceMBean.getApplications();
                }
                constructStatePerServerTable(deploymentInformationList, result, domainName);
            }
        } catch (Exception e) {
            // Any failure, including MBean and IO errors from the table builders, is printed and
            // rethrown as a CommandException that keeps the cause. Tables already added to the
            // result are not returned.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        } finally {
            // Runs on every exit from the try block, so the next remote call starts with retry
            // mode enabled no matter how this command ended.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
        }
        return result;
    }

    /**
     * get ServerDeploymentServiceMBean
     * @return {@link ServerDeploymentServiceMBean}
     * @throws Exception
     */
    protected abstract ServerDeploymentServiceMBean getServerDeploymentServiceMBean() throws Exception;

    /**
     * get detailed application informations from server
     * @param options {@link ApplicationDeploymentDescription}
     * @return list of {@link DeployedApplicationInformation}
     */
    protected abstract List<DeployedApplicationInformation> getDetailedApplicationInformation(ApplicationDeploymentDescription options);

    /**
     * construct table for application state per server
     * @param deploymentInformations list of {@link DeploymentInformation}
     * @param result is the result of the command execution
     * @param domainName is the name of current domain
     */
    private void constructStatePerServerTable(List<DeploymentInformation> deploymentInformations, Result result, String domainName) {
        // Builds one row per application per resolved target server, so an application deployed to
        // three servers produces three rows. The list is sorted in place by application id first.
        TabularData resultTable = new TabularData();
        result.addTable(resultTable);
        // set title and display name
        resultTable.setTitle(JeusMessage_ApplicationCommands.Appinfo_95, domainName);
        // Six headers, in the same order as the six cells of each row below: id, type, state in
        // that server, server name, cluster name, and path.
        resultTable.setDisplayNames(new int[]{JeusMessage_CommandDisplayNames._236,
                JeusMessage_CommandDisplayNames._237, JeusMessage_CommandDisplayNames._238,
                JeusMessage_CommandDisplayNames._01, JeusMessage_CommandDisplayNames._114, JeusMessage_CommandDisplayNames._242});
        // sort DeploymentInformation list in ascending order by id
        Collections.sort(deploymentInformations, new DeploymentInformationComparator());
        // Applications whose target set is empty add no rows at all.
        for (DeploymentInformation deploymentInformation : deploymentInformations) {
            final String applicationId = deploymentInformation.getApplicationID();
            final String applicationType = getApplicationType(deploymentInformation);
            final Set<String> targetServers = getApplicationTargetServers(deploymentInformation);
            final Map<String, ApplicationState> appStateInServers = deploymentInformation.getAppStateInServers();
            // The target set is a Set, so a server reached both directly and through a cluster
            // still yields a single row.
            for (String targetServer : targetServers) {
                // targetServers is set type. So, we will not add duplicate elements
                List<String> row = new ArrayList<String>();
                row.add(applicationId);
                row.add(applicationType);
                // If the application has no state recorded for this server, the cell shows NO
                // STATE instead of leaving it blank.
                row.add(getApplicationStateInServer(targetServer, appStateInServers));
                row.add(targetServer);
                // The cluster name of the server is looked up through ManagedServerManager.
                row.add(ManagedServerManager.getClusterName(targetServer));
                row.add(getApplicationPath(deploymentInformation));
                resultTable.addRow(row);
            }
        }
    }

    /**
     * get application state in server
     * @param serverName is name of the server
     * @param appStateInServers map of application state in server
     * @return application state in server
     */
    private String getApplicationStateInServer(String serverName, Map<String, ApplicationState> appStateInServers) {
        // Uses containsKey so that a missing server maps to the NO STATE label. For example, with
        // the map {s1=RUNNING} and server s2, the result is NO STATE, while s1 gives the state's
        // toString().
        if (appStateInServers.containsKey(serverName)) {
            return appStateInServers.get(serverName).toString();
        }

        return APPLICATION_STATUS_NO_STATE;
    }

    /**
     * get application path
     * @param deploymentInformation {@link DeploymentInformation } of the application
     * @return application path
     */
    private String getApplicationPath(DeploymentInformation deploymentInformation) {
        // Installed applications are shown relative to an ${INSTALL_HOME} marker, and other
        // applications show their raw path. For example, ".../domain/.applications/app1/app1.war"
        // gives index at ".applications". Skipping its 13 characters plus one separator leaves
        // "app1/app1.war", which becomes "${INSTALL_HOME}/app1/app1.war".
        String applicationPath = deploymentInformation.getApplicationPath();
        File appFile = new File(applicationPath);
        if (deploymentInformation.isInstalled()) {
            int index = applicationPath.lastIndexOf(".applications");
            String appFileName;
            // index > 0, not >= 0. A path that begins with ".applications", or that does not
            // contain it, falls back to the bare file name.
            if (index > 0) {
                appFileName = applicationPath.substring(index + 1 + ".applications".length());
            } else {
                appFileName = appFile.getName();
            }
            // The platform separator is replaced so that the shown path always uses "/". For
            // example, on Windows "app1\app1.war" becomes "app1/app1.war".
            return new String("${INSTALL_HOME}/" + appFileName.replace(File.separator, "/"));
        } else {
            return applicationPath;
        }
    }
    /**
     * get application target servers
     * @param deploymentInformation {@link DeploymentInformation } of the application
     * @return application target servers
     */
    private Set<String> getApplicationTargetServers(DeploymentInformation deploymentInformation) {
        // get application target servers
        Set<String> serverTargets = deploymentInformation.getServerTargets();
        // Resolves the concrete servers an application targets. The LinkedHashSet keeps insertion
        // order: explicit servers first, then members of each target cluster, then every domain
        // server for all-target deploys. Duplicates are dropped. For example, servers {s1},
        // cluster c1={s1,s2} gives [s1, s2].
        Set<String> clusterTargets = deploymentInformation.getClusterTargets();
        Set<String> targetServers = new LinkedHashSet<String>(serverTargets);
        for (String clusterTarget : clusterTargets) {
            targetServers.addAll(ManagedServerManager.allServerNamesInCluster(clusterTarget));
        }
        if (deploymentInformation.isAllTargetDeploy()) {
            // all target deploy
            targetServers.addAll(ManagedServerManager.allServerNamesInDomain());
            // The exclusion is applied after the all-domain expansion. It therefore removes the
            // admin server even if that server was also listed as an explicit server target.
            if (deploymentInformation.isExcludeDomainAdminServerFromAllTarget()) {
                // exclude domain admin server from all target
                targetServers.remove(JeusEnvironment.currentServerContext().getDomainAdminServerName());
            }
        }

        return targetServers;
    }

    /**
     * get application type
     * @param deploymentInformation {@link DeploymentInformation } of the application
     * @return application type
     */
    private String getApplicationType(DeploymentInformation deploymentInformation) {
        // Returns "" when there is no description or no type, so the type cell is blank rather
        // than the text "null".
        ApplicationDeploymentDescription applicationDeploymentDescription = deploymentInformation.getDeploymentDescription();
        if (applicationDeploymentDescription != null && applicationDeploymentDescription.getApplicationType() != null) {
            return applicationDeploymentDescription.getApplicationType().toString();
        } else {
            return "";
        }
    }

    /**
     * construct ResultTable from DeploymentInformation
     * @param deploymentInformations list of the DeploymentInformations
     * @param result is the result of the command execution
     * @param domainName is the name of current domain
     * @param detailDomain If true, display all application info
     */
    private void constructResultTable(List<DeploymentInformation> deploymentInformations, Result result, String domainName, boolean detailDomain){
        // The detail layout has ten headers and the plain layout has seven. Both must stay in the
        // order in which addApplicationFieldsToResultTable appends cells, or values will land
        // under the wrong header.
        TabularData resultTable = new TabularData();
        result.addTable(resultTable);
        // set title, display name
        resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_77, domainName));
        if (detailDomain){
            resultTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._236),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._237),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._238),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._239),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._240),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._241),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._242),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._245),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._251),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._255)});
        } else {
            resultTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._236),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._237),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._238),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._239),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._240),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._242),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._255)});
        }
        // sort DeploymentInformation list in ascending order by id
        Collections.sort(deploymentInformations, new DeploymentInformationComparator());
        for (DeploymentInformation deploymentInformation : deploymentInformations) {
            addApplicationFieldsToResultTable(deploymentInformation, detailDomain, resultTable);
        }
    }

    /**
     * add a row of domain-level application information to the table
     * @param deploymentInformation information of the application
     * @param detailDomain If true, display all application info
     * @param resultTable table to add the row to
     */
    private void addApplicationFieldsToResultTable(DeploymentInformation deploymentInformation,
            boolean detailDomain, TabularData resultTable) {
        // set result values
        String applicationID = deploymentInformation.getApplicationID();
        // Appends one cell per header of constructResultTable, in this order: id, type, status,
        // server targets, cluster targets, [running servers], path, [time, plan], class loading.
        // The bracketed cells appear only with detailDomain.
        List<Object> columnValues = new ArrayList<Object>();
        columnValues.add(applicationID); // add application id to column values.

        // add application type to column values
        ApplicationDeploymentDescription applicationDeploymentDescription = deploymentInformation.getDeploymentDescription();
        if (applicationDeploymentDescription != null && applicationDeploymentDescription.getApplicationType() != null) {
            columnValues.add(applicationDeploymentDescription.getApplicationType().toString());
        } else {
            columnValues.add("");
        }

        // The domain status is shown through the toString() of the status object, not through the
        // enum name used by the -state filter.
        columnValues.add(deploymentInformation.getStatus().toString());

        // All-target deploys fill the server and cluster cells with fixed messages. The
        // admin-exclusion case uses a different first cell, so both target columns stay filled.
        if (deploymentInformation.isAllTargetDeploy()) {
            if (deploymentInformation.isExcludeDomainAdminServerFromAllTarget()) {
                columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_103));
                columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
            } else {
                // for ALL Server
                columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
                columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
            }
        } else {
            // for Server list
            StringBuilder builder = new StringBuilder("");
            Set<String> serverTargets = deploymentInformation.getServerTargets();
            if (!serverTargets.isEmpty()) {
                // Joins with commas and no trailing comma by counting elements against the set
                // size. For example, {s1, s2} becomes "s1,s2" and an empty set becomes "".
                int i = 0;
                for (String serverTarget : serverTargets) {
                    builder.append(serverTarget);
                    i++;
                    if (i < serverTargets.size()) {
                        builder.append(",");
                    }
                }
            }
            columnValues.add(builder.toString());

            // for Cluster list
            builder = new StringBuilder("");
            Set<String> clusterTargets = deploymentInformation.getClusterTargets();
            if (!clusterTargets.isEmpty()) {
                int i = 0;
                for (String clusterTarget : clusterTargets) {
                    builder.append(clusterTarget);
                    i++;
                    if (i < clusterTargets.size()) {
                        builder.append(",");
                    }
                }
            }
            columnValues.add(builder.toString());
        }

        // Running servers are listed only in the detailed layout, directly after the two target
        // columns, matching its extra header.
        if (detailDomain){
            Set<String> runningServers = deploymentInformation.getRunningServers();
            StringBuilder builder = new StringBuilder();
            if (!runningServers.isEmpty()) {
                int i = 0;
                for (String runningServer : runningServers) {
                    builder.append(runningServer);
                    i++;
                    if (i < runningServers.size()) {
                        builder.append(",");
                    }
                }
            }
            columnValues.add(builder.toString());
        }

        // Print Application Installed Path
        String applicationPath = deploymentInformation.getApplicationPath();
        File appFile = new File(applicationPath);
        // Same installed-path rendering as getApplicationPath, kept inline because appFile is also
        // needed for the modification time below.
        if (deploymentInformation.isInstalled()) {
            int index = applicationPath.lastIndexOf(".applications");
            String appFileName;
            if (index > 0) {
                appFileName = applicationPath.substring(index + 1
                        + ".applications".length());
            } else {
                appFileName = appFile.getName();
            }
            columnValues.add("${INSTALL_HOME}/" + appFileName.replace(File.separator, "/"));
        } else {
            columnValues.add(applicationPath);
        }

        if (detailDomain) {
            // Print Application Time
            Long appTime = appFile.lastModified();
            // The time is read from the path on the file system of the process running this
            // command. File.lastModified returns 0 for a missing file, which shows as the epoch
            // date.
            columnValues.add(new Date(appTime).toString());

            //Print Path of Deployment Plan File
            if (applicationDeploymentDescription != null && applicationDeploymentDescription.getApplicationType() != null) {
                // The plan column is filled only when a description with a type exists, and is
                // blank otherwise. This keeps the row at ten cells.
                columnValues.add(applicationDeploymentDescription.getDeploymentPlanName());
            } else {
                columnValues.add("");
            }
        }

        // Print ClassLoading Type
        ClassLoading classLoading = deploymentInformation.getClassLoading();
        // A null class-loading value becomes "" so that the last column is always present.
        if (classLoading != null) {
            columnValues.add(classLoading.toString());
        } else {
            columnValues.add("");
        }

        resultTable.addRow(columnValues);
    }

    /**
     * construct ResultTable from the applications deployed on a server
     * @param applicationInformations deployed applications to show
     * @param result is the result of the command execution
     * @param domainName is the name of current domain
     * @param targetName is the name of the target server
     * @param includeNameField If true, add the application name column
     * @param showOtherApplications If true, also show the other versions of each application
     */
    protected void constructResultTableInServer(
            List<DeployedApplicationInformation> applicationInformations,
            Result result, String domainName,
            String targetName,
            boolean includeNameField,
            boolean showOtherApplications) {
        // prepare data
        boolean includeAppTimeField = false;
        // Optional columns are decided over the whole list before any row is written. If any entry
        // has an application time, every row gets a time cell, which is "" where the entry has no
        // time.
        for (DeployedApplicationInformation appInfo : applicationInformations) {
            if (appInfo.getApplicationTime() != null) {
                includeAppTimeField = true;
                break;
            }
        }
        boolean includeOldNewField = false;
        // The version-label column appears only when other versions are requested and at least one
        // entry actually has them.
        for (DeployedApplicationInformation appInfo : applicationInformations) {
            if (showOtherApplications) {
                if (!appInfo.getOtherApplicationInformations().isEmpty()) {
                    includeOldNewField = true;
                    break;
                }
            }
        }

        // make table
        TabularData resultTable = new TabularData();
        result.addTable(resultTable);

        // set message of ResultTable
        resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_78, targetName, domainName));

        // set display names
        List<String> columnNames = new ArrayList<String>();
        columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._236));
        if (includeOldNewField) {
            // The version-label column has an empty header. Its cells carry the label text that
            // marks each row as the current or the other version.
            columnNames.add("");
        }
        if (includeNameField) {
            columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._243));
        }
        columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._237));
        columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._238));
        columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._239));
        columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._240));
        if (includeAppTimeField) {
            columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._244));
        }
        // The last header is the virtual host column, which matches the last cell appended for
        // each row.
        columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._254));

        resultTable.setDisplayNames(columnNames);

        //	set value
        Collections.sort(applicationInformations, new DeployedApplicationInformationComparator());
        // For each application, rows of its other versions are written before the row of the
        // application itself, so each group stays together in id order.
        for (DeployedApplicationInformation appInfo : applicationInformations){
            if (showOtherApplications) {
                if (!appInfo.getOtherApplicationInformations().isEmpty()) {
                    for (DeployedApplicationInformation otherAppInfo : appInfo.getOtherApplicationInformations()) {
                        // A null label tells the row builder to omit the version cell, which keeps
                        // rows aligned with headers when that column is absent.
                        addApplicationFieldsToResultTable(
                                otherAppInfo,
                                resultTable,
                                includeOldNewField ? ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_101) : null,
                                        includeNameField,
                                        includeAppTimeField);
                    }
                }
            }

            addApplicationFieldsToResultTable(
                    appInfo, resultTable,
                    includeOldNewField ? ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_102) : null,
                            includeNameField,
                            includeAppTimeField);
        }
    }


    /**
     * add a row of server-level application information to the table
     * @param appInfo information of the deployed application
     * @param resultTable table to add the row to
     * @param oldOrNew label of the version column, or null if the column is not shown
     * @param includeNameField If true, add the application name
     * @param includeAppTimeField If true, add the application time
     */
    private void addApplicationFieldsToResultTable(
            DeployedApplicationInformation appInfo,
            TabularData resultTable,
            String oldOrNew,
            boolean includeNameField,
            boolean includeAppTimeField) {
        // Cells are appended in header order: id, [version label], [name], type, state, server
        // targets, cluster targets, [time], virtual host. Optional cells are added only when their
        // header was added.
        ApplicationDeploymentDescription deploymentDescription = appInfo.getDeploymentDescription();
        List<Object> columnValues = new ArrayList<Object>();
        columnValues.add(deploymentDescription.getApplicationId());
        if (oldOrNew != null) {
            columnValues.add(oldOrNew);
        }

        if(includeNameField){
            columnValues.add(deploymentDescription.getApplicationName());
        }
        // The type is normalised through JeusModuleType.getModuleType before printing, and the
        // state uses its toString().
        columnValues.add(JeusModuleType.getModuleType(deploymentDescription.getApplicationType()).toString());
        columnValues.add(appInfo.getApplicationState().toString());

        // make target string
        if (appInfo.isAllTarget()){
            // for ALL Server
            columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
            // All-target applications show the same fixed message in both target columns, unlike
            // the domain table, which distinguishes the admin exclusion case.
            columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
        }else{
            // for Server list
            StringBuilder builder = new StringBuilder("");
            Set<String> serverTargets = appInfo.getServerTargets();
            // Comma-joins the targets without a trailing comma, in the same way as the domain
            // table.
            if (!serverTargets.isEmpty()) {
                int i = 0;
                for (String serverTarget : serverTargets) {
                    builder.append(serverTarget);
                    i++;
                    if (i < serverTargets.size()) {
                        builder.append(",");
                    }
                }
            }
            columnValues.add(builder.toString());

            // for Cluster list
            builder = new StringBuilder("");
            Set<String> clusterTargets = appInfo.getClusterTargets();
            if (!clusterTargets.isEmpty()) {
                int i = 0;
                for (String clusterTarget : clusterTargets) {
                    builder.append(clusterTarget);
                    i++;
                    if (i < clusterTargets.size()) {
                        builder.append(",");
                    }
                }
            }
            columnValues.add(builder.toString());
        }

        // application time
        if(includeAppTimeField) {
            // The time string is parsed with Long.decode, which accepts decimal, "0x" hex and
            // leading-zero octal. For example, "0x10" is 16 and "010" is 8. Unparsable text or 0
            // leaves an empty cell, and any other value is shown as a Date string.
            String applicationTime = "";
            if(appInfo.getApplicationTime() != null) {
                applicationTime = appInfo.getApplicationTime();
                long time = 0;
                try {
                    time  = Long.decode(applicationTime).longValue();
                } catch (NumberFormatException e) {
                    time = 0;
                }

                if(time != 0) {
                    applicationTime = new Date(time).toString();
                } else {
                    applicationTime = "";
                }
            }
            columnValues.add(applicationTime);
        }

        //VirtualHost
        columnValues.add(appInfo.getVirtualHostTarget());

        // Only the row is added here. Headers were set by the caller.
        resultTable.addRow(columnValues);
    }

    /**
     * Add a table of the modules in an EAR to {@code Result}.
     *
     * @param moduleInEARDescriptions descriptions of the modules in the EAR
     * @param result is the result of the command execution
     */
    protected void constructModuleInfoInEAR(String applicationId,
                                            Map<String, ApplicationDeploymentDescription> moduleInEARDescriptions,
                                            String moduleName, JeusModuleType moduleType, String eARName, Result result) {

        // Builds one table of EAR modules with the columns module name, qualified name
        // (EAR#module, or the bare name when eARName is null) and type. The footer depends on
        // whether a filter was given.
        TabularData tabularData = new TabularData();
        result.addTable(tabularData);

        // set title
        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_66, applicationId));
        tabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._222),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._250),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._223)});

        // Rows follow the iteration order of the map's values.
        Collection<ApplicationDeploymentDescription> moduleDescriptions = moduleInEARDescriptions.values();

        for (ApplicationDeploymentDescription moduleDescription : moduleDescriptions) {
            // module name
            String moduleNameInDesc = moduleDescription.getApplicationName();
            // module ApplicationType
            JeusModuleType moduleTypeInDesc = moduleDescription.getApplicationType();

            // find a module which name is "moduleName"
            if (moduleName != null) {
                // With a module name, non-matching modules are skipped and the first match is
                // added, then the loop ends at the break below.
                if (moduleName.equals(moduleNameInDesc)) {
                    tabularData.addRow(moduleNameInDesc,
                            (eARName != null ? eARName + "#" + moduleNameInDesc : moduleNameInDesc), moduleTypeInDesc.toString());
                } else {
                    continue;
                }
            } else if (moduleType == null) {
                // With no name and no type filter, every module is added. The continue skips the
                // break, so the loop runs to the end.
                tabularData.addRow(moduleNameInDesc,
                        (eARName != null ? eARName + "#" + moduleNameInDesc : moduleNameInDesc), moduleTypeInDesc.toString());
                continue;
            } else if (moduleType == moduleTypeInDesc) {
                // With a type filter, the first module of that type is added and the loop then
                // ends at the break.
                tabularData.addRow(moduleNameInDesc,
                        (eARName != null ? eARName + "#" + moduleNameInDesc : moduleNameInDesc), moduleTypeInDesc.toString());
            } else {
                continue;
            }
            // Reached only after a row is added under a name or type filter. It ends the scan, so
            // at most one row is added in those cases.
            break;
        }
        String footerMsg = "";
        // Without any filter, the footer names the -module and -type options. With a filter, a
        // different fixed footer is used.
        if (moduleName == null && moduleType == null) {
            footerMsg = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_68, OPTION_NAME_MODULE_NAME, OPTION_NAME_APP_TYPE);
        } else {
            footerMsg = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_67);
        }

        tabularData.setFooter(footerMsg);
    }

    /**
     * construct tables for a web module
     * @param serverName is the name of the server
     * @param webModuleMBeanObjectName object name of the web module MBean
     * @param result Will be added page result to be printed.
     */
    protected void constructWebModuleResultTable(String serverName, ObjectName webModuleMBeanObjectName, String earName, Result result) throws IOException {

        // The proxy is created without notification support. Each getter below is a remote JMX
        // call on the target server's connection, and an IO failure propagates to run.
        MBeanServerConnection connection = getMBeanServerConnection(serverName);
        WebModuleMBean webModuleMBean = MBeanServerInvocationHandler.newProxyInstance(connection,
                webModuleMBeanObjectName, WebModuleMBean.class, false);

        // getServlets
        Map<String, ServletInfo> servlets = webModuleMBean.getServlets();
        Map<String, FilterInfo> filters = webModuleMBean.getFilters();
        Collection<ListenerInfo> listeners = webModuleMBean.getListeners();
        Collection<WebSocketEndpointInfo> webSocketEndpoints = webModuleMBean.getWebSocketEndpoints();
        OSGiApplicationInfo oSGiApplicationInfo = webModuleMBean.getOSGiApplicationInfo();

        // The module name is the ObjectName's name key, used both in titles and for the qualified
        // name.
        String webModuleName = JMXUtility.getNameValue(webModuleMBeanObjectName);
        // 1. construct table for web module information
        TabularData generalInformationTable = new TabularData();
        result.addTable(generalInformationTable);
        // set table's title
        generalInformationTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_87, webModuleName));
        generalInformationTable.setDisplayNames(new String[]{
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._222),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._250),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._249),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._253)});

        // Context Path
        String contextPathToShow = webModuleMBean.getContextPath();
        // An empty context path is shown as "/". For example, a root-deployed module with context
        // path "" displays "/".
        if (contextPathToShow.isEmpty()) {
            contextPathToShow = "/";
        }
        generalInformationTable.addRow(webModuleName,
                (earName != null ? earName + "#" + webModuleName : webModuleName),
                contextPathToShow, webModuleMBean.getTargetSessionClusterName());

        // When there are no servlets, filters or listeners, a message is added. The servlet,
        // filter and listener tables are still added below with headers only.
        if (servlets.isEmpty() && filters.isEmpty() && listeners.isEmpty()) {
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_69));
        }
        // 1-2. construct table for servlets information
        TabularData servletsTable = new TabularData();
        result.addTable(servletsTable);

        servletsTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_70));
        servletsTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._226),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._227),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._228),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._229),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._230)});

        if (!servlets.isEmpty()) {
            for (Map.Entry<String, ServletInfo> servlet : servlets.entrySet()) {
                List<Object> columnValues = new ArrayList<Object>();
                ServletInfo servletInfo = servlet.getValue();

                String servletClass = servletInfo.getServletClass();
                String jspFileName = servletInfo.getJspFile();

                columnValues.add(servletInfo.getServletName());
                // The second cell holds the servlet class, with a marker appended for web-service
                // servlets. When there is no class, it holds the JSP file name.
                if(servletClass != null) {
                    String name = servletClass;
                    if(servletInfo.isWebserviceServlet()) {
                        name = name + ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_100);
                    }
                    columnValues.add(name);
                } else {
                    columnValues.add(jspFileName);
                }
                columnValues.add(servletInfo.getStatus().toString());
                // The request count is only shown for READY servlets. Any other status shows -1,
                // so a servlet that is not ready is not mistaken for one with zero requests.
                if(servletInfo.getStatus() == ServletInfo.ServletStatus.READY) {
                    columnValues.add(Long.valueOf(servletInfo.getTotalRequestCount()));
                } else {
                    columnValues.add(-1);
                }

                if(servletInfo.isAsyncSupported()) {
                    columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_96));
                } else {
                    columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_97));
                }
                columnValues.add(servletInfo.getRegistrationType().toString());
                // URL patterns are joined with spaces, and an empty collection is shown as a fixed
                // message.
                String patterns = makeConcatenatedString(servletInfo.getUrlPatterns());
                columnValues.add(patterns);

                servletsTable.addRow(columnValues);
            }
        }

        // 1-3. construct table for filters information
        TabularData filtersTable = new TabularData();
        result.addTable(filtersTable);
        filtersTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_71));
        filtersTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._228),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._229),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._230),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._231)});

        if (!filters.isEmpty()) {
            for (Map.Entry<String, FilterInfo> filter : filters.entrySet()) {
                List<Object> columnValues = new ArrayList<Object>();
                FilterInfo filterInfo = filter.getValue();

                columnValues.add(filterInfo.getFilterName());
                columnValues.add(filterInfo.getFilterClass());
                if(filterInfo.isAsyncSupported()) {
                    columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_96));
                } else {
                    columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_97));
                }
                columnValues.add(filterInfo.getRegistrationType().toString());
                String patterns = makeConcatenatedString(filterInfo.getUrlPatterns());
                columnValues.add(patterns);
                // The filter row ends with two joined lists: URL patterns, then the servlet names
                // the filter is mapped to.
                patterns = makeConcatenatedString(filterInfo.getServletNames());
                columnValues.add(patterns);

                filtersTable.addRow(columnValues);
            }
        }

        // 1-4. construct table for listeners information
        TabularData listenersTable = new TabularData();
        result.addTable(listenersTable);
        listenersTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_72));
        listenersTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._232),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._229)});
        if (!listeners.isEmpty()) {
            for (ListenerInfo listenerInfo : listeners) {
                List<Object> columnValues = new ArrayList<Object>();
                columnValues.add(listenerInfo.getListenerClass());
                columnValues.add(listenerInfo.getListenerType());
                // A listener without a registration type gets a null cell, so the row still has
                // three values.
                if(listenerInfo.getRegistrationType() != null) {
                    columnValues.add(listenerInfo.getRegistrationType().toString());
                } else {
                    columnValues.add(null);
                }
                listenersTable.addRow(columnValues);
            }
        }

        // 1-5. construct table for webSocketEndpoints information
        if (!webSocketEndpoints.isEmpty()) {
            TabularData webSocketEndpointsTable = new TabularData();
            result.addTable(webSocketEndpointsTable);
            webSocketEndpointsTable.setTitle(JeusMessage_ApplicationCommands.Appinfo_93);
            webSocketEndpointsTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._252)});

            for (WebSocketEndpointInfo webSocketEndpointInfo : webSocketEndpoints) {
                List<Object> columnValues = new ArrayList<Object>();
                columnValues.add(webSocketEndpointInfo.getClassName());
                columnValues.add(webSocketEndpointInfo.getPath());
                webSocketEndpointsTable.addRow(columnValues);
            }
        }

        // 1-6. construct table for jeus-web-dd
        TabularData jeusDeploymentDescriptorTable = new TabularData();
        result.addTable(jeusDeploymentDescriptorTable);
        jeusDeploymentDescriptorTable.setTitle(JeusMessage_ApplicationCommands.Appinfo_94);
        jeusDeploymentDescriptorTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._276)});
        // The descriptor table is always added, but it gets a row only when the module has a
        // descriptor file. The XML is stripped to a string for the given namespace and root
        // element.
        if (webModuleMBean.doesDDfileExist()) {
            jeusDeploymentDescriptorTable.addRow(XMLUtils.stripToString("http://www.tmaxsoft.com/xml/ns/jeus", webModuleMBean.getJeusDeploymentDescriptorJaxb(), "jeus-web-dd"));
        }

        // 1-7. construct table for OSGi application
        if (oSGiApplicationInfo != null) {
            // The OSGi tables appear only for modules that report OSGi info. The summary table
            // holds five fixed property/value rows.
            TabularData oSGiApplicationSummaryTable = new TabularData();
            result.addTable(oSGiApplicationSummaryTable);
            oSGiApplicationSummaryTable.setTitle(JeusMessage_ApplicationCommands.Appinfo_104);
            oSGiApplicationSummaryTable.setDisplayNames(new int[]{JeusMessage_ApplicationCommands.Appinfo_113, JeusMessage_ApplicationCommands.Appinfo_114});

            oSGiApplicationSummaryTable.addRow("Framework Name", oSGiApplicationInfo.getFrameworkName());
            oSGiApplicationSummaryTable.addRow("Install Initial Bundles", oSGiApplicationInfo.getInstallInitialBundles());
            oSGiApplicationSummaryTable.addRow("Initial Bundles Directory Location", oSGiApplicationInfo.getInitialBundlesDirectoryLocation());
            oSGiApplicationSummaryTable.addRow("Default Start Level", oSGiApplicationInfo.getDefaultStartLevel());
            oSGiApplicationSummaryTable.addRow("Fail On Error", oSGiApplicationInfo.getFailOnError());

            // The delegate bundles table is added only when at least one delegate bundle exists.
            // It has one row per entry.
            if (!oSGiApplicationInfo.getDelegateBundles().isEmpty()) {
                TabularData delegateBundlesTable = new TabularData();
                result.addTable(delegateBundlesTable);
                delegateBundlesTable.setTitle(JeusMessage_ApplicationCommands.Appinfo_110);
                delegateBundlesTable.setDisplayNames(new int[]{JeusMessage_ApplicationCommands.Appinfo_111, JeusMessage_ApplicationCommands.Appinfo_112});

                for (Map.Entry<String, String> entry : oSGiApplicationInfo.getDelegateBundles()) {
                    delegateBundlesTable.addRow(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * construct tables for an EJB module and its beans
     * @param serverName is the name of the server
     * @param ejbModuleObjectName object name of the EJB module
     * @param result is the result of the command execution
     */
    protected void constructEJBModuleResultTable(String serverName, ObjectName ejbModuleObjectName, String eARName, Result result) throws IOException {

        // Adds a module table with one row (name and qualified name), then a bean table. Each bean
        // row holds name, type from the j2eeType key, and the local and remote JNDI names read
        // from the bean MBean.
        TabularData tabularData = new TabularData();
        result.addTable(tabularData);

        String ejbModuleName = JMXUtility.getNameValue(ejbModuleObjectName);
        // 1. construct table for module information
        // set table's title
        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_91, ejbModuleName));
        tabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._222),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._250)});
        tabularData.addRow(ejbModuleName,
                (eARName != null ? eARName + "#" + ejbModuleName : ejbModuleName));


        // 2. construct table for EJB-Bean information
        TabularData beansTable = new TabularData();
        result.addTable(beansTable);
        // set table's title
        beansTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_92));
        beansTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._233),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._232),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._234),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._235)});

        // A null bean name queries every bean of the module, and the names are then deduplicated
        // in a HashSet. Rows therefore come out in hash order, not in query order.
        String[] beanNames = JMXUtility.getNameStringArray(queryEJBNames(serverName, ejbModuleName, null));
        if (beanNames == null || beanNames.length == 0) {
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_73));
        } else {
            Set<String> beanList = new HashSet<String>();
            for (String beanName : beanNames){
                beanList.add(beanName);
            }

            // Each distinct name is queried again, and every matching MBean contributes a row. One
            // bean name can therefore produce several rows when several MBeans share that name.
            for(String beanName: beanList) {
                // find Bean which name is "beanName" or find all Beans
                ObjectName[] ejbMBeanObjectNames = queryEJBNames(serverName, ejbModuleName, beanName);
                for (ObjectName ejbMBeanObjectName : ejbMBeanObjectNames) {
                    // MBeans whose ObjectName carries a pkgtime key are skipped, so only names
                    // without that key produce rows.
                    if (ejbMBeanObjectName.getKeyProperty("pkgtime") == null) {
                        // EJB Type
                        String beanType = ejbMBeanObjectName.getKeyProperty("j2eeType");

                        // Each row costs one proxy plus two remote getter calls on the target
                        // server.
                        EJBMBean bean= getEJBMBean(serverName, ejbMBeanObjectName);

                        // local export name & remote export name
                        String localExportName = bean.getLocalJndiName();
                        String remoteExportName = bean.getRemoteJndiName();

                        beansTable.addRow(beanName, beanType,  localExportName, remoteExportName);
                    }
                }
            }
        }
    }

    /**
     * construct table for the EJBs in a web module
     * @param serverName is the name of the server
     * @param ejbModuleObjectName object name of the module
     * @param result is the result of the command execution
     */
    private void constructEJBListInWarResultTable(String serverName, ObjectName ejbModuleObjectName, Result result) throws IOException {
        // Lists the beans in a web module, using the given module ObjectName's name key as the EJB
        // module name. Unlike constructEJBModuleResultTable, every queried MBean is listed,
        // including those with a pkgtime key.
        TabularData tabularData = new TabularData();
        result.addTable(tabularData);

        String ejbModuleName = JMXUtility.getNameValue(ejbModuleObjectName);
        // 1. construct table for module information
        // set table's title
        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_90));
        tabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._233),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._232),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._234),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._235)});

        // Same two-step lookup as the EJB module table: query all names, deduplicate them, then
        // query per name. When nothing is found, a message is added and the table keeps only its
        // headers.
        String[] beanNames = JMXUtility.getNameStringArray(queryEJBNames(serverName, ejbModuleName, null));
        if (beanNames == null || beanNames.length == 0) {
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_73));
        } else {

            Set<String> beanList = new HashSet<String>();
            for (String beanName : beanNames){
                beanList.add(beanName);
            }

            for(String beanName: beanList) {
                // find Bean which name is "beanName" or find all Beans
                ObjectName[] ejbMBeanObjectNames = queryEJBNames(serverName, ejbModuleName, beanName);
                for (ObjectName ejbMBeanObjectName : ejbMBeanObjectNames) {
                    // EJB Type
                    String beanType = ejbMBeanObjectName.getKeyProperty("j2eeType");

                    EJBMBean bean= getEJBMBean(serverName, ejbMBeanObjectName);

                    // local export name & remote export name
                    String localExportName = bean.getLocalJndiName();
                    String remoteExportName = bean.getRemoteJndiName();

                    tabularData.addRow(beanName, beanType,  localExportName, remoteExportName);
                }
            }
        }
    }

    /**
     * construct tables for the statistics of an EJB
     * @param serverName is the name of the server
     * @param moduleName is the name of the module
     * @param ejbName is the name of the bean
     * @param result is the result of the command execution
     */
    protected void constructEJBBeanResultTable(String serverName, String moduleName, String ejbName, Result result) throws IOException {
        // Adds one statistics table per matching bean MBean that has no pkgtime key. When the
        // query returns nothing, only a message naming the bean and module is added.
        EJBMBean[] ejbMBeans = queryEJBMBeans(serverName, moduleName, ejbName);
        if (ejbMBeans == null || ejbMBeans.length == 0) {
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_76, ejbName, moduleName));
        } else {
            for (EJBMBean ejbMBean : ejbMBeans) {
                if (ejbMBean.getObjectName().getKeyProperty("pkgtime") == null) {
                    TabularData tabularData = new TabularData();
                    result.addTable(tabularData);
                    String ejbModuleName = ejbMBean.getObjectName().getKeyProperty("EJBModule");
                    // 1. construct table for module information
                    if (moduleName != null) {
                        // A bean found under a different EJBModule key than the requested module
                        // still gets its table, together with a message naming the requested
                        // module.
                        if (!moduleName.equals(ejbModuleName)) {
                            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_74, moduleName));
                        }
                    }
                    // set table's title
                    tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_75, ejbMBean.getObjectName().getKeyProperty("name")));
                    tabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_80),
                            ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_81),
                            ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_82),
                            ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_83),
                            ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_84)});

                    // Each statistic becomes a five-cell row: short name, then count, range,
                    // boundary and time cells, with only the cells for its kind filled. For
                    // example, a CountStatistic with unit U and count 5 gives "U(5)", "", "", "".
                    Stats beanStats = ejbMBean.getstats();
                    Statistic[] statistics = beanStats.getStatistics();
                    for (Statistic statistic : statistics) {
                        // Only the jeus.management.j2ee.statistics Statistic subtype is shown,
                        // since its short name is needed for the first cell. Other Statistic
                        // objects are skipped.
                        if (statistic instanceof jeus.management.j2ee.statistics.Statistic) {
                            jeus.management.j2ee.statistics.Statistic jeusStatistic = (jeus.management.j2ee.statistics.Statistic) statistic;
                            List<String> columnValuse = new ArrayList<String>();
                            // short name
                            columnValuse.add(jeusStatistic.getShortName());
                            // The instanceof order matters. A statistic that is both a
                            // RangeStatistic and a BoundaryStatistic is caught by the range branch
                            // and shown as "unit(high:low:current)". A jeus statistic of none of
                            // the four kinds gets a row with only its short name.
                            if (jeusStatistic instanceof CountStatistic) {
                                CountStatistic countStatistic = (CountStatistic) jeusStatistic;
                                // unit(count)
                                columnValuse.add(jeusStatistic.getUnit() + "(" + countStatistic.getCount() + ")");
                                columnValuse.add("");
                                columnValuse.add("");
                                columnValuse.add("");
                            } else if (jeusStatistic instanceof RangeStatistic) {
                                RangeStatistic rangeStatistic = (RangeStatistic) jeusStatistic;
                                columnValuse.add("");
                                // unit(high:low:current)
                                columnValuse.add(jeusStatistic.getUnit() + "(" + rangeStatistic.getHighWaterMark()
                                        + ":" + rangeStatistic.getLowWaterMark() + ":" + rangeStatistic.getCurrent() + ")");
                                columnValuse.add("");
                                columnValuse.add("");
                            } else if (jeusStatistic instanceof BoundaryStatistic) {
                                BoundaryStatistic boundaryStatistic = (BoundaryStatistic) jeusStatistic;
                                columnValuse.add("");
                                columnValuse.add("");
                                // upper:lower
                                columnValuse.add("(" + boundaryStatistic.getUpperBound() + ":"
                                        + boundaryStatistic.getLowerBound() + ")");
                                columnValuse.add("");
                            } else if (jeusStatistic instanceof TimeStatistic) {
                                TimeStatistic timeStatistic = (TimeStatistic) jeusStatistic;
                                // unit(count)
                                columnValuse.add(jeusStatistic.getUnit() + "(" + timeStatistic.getCount() + ")");
                                columnValuse.add("");
                                columnValuse.add("");
                                // max:min:total
                                columnValuse.add("(" + timeStatistic.getMaxTime() + ":" + timeStatistic.getMinTime()
                                        + ":" + timeStatistic.getTotalTime() + ")");
                            }
                            tabularData.addRow(columnValuse);
                        }
                    }
                }
            }
        }
    }

    /**
     * get JNDI information
     * @param jeusModuleType type of the module
     * @param serverName is the name of the sever
     * @param jndiCtxName is the name of jndi context
     * @param applicationId is the application id
     * @param jndiAppName is the name of application using jndi component
     * @param jndiModuleName is the name of module using jndi component
     * @param jndiCompName is the name of jndi component
     * @param result is the result of the command execution
     */
    protected void getJndiInformation(JeusModuleType jeusModuleType, String serverName, String jndiCtxName, String applicationId, String jndiAppName, String jndiModuleName, String jndiCompName, Result result) {
        // For anything other than a WAR, a java:comp context needs a component name, so the
        // command ends with an error before any remote lookup. A WAR may list java:comp without
        // -comp.
        if (jeusModuleType != JeusModuleType.WAR) {
            if (jndiCtxName.startsWith("java:comp") && (jndiCompName == null || jndiCompName.isEmpty())) {
                result.setError(true);
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_Command._13, OPTION_NAME_JNDI_COMPONENT_NAME));
                return;
            }
        }

        // For standalone WAR or EJB modules, a java:module or java:comp query without -mod
        // defaults the module name to the application name, or to the id when that name is null.
        if (jeusModuleType == JeusModuleType.WAR || jeusModuleType == JeusModuleType.EJB) {
            if (jndiModuleName == null && (jndiCtxName.startsWith("java:module") || jndiCtxName.startsWith("java:comp"))) {
                jndiModuleName = jndiAppName != null ? jndiAppName : applicationId;
            }
        }

        List<JeusNameClassPair> nameClassPairList = new ArrayList<JeusNameClassPair>();
        try {
            // The lookup runs on the target server's JNDI resource MBean and the result is sorted
            // by the pairs' natural order. Any failure becomes an error result carrying the
            // exception message, with no tables.
            JNDIResourceServiceMBean jndiResourceServiceMBean = getJNDIResourceServiceMBean(serverName);
            nameClassPairList = jndiResourceServiceMBean.getJavaNamespaceJndiList(applicationId, jndiCtxName, jndiAppName, jndiModuleName, jndiCompName);
            Collections.sort(nameClassPairList);
        } catch (Exception e) {
            result.setError(true);
            result.setMessage(e.getMessage());
            return;
        }

        // jndi list of java:global
        List<JeusNameClassPair> javaGlobalList = new ArrayList<JeusNameClassPair>();

        // jndi list of java:app
        List<JeusNameClassPair> javaAppList = new ArrayList<JeusNameClassPair>();

        // jndi list of java:module
        List<JeusNameClassPair> javaModuleList = new ArrayList<JeusNameClassPair>();

        // jndi list of java:comp
        List<JeusNameClassPair> javaCompList = new ArrayList<JeusNameClassPair>();

        // Each name is sorted into one of the global or app lists by prefix, and then,
        // independently, into the module or comp list. The result lists keep the sorted order.
        // Names containing "!RESOURCE" are dropped before any of this.
        for (JeusNameClassPair pair : nameClassPairList) {
            String ctxName = pair.getName();
            // check whether ctxName is RESOURCE Ref
            if (ctxName.contains("!RESOURCE")) {
                continue;
            }

            // divide jndi
            if (jeusModuleType == JeusModuleType.EAR) {
                // For an EAR without -mod, prefixes are "java:global/APP/" and "java:app/APP/".
                // With -mod they become "java:global/APP/MOD/COMP", where COMP is "" when absent.
                // For example, APP=shop, MOD=web gives "java:global/shop/web/".
                if(jndiModuleName == null) {
                    if (ctxName.startsWith("java:global/" + jndiAppName + "/")) {
                        javaGlobalList.add(pair);
                    } else if (ctxName.startsWith("java:app/" + jndiAppName + "/")) {
                        javaAppList.add(pair);
                    }
                } else {
                    if (ctxName.startsWith("java:global/" + jndiAppName + "/" + jndiModuleName + "/" + (jndiCompName == null ? "" : jndiCompName))) {
                        javaGlobalList.add(pair);
                    } else if (ctxName.startsWith("java:app/" + jndiAppName + "/" + jndiModuleName + "/" + (jndiCompName == null ? "" : jndiCompName))) {
                        javaAppList.add(pair);
                    }
                }

            } else {
                // start with java:global or java:app
                if (ctxName.startsWith("java:global/" + (jndiModuleName == null ? jndiAppName : jndiModuleName) + "/")) {
                    // For standalone modules, the prefix uses the module name when given, and
                    // otherwise the application name. For example, app "inv" with no module name
                    // matches "java:global/inv/...".
                    javaGlobalList.add(pair);
                } else if (ctxName.startsWith("java:app/" + (jndiModuleName == null ? jndiAppName : jndiModuleName) + "/")) {
                    javaAppList.add(pair);
                }
            }

            // start with java:module
            if (ctxName.startsWith("java:module/" + (jndiCompName == null ? "" : jndiCompName))) {
                // Module entries match "java:module/" followed by the component name ("" when
                // absent). Any remaining name starting with java:comp goes to the comp list.
                javaModuleList.add(pair);
            } else if (ctxName.startsWith("java:comp")) {
                javaCompList.add(pair);
            }
        }

        // If all four lists are empty, the command ends with an error naming the requested
        // context, and no tables are added.
        if (javaGlobalList.isEmpty() && javaAppList.isEmpty() && javaModuleList.isEmpty() && javaCompList.isEmpty()) {
            result.setError(true);
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_85, jndiCtxName));
            return;
        }

        // "all" produces all four tables. Otherwise only the table whose prefix the requested
        // context starts with is added, such as "java:global" or "java:global/x". The lists
        // themselves were filled regardless of the requested context.
        if (jndiCtxName.equals("all") || jndiCtxName.startsWith("java:global")) {
            // make JNDI name space of "java:global"
            TabularData resultTable = new TabularData();
            result.addTable(resultTable);

            //set title of ResultTable
            resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_79, "java:global"));

            //set display name of ResultTable
            resultTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._246)});

            for (JeusNameClassPair pair: javaGlobalList) {
                String refName;
                try {
                    // When resolving a reference fails, the cell shows the root cause's message
                    // instead of aborting the listing.
                    refName = pair.getRefName();
                } catch (NamingException e) {
                    refName = e.getRootCause().getMessage();
                }

                resultTable.addRow(pair.getName(), pair.getClassName(), refName);
            }
        }

        if (jndiCtxName.equals("all") || jndiCtxName.startsWith("java:app")) {
            // make JNDI name space of "java:app"
            TabularData resultTable = new TabularData();
            result.addTable(resultTable);

            //set title of ResultTable
            resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_79, "java:app"));

            //set display name of ResultTable
            resultTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._246)});

            for (JeusNameClassPair pair: javaAppList) {
                String refName;
                try {
                    // Same reference fallback as the java:global table: a NamingException is
                    // turned into its root cause message.
                    refName = pair.getRefName();
                } catch (NamingException e) {
                    refName = e.getRootCause().getMessage();
                }

                resultTable.addRow(pair.getName(), pair.getClassName(), refName);
            }
        }

        if (jndiCtxName.equals("all") || jndiCtxName.startsWith("java:module")) {
            // make JNDI name space of "java:module"
            TabularData resultTable = new TabularData();
            result.addTable(resultTable);

            //set title of ResultTable
            resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_79, "java:module"));

            //set display name of ResultTable
            resultTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._246)});

            for (JeusNameClassPair pair: javaModuleList) {
                String refName;
                try {
                    // Same reference fallback: the root cause message fills the reference cell.
                    refName = pair.getRefName();
                } catch (NamingException e) {
                    refName = e.getRootCause().getMessage();
                }

                resultTable.addRow(pair.getName(), pair.getClassName(), refName);
            }

        }

        if (jndiCtxName.equals("all") || jndiCtxName.startsWith("java:comp")) {
            // make JNDI name space of "java:comp"
            TabularData resultTable = new TabularData();
            result.addTable(resultTable);

            //set title of ResultTable
            resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_79, "java:comp"));

            //set display name of ResultTable
            resultTable.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._224),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._225),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._246)});

            for (JeusNameClassPair pair: javaCompList) {
                String refName;
                try {
                    // Same reference fallback for java:comp entries.
                    refName = pair.getRefName();
                } catch (NamingException e) {
                    refName = e.getRootCause().getMessage();
                }

                resultTable.addRow(pair.getName(), pair.getClassName(), refName);
            }

        }
    }

    /**
     * Orders server-side records by application id, with a null id placed before non-null ids and
     * the rest in String natural order.
     */
    private final class DeployedApplicationInformationComparator implements
            Comparator<DeployedApplicationInformation> {

        @Override
        public int compare(DeployedApplicationInformation info1, DeployedApplicationInformation info2) {
            String id1 = info1.getDeploymentDescription().getApplicationId();
            String id2 = info2.getDeploymentDescription().getApplicationId();

            if (id1 == null) {
                return -1;
            } else if (id2 == null) {
                return 1;
            } else {
                return id1.compareTo(id2);
            }
        }
    }

    /**
     * Orders domain records by application id in the same way as the server-side comparator. It is
     * used by both the domain summary and the per-server state tables.
     */
    protected final class DeploymentInformationComparator implements
            Comparator<DeploymentInformation> {

        @Override
        public int compare(DeploymentInformation info1, DeploymentInformation info2) {
            String id1 = info1.getApplicationID();
            String id2 = info2.getApplicationID();

            if (id1 == null) {
                return -1;
            } else if (id2 == null) {
                return 1;
            } else {
                return id1.compareTo(id2);
            }
        }
    }

    /**
     * Joins the strings with a space after each element. For example, ["/a", "/b"] becomes "/a /b
     * ". An empty collection yields a fixed message instead of "".
     */
    protected String makeConcatenatedString(Collection<String> strings) {
        String result = "";
        if (strings.isEmpty()) {
            result = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_98);
        } else {
            for (String pattern : strings) {
                result = result + pattern + " ";
            }
        }
        return result;
    }

    /**
     * Turns the command line into typed values and enforces which options need which others.
     * Checks run in a fixed order, so the first rule broken decides the error shown.
     */
    protected class ApplicationInfoOptionParser extends AbstractCommand.OptionParser {
        /**
         * Each field stays null or false when its option is absent. run treats a null serverName
         * as domain scope.
         */
        private String serverName;
        private String applicationId;
        private JeusModuleType applicationType;
        private String applicationState;
        private boolean detail;
        private boolean detailDomain;
        private boolean statePerServer;
        private String moduleName;
        private String beanName;
        private String jndiContextName;
        private String jndiApplicationName;
        private String jndiModuleName;
        private String jndiComponentName;

        /**
         * The command line is handed to the base parser, which exposes it as cli for invoke.
         */
        public ApplicationInfoOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public ApplicationInfoOptionParser invoke() throws CommandException {
            // -server is validated as a running server name. Without it, non-admin servers target
            // themselves, so only the admin server can leave serverName null and use domain scope.
            if (cli.hasOption("server")) {
                serverName = validateRunningServerName();
            } else {
                if(!AbstractApplicationInfoCommand.this.isAdminServer()) {
                    serverName = AbstractApplicationInfoCommand.this.getServerName();
                }
            }

            // The id is taken as given, with no check here that such an application exists.
            if (cli.hasOption(OPTION_NAME_APPLICATION_ID)) {
                applicationId = cli.getOptionValue(OPTION_NAME_APPLICATION_ID);
            }

            if (cli.hasOption(OPTION_NAME_APP_STATE)) {
                // The state must be one of the statusRestriction values, ignoring case.
                applicationState = validateChoiceOptionIgnoreCase(OPTION_NAME_APP_STATE, AbstractApplicationInfoCommand.this.statusRestriction);
            }

            if (cli.hasOption(OPTION_NAME_APP_TYPE)) {
                // The checks for -type run after -state, so giving both is reported as a conflict
                // between -type and -state.
                if (applicationState != null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._9, OPTION_NAME_APP_TYPE, OPTION_NAME_APP_STATE));
                }
                // -type is used with -id and -server option.
                if (applicationId != null) {
                    // -type together with -id requires a target server and switches on the
                    // detailed view.
                    if (serverName == null) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._10, OPTION_NAME_APP_TYPE, OPTION_NAME_APPLICATION_ID, "server"));
                    }

                    detail = true;

                }

                // The allowed type list comes from the enclosing command. The validated text is
                // then turned into the enum with valueOf.
                String applicationType = validateChoiceOptionIgnoreCase(OPTION_NAME_APP_TYPE, AbstractApplicationInfoCommand.this.applicationTypeRestriction);
                this.applicationType = JeusModuleType.valueOf(applicationType);
            }

            // -detail always needs -id. Without a target server it selects the domain detail
            // columns (detailDomain), and with one it selects the per-application detail view.
            if (cli.hasOption(OPTION_NAME_DETAIL)) {
                if (applicationId == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_DETAIL, OPTION_NAME_APPLICATION_ID));
                } else if (serverName == null) {
                    detailDomain = true;
                } else {
                    detail = true;
                }
            }

            // -module needs both a target server and -id, and it implies the detailed view.
            if (cli.hasOption(OPTION_NAME_MODULE_NAME)) {
                // "-detail -module" case
                if (serverName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_MODULE_NAME, "server"));
                }
                if (applicationId == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_MODULE_NAME, OPTION_NAME_APPLICATION_ID));
                }
                this.moduleName = cli.getOptionValue(OPTION_NAME_MODULE_NAME);
                detail = true;
            }

            // -bean needs a target server and -id, cannot be combined with -type, and implies the
            // detailed view.
            if (cli.hasOption(OPTION_NAME_BEAN_NAME)) {
                // "-bean" option case
                if (serverName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_BEAN_NAME, "server"));
                }
                if (applicationId == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_BEAN_NAME, OPTION_NAME_APPLICATION_ID));
                }

                if (applicationType != null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._9, OPTION_NAME_BEAN_NAME, OPTION_NAME_APP_TYPE));
                }
                this.beanName = cli.getOptionValue(OPTION_NAME_BEAN_NAME);
                detail = true;
            }

            // -jndi needs a target server and -id. The -mod and -comp values are read only inside
            // this block.
            if (cli.hasOption(OPTION_NAME_JNDI_CONTEXT)) {
                // check whether the option "jndi" is valid or not.
                if (serverName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, "comp", "server"));
                }
                if (applicationId == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, "comp", OPTION_NAME_APPLICATION_ID));
                }
                jndiContextName = cli.getOptionValue(OPTION_NAME_JNDI_CONTEXT);

                if (cli.hasOption(OPTION_NAME_JNDI_MODULE_NAME)) {
                    this.jndiModuleName = cli.getOptionValue(OPTION_NAME_JNDI_MODULE_NAME);
                }

                if (cli.hasOption(OPTION_NAME_JNDI_COMPONENT_NAME)) {
                    this.jndiComponentName = cli.getOptionValue(OPTION_NAME_JNDI_COMPONENT_NAME);
                }
            }

            // These checks run after the -jndi block, so -mod without -jndi is rejected here, even
            // though its value was never read.
            if (cli.hasOption(OPTION_NAME_JNDI_MODULE_NAME)) {
                if (serverName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_MODULE_NAME, "server"));
                }
                if (applicationId == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_MODULE_NAME, OPTION_NAME_APPLICATION_ID));
                }
                if (jndiContextName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_MODULE_NAME, OPTION_NAME_JNDI_CONTEXT));
                }
            }

            // -comp needs everything -mod needs plus -mod itself. For example, "-jndi java:comp
            // -comp X" without -mod is rejected.
            if (cli.hasOption(OPTION_NAME_JNDI_COMPONENT_NAME)) {
                if (serverName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_COMPONENT_NAME, "server"));
                }
                if (applicationId == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_COMPONENT_NAME, OPTION_NAME_APPLICATION_ID));
                }
                if (jndiContextName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_COMPONENT_NAME, OPTION_NAME_JNDI_CONTEXT));
                }
                if (jndiModuleName == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._11, OPTION_NAME_JNDI_COMPONENT_NAME, OPTION_NAME_JNDI_MODULE_NAME));
                }
            }
            if (cli.hasOption(OPTION_NAME_APP_STATE_PER_SERVER)) {
                statePerServer = true;
            }
            // Returns this so that run can construct the parser, call invoke and keep the result
            // in one expression.
            return this;
        }

        public String getTargetServerName() {
            return serverName;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public JeusModuleType getApplicationType() {
            return applicationType;
        }

        public String getApplicationState() {
            return applicationState;
        }

        public boolean isDetail() {
            return detail;
        }

        public boolean isDetailDomain() {
            return detailDomain;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getBeanName() {
            return beanName;
        }

        public String getJndiContextName() {
            return jndiContextName;
        }

        public String getJndiApplicationName() {
            return jndiApplicationName;
        }

        public String getJndiModuleName() {
            return jndiModuleName;
        }

        public String getJndiComponentName() {
            return jndiComponentName;
        }

        public boolean isStatePerServer() {
            return statePerServer;
        }
    }
}
