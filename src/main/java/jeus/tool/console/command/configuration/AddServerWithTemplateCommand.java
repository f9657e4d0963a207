/*
 * Adds a server to the domain configuration by cloning a named server template, for the console
 * command "__add-server-with-template". getOptions declares the command-line options, the inner
 * parser reads them into fields, and process hands that parser to createServerType, which edits
 * the given DomainType in place. A new server is made only when no server, template or dynamic
 * server already has the name. It is then checked for address and port clashes with cloud servers,
 * appended to the server list and registered as a cloud server. Optionally it is also joined to a
 * cluster and made a deployment target of an application.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.descriptor.easycluster.FakeServerType;
import jeus.server.admin.CloudServerManager;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.XmlUtils;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.ClusterServersType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ListenersType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerTemplateType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command that builds a server entry from a server template; reuses AddServerCommand's command
 * flow and the server-group options, and supplies its own option parser and processing.
 */
public class AddServerWithTemplateCommand extends AddServerCommand {

    private static final String BASE_LISTENER_NAME = "base";
    private static final String HTTP_LISTENER_NAME = "http";

    private static final String OPTION_NAME_TEMPLATE = "template";
    private static final String OPTION_NAME_ADDR = "addr";
    private static final String OPTION_NAME_THREAD_MIN = "htmin";
    private static final String OPTION_NAME_THREAD_MAX = "htmax";
    private static final String OPTION_NAME_OUTBUFFER_SIZE = "obs";
    private static final String OPTION_NAME_CLUSTER = "cluster";
    private static final String OPTION_NAME_DEPLOY = "deploy";
    private static final String OPTION_NAME_PATH = "path";

    /**
     * Command-line option names for the base listener port and the HTTP listener port, not
     * listener names.
     */
    private static final String BASE_LISTENER_PORT = "port";
    private static final String HTTP_LISTENER_PORT = "http";
    /**
     * Used by the parser as the HTTP port when the http option is absent; it is an instance field,
     * which the non-static inner parser can read.
     */
    private final int HTTP_DEFAULT_PORT = 8088;

	/**
	 * Registers options through the static Commons CLI OptionBuilder, which collects arg name,
	 * hasArg, required flag and description and applies them to the next create call. Each group
	 * of calls must therefore stay together and end in create before the next group starts, or
	 * settings would attach to the wrong option.
	 */
	protected Options getOptions(Options options)
    {
    	options.addOption(createServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1300)));
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._834));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._835));
        options.addOption(OptionBuilder.create(BASE_LISTENER_PORT));
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._843));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._844));
        options.addOption(OptionBuilder.create(HTTP_LISTENER_PORT));
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._836));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._837));
        options.addOption(OptionBuilder.create(OPTION_NAME_ADDR));
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._823));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._824));
        options.addOption(OptionBuilder.create(OPTION_NAME_THREAD_MIN));
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._825));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._826));
        options.addOption(OptionBuilder.create(OPTION_NAME_THREAD_MAX));
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._827));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._828));
        options.addOption(OptionBuilder.create(OPTION_NAME_OUTBUFFER_SIZE));

        OptionBuilder.withArgName("cluster_name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("cluster name");
        options.addOption(OptionBuilder.create(OPTION_NAME_CLUSTER));

        OptionBuilder.withArgName("applicatin-id");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("application id");
        options.addOption(OptionBuilder.create(OPTION_NAME_DEPLOY));

        OptionBuilder.withArgName("applicatin-path");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("application path");
        options.addOption(OptionBuilder.create(OPTION_NAME_PATH));

        // The template option is the only one marked required, so Commons CLI parsing fails when
        // it is missing; it has no description.
        OptionBuilder.withArgName("template");
        OptionBuilder.isRequired();
        OptionBuilder.hasArg();
        options.addOption(OptionBuilder.create(OPTION_NAME_TEMPLATE));

        // Adds the server-group options defined by the parent command to the same Options object.
        getServerGroupOptions(options);
        return options;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
    	return new AddServerWithTemplateOptionParser(cli);
    }
    
	public String getName() {
		return "__add-server-with-template";
	}

	public String[] getAliases() {
		return new String[0];
	}
	
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1301);
	}
	
	/**
	 * Creates the server in the given DomainType, then records the server-list query as the
	 * changed part of the configuration and builds the result name from the server name. Any
	 * CommandException from creation propagates and no result is returned.
	 */
	@Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
            DomainType domainType) throws CommandException {
    	ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        // make new server
    	createServerType((AddServerWithTemplateOptionParser) optionParser, domainType);
    	configResult.addChangesQuery(QueryFactory.getServerList());
    	configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._203,
        		((AddServerWithTemplateOptionParser) optionParser).getServerName()));
        return configResult;
    }
	
    /**
     * Returns the newly added server. A successful lookup means the name is taken and control
     * falls through to the final throw; the catch block is the creation path. Options the user
     * left out keep the parser defaults: base port 0, HTTP port 8088, threads and buffer size 0,
     * and null for strings.
     */
    protected ServerType createServerType(AddServerWithTemplateOptionParser optionParser, DomainType domainType)
    			throws CommandException {
    	String serverName = optionParser.getServerName();
    	
    	// the lookup throws when no server of this name exists, which is when a new one is created
    	try {
			AbstractConfigurationCommand.findServerTypeIncludingServerTemplateAndDynamicServers(serverName, domainType);
		} catch (CommandException e){    		
			String templateName = optionParser.getTemplate();
			int baseport = optionParser.getBaseport();
	        int httpport = optionParser.getHttpport();
	        int httpThreadMin = optionParser.getHttpThreadMin();
	        int httpThreadMax = optionParser.getHttpThreadMax();
	        int outBufferSize = optionParser.getOutBufferSize();
	        String cluserName = optionParser.getClusterName();
	        String applicationID = optionParser.getApplicationID();
	        String applicationPath = optionParser.getApplicationPath();
	        String baseaddr = optionParser.getBaseaddr();
	
	        // Rejects the request before any change is made to domainType when another cloud
	        // server already listens on the same address with the base or HTTP port.
	        if (!validateBaseAddress(domainType, baseaddr, baseport, httpport))
	        {
	            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._25,
	                    baseaddr, serverName, baseaddr));
	        }
	
	        // Without a server-templates section there is nothing to clone, so the command fails
	        // early.
	        if(!domainType.isSetServerTemplates())
	            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1302));
	
	        ServerTemplateType templateType = null;
	        // Every template in the domain gets its defaults filled in place, not just the
	        // matching one. The loop does not stop at a match, so if several templates share the
	        // name, the clone of the last one is used. Cloning keeps the server's changes from
	        // touching the stored template.
	        for (ServerTemplateType serverTemplateType : domainType.getServerTemplates()
	                .getServerTemplate()) {
	            XmlUtils.fillDefault(serverTemplateType);
	            if (serverTemplateType.getName().equals(templateName))
	                templateType = (ServerTemplateType) serverTemplateType.clone();
	        }
	
	        if (templateType == null) {
	            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1303, templateName));
	        }
	
	        // The null argument and the user values are passed to FakeServerType along with the
	        // cloned template and the new name.
	        ServerType serverType = new FakeServerType(templateType, serverName, null,
	                baseaddr, baseport, httpport,
	                httpThreadMin, httpThreadMax, outBufferSize);
	
	        serverType.setAutoGenerated(true);
	        // The server joins the domain's server list before it is registered as a cloud server
	        // and before the wait; the cluster and application steps run only after the wait
	        // returns.
	        domainType.getServers().getServer().add(serverType);
	        
	        // register the new server as a cloud server
	        CloudServerManager.addCloudServer(serverName);
	
	        // wait for the booting server to join
	        CloudServerManager.waitBootingServerJoin(serverName);
	
	        // The cluster step runs only when the cluster option was given. Its value is also
	        // passed to setApplicationTarget below, where a non-null cluster name makes the
	        // cluster, not the server, the deployment target.
	        if (cluserName != null) {
	        	setCluster(domainType, cluserName, serverName);
	        }
	
	        // Without the deploy option the path option has no effect.
	        if (applicationID != null) {
	        	setApplicationTarget(domainType, applicationID, applicationPath, cluserName, serverName);
	        } 	
	
	        return serverType;
       }
		
       // Reached only when the lookup above succeeded. The message lists the existing server and
       // template names to show which names are taken.
       throw new CommandException(ConsoleMessageBundle.getMessage(
		            JeusMessage_Command._14, serverName,
		            ConsoleUtil.toString(getServerNameAndServerTemplateNameList(domainType))));	
    }

    private boolean validateBaseAddress(DomainType domainType, String baseAddress, int basePort, int httpPort) {
        List<ServerType> servers = domainType.getServers().getServer();

        for (ServerType server : servers) {
            // only cloud servers are checked
            if (!server.isSetIsCloudServer() || !server.getIsCloudServer())
                continue;

            ListenersType listeners = server.getListeners();
            if (listeners == null)
                continue;

            for (ListenerType listener : listeners.getListener()) {
                if (listener.getListenAddress().equals(baseAddress)
                        && (!baseAddress.equals("localhost") && !baseAddress.equals("0.0.0.0")))
                    if (listener.getListenPort().intValue() == basePort
                            || listener.getListenPort().intValue() == httpPort)
                        return false;
            }
        }
        return true;
    }


    /**
     * Adds serverName to the cluster called clusterName, creating the clusters section, the
     * cluster and its servers list as needed. Each new element gets its defaults filled before
     * use. The first cluster with a matching name is used. Calling it again with the same names
     * changes nothing, because a name already in the list is not added twice.
     */
    private void setCluster(DomainType domainType, String clusterName, String serverName) {
        ClustersType clusters = domainType.getClusters();
        ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
        if (clusters == null) {
            clusters = objectFactory.createClustersType();
            domainType.setClusters(clusters);
            XmlUtils.fillDefault(clusters);           
        }

        List<ClusterType> clusterTypeList = clusters.getCluster();
        clusters.setCluster(clusterTypeList);

        ClusterType findedClusterType = null;
        if (clusterTypeList.size() != 0) {
            for (ClusterType cluster : clusterTypeList) {
                if (cluster.getName().equals(clusterName)) {
                    findedClusterType = cluster;
                    break;
                }
            }
        }

        // No cluster has this name, so a new one is created and appended to the domain's list,
        // which the rest of the method then fills.
        if (findedClusterType == null) {

            ClusterType cluster = objectFactory.createClusterType();
            cluster.setName(clusterName);
            XmlUtils.fillDefault(cluster);
            
            findedClusterType = cluster;
            clusterTypeList.add(findedClusterType);
        }

        ClusterServersType serversType = findedClusterType.getServers();
      
        if (serversType == null) {
            serversType = objectFactory.createClusterServersType();
            XmlUtils.fillDefault(serversType);
            findedClusterType.setServers(serversType);
        }

        List<String> serverNames = serversType.getServerName();

        serversType.setServerName(serverNames);

        // Duplicate check: if the server is already a member the method returns without adding it
        // again.
        if (serverNames != null && serverNames.size() != 0) {
            for (String server : serverNames) {
                if (server.equals(serverName)) {
                    return;
                }
            }
        }

        // Covers a servers holder whose name list came back null; a fresh list is set on it before
        // the name is added.
        if (serverNames == null) {
            serverNames = new ArrayList<String>();
            serversType.setServerName(serverNames);
        }
        serverNames.add(serverName);
    }

    /**
     * Makes the given cluster or server a target of the application with id appId. The application
     * entry is created when the domain has none with that id. The cluster name takes precedence:
     * when it is non-null, only a cluster target is ensured and the server is not added as a
     * server target. A target whose name is already present is not duplicated.
     */
    private void setApplicationTarget(DomainType domainType, String appId, String applicationPath,
                                              String clusterName, String serverName) {
        DeployedApplicationsType applications = domainType.getDeployedApplications();
        ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
        if (applications == null) {
            applications = objectFactory.createDeployedApplicationsType();
            domainType.setDeployedApplications(applications);
        }

        List<DeployedApplicationType> deployedAppTypeList = applications.getDeployedApplication();
        DeployedApplicationType findedApplicationType = null;
        // No break in this loop, so if several entries share the id, the last one is the one
        // updated.
        if (deployedAppTypeList.size() != 0) {
            for (DeployedApplicationType applicationType : deployedAppTypeList) {
                if (applicationType.getId().equals(appId)) {
                    findedApplicationType = applicationType;
                }
            }
        }


        // A new entry is given the path the application management service reports for the id. The
        // path option is used only when the service returns null, and that value itself may be
        // null if the path option was omitted. New entries are always typed as WAR.
        if (findedApplicationType == null) {

            DeployedApplicationType newApplicationType = objectFactory.createDeployedApplicationType();
            newApplicationType.setId(appId);
            if(DomainApplicationManagementService.getInstance().getApplicationPath(appId) == null)
                newApplicationType.setPath(applicationPath);
            else
                newApplicationType.setPath(DomainApplicationManagementService.getInstance().getApplicationPath(appId));
            newApplicationType.setType(ApplicationTypeType.WAR);
            XmlUtils.fillDefault(newApplicationType);

            findedApplicationType = newApplicationType;
            deployedAppTypeList.add(findedApplicationType);
        }

        // Example: with cluster "c1" and server "s1", only "c1" is ensured in the target-cluster
        // list and the method returns; "s1" is added as a target only when no cluster name was
        // given.
        if (clusterName != null) {
            ApplicationTargetType findedTargetType = null;
            for (ApplicationTargetType targetType : findedApplicationType.getTargetCluster()) {
                if (targetType.getName().equals(clusterName)) {
                    findedTargetType = targetType;
                    break;
                }
            }
            if (findedTargetType == null) {
                findedTargetType = objectFactory.createApplicationTargetType();
                findedTargetType.setName(clusterName);
                findedApplicationType.getTargetCluster().add(findedTargetType);
            }
            return;
        }

        if (serverName != null) {
            ApplicationTargetType findedTargetType = null;
            for (ApplicationTargetType targetType : findedApplicationType.getTargetServer()) {
                if (targetType.getName().equals(serverName)) {
                    findedTargetType = targetType;
                    break;
                }
            }
            if (findedTargetType == null) {
                findedTargetType = objectFactory.createApplicationTargetType();
                findedTargetType.setName(serverName);
                findedApplicationType.getTargetServer().add(findedTargetType);
            }
            return;
        }
       

    }

    /**
     * Parses this command's options into fields before delegating to the parent server-option
     * parser. Being a non-static inner class, it reads the enclosing command's option-name
     * constants and default HTTP port.
     */
    private class AddServerWithTemplateOptionParser extends ModifyServerCommand.ModifyServerOptionParser {
        private String template;
        private int baseport;
        /**
         * Starts at the default so an absent http option yields 8088; the other int fields start
         * at 0 when their option is absent.
         */
        private int httpport = HTTP_DEFAULT_PORT;
        private String baseaddr;
        private int httpThreadMin;
        private int httpThreadMax;
        private int outBufferSize;
        private String clusterName;
        private String applicationID;
        private String applicationPath;

        protected AddServerWithTemplateOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * True when no server name was given, so the command should display instead of add;
         * serverName is inherited from the parent parser.
         */
        protected boolean isShowAction() {
            return serverName == null;
        }

        private String getTemplate() {
            return template;
        }

        private int getBaseport() {
            return baseport;
        }

        private int getHttpport() {
            return httpport;
        }

        public int getHttpThreadMin() {
            return httpThreadMin;
        }

        public int getHttpThreadMax() {
            return httpThreadMax;
        }

        public int getOutBufferSize() {
            return outBufferSize;
        }

        public String getClusterName() {
            return clusterName;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public String getApplicationPath() {
            return applicationPath;
        }

        public String getBaseaddr() {
            return baseaddr;
        }

        @Override
        public AddServerWithTemplateOptionParser invoke() throws CommandException {
            if (cli.hasOption(OPTION_NAME_TEMPLATE)) {
                template = cli.getOptionValue(OPTION_NAME_TEMPLATE);
            }
            if (cli.hasOption(AddServerWithTemplateCommand.BASE_LISTENER_PORT)) {
                baseport = validatePositiveIntegerOption(AddServerWithTemplateCommand.BASE_LISTENER_PORT);
            }
            if (cli.hasOption(AddServerWithTemplateCommand.HTTP_LISTENER_PORT)) {
                httpport = validatePositiveIntegerOption(AddServerWithTemplateCommand.HTTP_LISTENER_PORT);
            }

            if (cli.hasOption(OPTION_NAME_THREAD_MIN)) {
                httpThreadMin = validatePositiveIntegerOption(OPTION_NAME_THREAD_MIN);
            }
            if (cli.hasOption(OPTION_NAME_THREAD_MAX)) {
                httpThreadMax = validatePositiveIntegerOption(OPTION_NAME_THREAD_MAX);
            }
            if (cli.hasOption(OPTION_NAME_OUTBUFFER_SIZE)) {
                outBufferSize = validateIntegerOption(OPTION_NAME_OUTBUFFER_SIZE);
            }
            if (cli.hasOption(OPTION_NAME_CLUSTER)) {
                clusterName = cli.getOptionValue(OPTION_NAME_CLUSTER);
            }
            if (cli.hasOption(OPTION_NAME_DEPLOY)) {
                applicationID = cli.getOptionValue(OPTION_NAME_DEPLOY);
            }
            if (cli.hasOption(OPTION_NAME_PATH)) {
                applicationPath = cli.getOptionValue(OPTION_NAME_PATH);
            }
            if (cli.hasOption(OPTION_NAME_ADDR)) {
                baseaddr = cli.getOptionValue(OPTION_NAME_ADDR);
            }

            // Lets the parent parser read the options it defines, including the server name that
            // isShowAction and createServerType depend on.
            super.invoke();
            return this;
        }

    }

}
