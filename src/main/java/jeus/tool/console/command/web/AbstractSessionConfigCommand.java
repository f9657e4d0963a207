/*
 * Builds the console's session-setting tables as TabularData: basic domain-wide session
 * clustering, one server's session config, and the session cluster config of the common scope, a
 * named cluster or a named specific scope. Each builder reads the domain model from the
 * ConfigurationManagerMBean, picks the bound XML object that holds the settings, and passes it to
 * a row writer. The row writer emits one row per setting as label, schema default and current
 * value. Three Hashtables filled in the constructor, all keyed by long option name, supply the
 * short alias shown in every row label plus description and parameter texts. Some builders attach
 * empty child objects to the model when a section is unset so that every row can be written, and
 * failures are passed to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.model.TabularData;
import jeus.util.server.JeusEnvironment;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.BackupLevelType;
import jeus.xml.binding.jeusDD.ClusterModeType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JeusLoginManagerType;
import jeus.xml.binding.jeusDD.PassivationTriggerType;
import jeus.xml.binding.jeusDD.PassivationType;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SessionClusterConfigType;
import jeus.xml.binding.jeusDD.SessionClusterType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.SessionCookieConfigType;
import jeus.xml.binding.jeusDD.SessionFailOverType;
import jeus.xml.binding.jeusDD.SessionTrackingModeType;
import jeus.xml.binding.jeusDD.SpecificScopeClusterType;
import jeus.xml.binding.jeusDD.StickyModeType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.Options;

/**
 * Shared base for session configuration commands: holds the option names, the three lookup tables
 * and the table builders offered to subclasses.
 */
abstract class AbstractSessionConfigCommand extends AbstractSessionCommand {
    /**
     * Prefix for sub-setting rows under a heading row such as tracking-mode; property rows write
     * the same text as a literal "   - ", so changing it here does not change those rows.
     */
    static final String SEPA = "   - ";
    /**
     * Filler placed in cells that have nothing to show, such as the default and value columns of
     * heading rows and property rows.
     */
    static final String BLANK = " ";
    
    /**
     * Kind codes passed as the type argument of getSessionClusterConfigTabular. When choosing the
     * config, any value other than TARGET_CLUSTER or TARGET_SPECIFIC is handled like
     * TARGET_COMMON. The header logic, however, tests type == TARGET_COMMON, so an unknown code
     * such as 0 reads the common config but gets the non-common header in domain-wide mode.
     */
    static final int TARGET_COMMON = 1;
    static final int TARGET_CLUSTER = 2;
    static final int TARGET_SPECIFIC = 3;

    // Basic config options
    static final String OPTION_KEY_CLUSTER_MODE = "cluster-mode";
    static final String OPTION_KEY_SM_PROVIDER = "session-provider";
    static final String OPTION_KEY_EXCLUDE_DAS = "exclusive-das";
    static final String OPTION_KEY_STICKY_ENCODING = "sticky-encoding";
    /**
     * Used only as the row label of the basic properties line; it is not in OPTIONS_BASIC and has
     * no entry in any of the three lookup tables.
     */
    private static final String OPTION_KEY_BASIC_PROPERTY = "basic-property";

    // Session config options
    static final String LO_SESSION_TIMEOUT = "timeout";
    static final String LO_MAX_SESSION_COUNT = "max-session-count";
    static final String LO_SESSION_SHARED = "shared";
    static final String LO_SESSION_RELOAD_PERSISTENT = "reload-persistent";
    static final String LO_SESSION_TRACKING_COOKIE = "tracking-mode.cookie";
    static final String LO_SESSION_TRACKING_URL = "tracking-mode.url";
    static final String LO_SESSION_TRACKING_SSL = "tracking-mode.ssl";

    static final String LO_SESSION_COOKIE_NAME = "session-cookie.cookie-name";    
    static final String LO_SESSION_URL_COOKIE_NAME = "session-cookie.url-cookie-name";
    static final String LO_SESSION_COOKIE_VERSION = "session-cookie.version";    
    static final String LO_SESSION_COOKIE_DOMAIN = "session-cookie.domain";
    static final String LO_SESSION_COOKIE_PATH = "session-cookie.path";
    static final String LO_SESSION_COOKIE_MAX_AGE = "session-cookie.max-age";    
    static final String LO_SESSION_COOKIE_SECURE = "session-cookie.secure";
    static final String LO_SESSION_COOKIE_HTTP_ONLY = "session-cookie.http-only";  
    static final String LO_SESSION_COOKIE_SAME_SITE = "session-cookie.same-site"; 
    static final String LO_SESSION_COOKIE_COMMENT = "session-cookie.comment";
    
    // Cluster config options
    static final String LO_ROUTER_THREAD_NUM = "reserved-thread-num";
    static final String LO_ROUTER_CONNECTION_TO = "connection-timeout";
    static final String LO_ROUTER_READ_TO = "read-timeout";    
    static final String LO_ROUTER_ALLOW_FAIL_BACK = "allow-fail-back";    
    static final String LO_ROUTER_IGNORE_FLOW_CONTROL = "ignore-flow-control";
    
    static final String LO_ROUTER_BACKUP_LEVEL = "backup-level";
    static final String LO_ROUTER_BACKUP_UNIT = "backup-unit-size";
    static final String LO_ROUTER_BACKUP_QUEUE = "backup-queue-size";

    static final String LO_ROUTER_FAILOVER_DELAY = "failover-delay";
    static final String LO_ROUTER_RESTART_DELAY = "restart-delay";
    
    static final String LO_ROUTER_LM_PRIMARY = "login-manager.primary";
    static final String LO_ROUTER_LM_SECONDARY = "login-manager.secondary";
    
    static final String LO_ROUTER_PASSIVATION_FILE_PATH = "passivation.file-path";
    static final String LO_ROUTER_PASSIVATION_TO = "passivation.timeout";
    static final String LO_ROUTER_PASSIVATION_COUNT_THRESHOLD = "passivation.count-threshold";
    static final String LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD = "passivation.memory-threshold";
    static final String LO_ROUTER_PASSIVATION_FILE_LIMIT = "passivation.file-limit";
    static final String LO_ROUTER_PASSIVATION_RATIO = "passivation.ratio";

    static final String LO_ROUTER_FAILOVER_STRATEGY = "failover-strategy";
    /**
     * Used only as the row label of the cluster properties line; it is not in
     * OPTIONS_CLUSTER_CONFIG and has no alias, description or parameter entry.
     */
    private static final String LO_ROUTER_PROPERTY = "cluster-property";
    
    /**
     * Long option names grouped by section: basic session-cluster settings, per-server session
     * config, and session cluster settings. Every name in these three arrays has an entry in
     * shortOptionNameMap, descriptionOptionMap and parameterMap, so a name added here needs all
     * three entries too.
     */
    static final String[] OPTIONS_BASIC = new String[] {OPTION_KEY_CLUSTER_MODE, OPTION_KEY_SM_PROVIDER, OPTION_KEY_EXCLUDE_DAS, OPTION_KEY_STICKY_ENCODING, };
    /**
     * Dotted names such as tracking-mode.cookie or session-cookie.path name a child of a group;
     * the row writers show them indented with SEPA under a heading row that carries the group's
     * name.
     */
    static final String[] OPTIONS_SESSION_CONFIG = new String[] { LO_SESSION_TIMEOUT, LO_MAX_SESSION_COUNT, LO_SESSION_SHARED, LO_SESSION_RELOAD_PERSISTENT,
            LO_SESSION_TRACKING_COOKIE, LO_SESSION_TRACKING_URL, LO_SESSION_TRACKING_SSL, LO_SESSION_COOKIE_NAME, LO_SESSION_URL_COOKIE_NAME, LO_SESSION_COOKIE_VERSION, LO_SESSION_COOKIE_DOMAIN, LO_SESSION_COOKIE_PATH, LO_SESSION_COOKIE_MAX_AGE, LO_SESSION_COOKIE_SECURE, LO_SESSION_COOKIE_HTTP_ONLY, LO_SESSION_COOKIE_SAME_SITE, LO_SESSION_COOKIE_COMMENT};
    static final String[] OPTIONS_CLUSTER_CONFIG = new String[] { LO_ROUTER_THREAD_NUM, LO_ROUTER_CONNECTION_TO, LO_ROUTER_READ_TO, 
        LO_ROUTER_ALLOW_FAIL_BACK, LO_ROUTER_IGNORE_FLOW_CONTROL, 
        LO_ROUTER_BACKUP_LEVEL, LO_ROUTER_BACKUP_UNIT, LO_ROUTER_BACKUP_QUEUE, 
        LO_ROUTER_FAILOVER_DELAY, LO_ROUTER_FAILOVER_STRATEGY, LO_ROUTER_RESTART_DELAY,
        LO_ROUTER_LM_PRIMARY, LO_ROUTER_LM_SECONDARY,
        LO_ROUTER_PASSIVATION_FILE_PATH, LO_ROUTER_PASSIVATION_TO, LO_ROUTER_PASSIVATION_COUNT_THRESHOLD, LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD, LO_ROUTER_PASSIVATION_FILE_LIMIT, LO_ROUTER_PASSIVATION_RATIO
    };
    

    /**
     * Long option name to short alias, e.g. timeout to "to"; the row writers build labels from it,
     * giving "(to) timeout". All aliases set in the constructor are distinct.
     */
    Hashtable<String, String> shortOptionNameMap;
    /**
     * Long option name to its localized help text; help is the one key here that has no
     * parameterMap entry.
     */
    Hashtable<String, String> descriptionOptionMap;
    /**
     * Long option name to the localized text describing the option's argument; it has no entry for
     * help.
     */
    Hashtable<String, String> parameterMap;

    /**
     * Fills the three tables once per instance. Hashtable rejects null values, so a message lookup
     * that returned null would make construction throw NullPointerException.
     */
    AbstractSessionConfigCommand() {
        shortOptionNameMap = new Hashtable<String, String>();
        // Aliases must not collide: the session timeout uses "to" while the passivation timeout
        // uses "pto", and most cookie settings share the "sc" prefix except url-cookie-name, which
        // is "sucn".
        shortOptionNameMap.put("help", "h");
        shortOptionNameMap.put(OPTION_KEY_CLUSTER_MODE, "cm");
        shortOptionNameMap.put(OPTION_KEY_SM_PROVIDER, "sp");
        shortOptionNameMap.put(OPTION_KEY_EXCLUDE_DAS, "ed");
        shortOptionNameMap.put(OPTION_KEY_STICKY_ENCODING, "se");
        shortOptionNameMap.put(LO_SESSION_TIMEOUT, "to");
        shortOptionNameMap.put(LO_MAX_SESSION_COUNT, "mc");
        shortOptionNameMap.put(LO_SESSION_SHARED, "sh");
        shortOptionNameMap.put(LO_SESSION_RELOAD_PERSISTENT, "rp");
        shortOptionNameMap.put(LO_SESSION_TRACKING_COOKIE, "tmc");
        shortOptionNameMap.put(LO_SESSION_TRACKING_URL, "tmu");
        shortOptionNameMap.put(LO_SESSION_TRACKING_SSL, "tms");
        shortOptionNameMap.put(LO_SESSION_COOKIE_NAME, "scn");  
        shortOptionNameMap.put(LO_SESSION_URL_COOKIE_NAME, "sucn");
        shortOptionNameMap.put(LO_SESSION_COOKIE_VERSION, "scv");        
        shortOptionNameMap.put(LO_SESSION_COOKIE_DOMAIN, "scd");
        shortOptionNameMap.put(LO_SESSION_COOKIE_PATH, "scp");
        shortOptionNameMap.put(LO_SESSION_COOKIE_MAX_AGE, "scm");
        shortOptionNameMap.put(LO_SESSION_COOKIE_SECURE, "scs");
        shortOptionNameMap.put(LO_SESSION_COOKIE_HTTP_ONLY, "sch"); 
        shortOptionNameMap.put(LO_SESSION_COOKIE_SAME_SITE, "sca"); 
        shortOptionNameMap.put(LO_SESSION_COOKIE_COMMENT, "scc");
        shortOptionNameMap.put(LO_ROUTER_THREAD_NUM, "tn");
        shortOptionNameMap.put(LO_ROUTER_CONNECTION_TO, "ct");
        shortOptionNameMap.put(LO_ROUTER_READ_TO, "rt");
        shortOptionNameMap.put(LO_ROUTER_ALLOW_FAIL_BACK, "fb");        
        shortOptionNameMap.put(LO_ROUTER_FAILOVER_STRATEGY, "fs");
        shortOptionNameMap.put(LO_ROUTER_IGNORE_FLOW_CONTROL, "fc");
        shortOptionNameMap.put(LO_ROUTER_BACKUP_LEVEL, "bl");
        shortOptionNameMap.put(LO_ROUTER_BACKUP_UNIT, "bu");
        shortOptionNameMap.put(LO_ROUTER_BACKUP_QUEUE, "bq");
        shortOptionNameMap.put(LO_ROUTER_FAILOVER_DELAY, "fd");
        shortOptionNameMap.put(LO_ROUTER_RESTART_DELAY, "rd");
        shortOptionNameMap.put(LO_ROUTER_LM_PRIMARY, "lmp");
        shortOptionNameMap.put(LO_ROUTER_LM_SECONDARY, "lms");
        shortOptionNameMap.put(LO_ROUTER_PASSIVATION_FILE_PATH, "pfp");
        shortOptionNameMap.put(LO_ROUTER_PASSIVATION_TO, "pto");
        shortOptionNameMap.put(LO_ROUTER_PASSIVATION_COUNT_THRESHOLD, "pct");
        shortOptionNameMap.put(LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD, "pmt");
        shortOptionNameMap.put(LO_ROUTER_PASSIVATION_FILE_LIMIT, "pfl");
        shortOptionNameMap.put(LO_ROUTER_PASSIVATION_RATIO, "ppr");

        // Each put pairs an option with its own message key. The keys are not in option order, so
        // any additions must be matched by option name, not by position.
        descriptionOptionMap = new Hashtable<String, String>();
        descriptionOptionMap.put("help", getMessage(JeusMessage_SessionCommands.General_39));
        descriptionOptionMap.put(OPTION_KEY_CLUSTER_MODE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103090));
        descriptionOptionMap.put(OPTION_KEY_SM_PROVIDER, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103091));
        descriptionOptionMap.put(OPTION_KEY_EXCLUDE_DAS, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103092));
        descriptionOptionMap.put(OPTION_KEY_STICKY_ENCODING, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103093));
        descriptionOptionMap.put(LO_SESSION_TIMEOUT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103101));
        descriptionOptionMap.put(LO_MAX_SESSION_COUNT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103103));
        descriptionOptionMap.put(LO_SESSION_SHARED, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103102));
        descriptionOptionMap.put(LO_SESSION_RELOAD_PERSISTENT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103104));
        descriptionOptionMap.put(LO_SESSION_TRACKING_COOKIE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103105));
        descriptionOptionMap.put(LO_SESSION_TRACKING_URL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103106));
        descriptionOptionMap.put(LO_SESSION_TRACKING_SSL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103107));
        descriptionOptionMap.put(LO_SESSION_COOKIE_NAME, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103110));
        descriptionOptionMap.put(LO_SESSION_URL_COOKIE_NAME, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103198));
        descriptionOptionMap.put(LO_SESSION_COOKIE_VERSION, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103111));
        descriptionOptionMap.put(LO_SESSION_COOKIE_DOMAIN, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103112));
        descriptionOptionMap.put(LO_SESSION_COOKIE_PATH, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103113));
        descriptionOptionMap.put(LO_SESSION_COOKIE_MAX_AGE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103114));
        descriptionOptionMap.put(LO_SESSION_COOKIE_SECURE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103115));        
        descriptionOptionMap.put(LO_SESSION_COOKIE_HTTP_ONLY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103116));
        descriptionOptionMap.put(LO_SESSION_COOKIE_COMMENT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103117));
        descriptionOptionMap.put(LO_SESSION_COOKIE_SAME_SITE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103181));
        descriptionOptionMap.put(LO_ROUTER_THREAD_NUM, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103118));
        descriptionOptionMap.put(LO_ROUTER_CONNECTION_TO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103119));
        descriptionOptionMap.put(LO_ROUTER_READ_TO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103120));
        descriptionOptionMap.put(LO_ROUTER_ALLOW_FAIL_BACK, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103170));        
        descriptionOptionMap.put(LO_ROUTER_IGNORE_FLOW_CONTROL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103171));
        descriptionOptionMap.put(LO_ROUTER_BACKUP_LEVEL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103121));
        descriptionOptionMap.put(LO_ROUTER_BACKUP_UNIT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103172));
        descriptionOptionMap.put(LO_ROUTER_BACKUP_QUEUE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103173));
        descriptionOptionMap.put(LO_ROUTER_FAILOVER_DELAY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103108));
        descriptionOptionMap.put(LO_ROUTER_FAILOVER_STRATEGY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103139));
        descriptionOptionMap.put(LO_ROUTER_RESTART_DELAY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103109));
        descriptionOptionMap.put(LO_ROUTER_LM_PRIMARY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103222));
        descriptionOptionMap.put(LO_ROUTER_LM_SECONDARY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103223));
        descriptionOptionMap.put(LO_ROUTER_PASSIVATION_FILE_PATH, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103122));
        descriptionOptionMap.put(LO_ROUTER_PASSIVATION_TO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103123));
        descriptionOptionMap.put(LO_ROUTER_PASSIVATION_COUNT_THRESHOLD, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103124));
        descriptionOptionMap.put(LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103125));
        descriptionOptionMap.put(LO_ROUTER_PASSIVATION_FILE_LIMIT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103126));
        descriptionOptionMap.put(LO_ROUTER_PASSIVATION_RATIO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103127));
        
        parameterMap = new Hashtable<String, String>();
        parameterMap.put(OPTION_KEY_CLUSTER_MODE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103128));
        parameterMap.put(OPTION_KEY_SM_PROVIDER, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103129));        
        parameterMap.put(OPTION_KEY_EXCLUDE_DAS, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103130));
        parameterMap.put(OPTION_KEY_STICKY_ENCODING, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103138));
        parameterMap.put(LO_SESSION_TIMEOUT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103131));
        parameterMap.put(LO_MAX_SESSION_COUNT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103133));
        parameterMap.put(LO_SESSION_SHARED, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103132));
        parameterMap.put(LO_SESSION_RELOAD_PERSISTENT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103134));
        parameterMap.put(LO_SESSION_TRACKING_COOKIE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103135));
        parameterMap.put(LO_SESSION_TRACKING_URL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103136));
        parameterMap.put(LO_SESSION_TRACKING_SSL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103137));
        parameterMap.put(LO_SESSION_COOKIE_SAME_SITE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103182));
        parameterMap.put(LO_SESSION_COOKIE_NAME, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103140));
        parameterMap.put(LO_SESSION_URL_COOKIE_NAME, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103199));
        parameterMap.put(LO_SESSION_COOKIE_VERSION, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103141));
        parameterMap.put(LO_SESSION_COOKIE_DOMAIN, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103142));
        parameterMap.put(LO_SESSION_COOKIE_PATH, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103143));
        parameterMap.put(LO_SESSION_COOKIE_MAX_AGE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103144));
        parameterMap.put(LO_SESSION_COOKIE_SECURE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103145));
        parameterMap.put(LO_SESSION_COOKIE_HTTP_ONLY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103146));
        parameterMap.put(LO_SESSION_COOKIE_COMMENT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103147));
        parameterMap.put(LO_ROUTER_THREAD_NUM, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103148));
        parameterMap.put(LO_ROUTER_CONNECTION_TO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103149));
        parameterMap.put(LO_ROUTER_READ_TO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103150));
        parameterMap.put(LO_ROUTER_ALLOW_FAIL_BACK, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103176));        
        parameterMap.put(LO_ROUTER_IGNORE_FLOW_CONTROL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103177));
        parameterMap.put(LO_ROUTER_BACKUP_LEVEL, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103151));
        parameterMap.put(LO_ROUTER_BACKUP_UNIT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103178));
        parameterMap.put(LO_ROUTER_BACKUP_QUEUE, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103179));
        parameterMap.put(LO_ROUTER_FAILOVER_DELAY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103163));
        parameterMap.put(LO_ROUTER_FAILOVER_STRATEGY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103158));
        parameterMap.put(LO_ROUTER_RESTART_DELAY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103164));
        parameterMap.put(LO_ROUTER_LM_PRIMARY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103252));
        parameterMap.put(LO_ROUTER_LM_SECONDARY, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103253));
        parameterMap.put(LO_ROUTER_PASSIVATION_FILE_PATH, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103152));
        parameterMap.put(LO_ROUTER_PASSIVATION_TO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103153));
        parameterMap.put(LO_ROUTER_PASSIVATION_COUNT_THRESHOLD, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103154));
        parameterMap.put(LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103155));
        parameterMap.put(LO_ROUTER_PASSIVATION_FILE_LIMIT, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103156));
        parameterMap.put(LO_ROUTER_PASSIVATION_RATIO, getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103157));
    }

    /**
     * Returns an empty Options unless isAdminServer() holds. On the admin server it adds the
     * basic, common, specific and server options, and adds the cluster option only outside cloud
     * mode.
     */
    @Override
    public Options getOptions() {
        Options options = new Options();
        if (isAdminServer()) {            
            options.addOption(OPTION_BASIC);
            // Cloud mode leaves out the cluster option, so only the other four options are offered
            // there.
            if (!JeusEnvironment.currentServerContext().isCloudMode()) {
                options.addOption(OPTION_CLUSTER);
            }
            options.addOption(OPTION_COMMON);
            options.addOption(OPTION_SPECIFIC);
            options.addOption(OPTION_SERVER);          
        }        
        return options;
    }
    
    /**
     * Builds the session cluster table for one target. type selects the common config, the cluster
     * named targetName, or the specific scope named targetName. Rows come from
     * addSessionRoutingConfigToTabularData when a config exists; otherwise there is a single
     * placeholder row and a footer naming the target. A header then explains the scope according
     * to the domain's cluster mode. Any failure, including an unknown target name, is passed to
     * handleThrowable.
     */
    TabularData getSessionClusterConfigTabular(String targetName, int type) throws CommandException {
        TabularData tabularData = new TabularData();
        try {
            // The inner try exists so that, on failure, a config lock held by the current user is
            // cancelled before the error is rethrown to the outer handler.
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            try {
                DomainType domainType = (DomainType) configMBean.getXmlDomainType();                
                SessionClusterType sessionCluster = domainType.getSessionCluster();
                // Read once here; both header branches below compare it with DOMAIN_WIDE.
                ClusterModeType clusterModeType = sessionCluster.getClusterMode();
            
                SessionClusterConfigType sessionRoutingConfig = null;
                // Only the cluster and specific branches put targetName into the title; the common
                // title takes no argument.
                if (type == TARGET_CLUSTER) {
                    tabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103002, targetName));
                    // Throws CommandException when no cluster has this name; that error passes
                    // through both catch blocks to handleThrowable.
                    ClusterType cluster = findClusterType(domainType, targetName); 
                    if (cluster.isSetSessionClusterConfig()) {
                        sessionRoutingConfig = cluster.getSessionClusterConfig();
                    }                    
                } else if (type == TARGET_SPECIFIC) {
                    tabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103004, targetName));
                    // Stays null if the domain has no specific scopes element or no scope has this
                    // name.
                    SpecificScopeClusterType specificSessionCluster = null;
                    if (sessionCluster.isSetSpecificScopeClusters()) {
                        List<SpecificScopeClusterType> list = sessionCluster.getSpecificScopeClusters().getSpecificScope(); 
                        // The loop has no break, so if two specific scopes share a name, the last
                        // one in the list is used.
                        for (SpecificScopeClusterType config: list) {
                            if (config.getName().equals(targetName))
                                specificSessionCluster = config;
                        }
                    }
                    // Only a missing scope is an error; a scope found without its own config
                    // leaves sessionRoutingConfig null and falls through to the placeholder row.
                    if (specificSessionCluster == null) {
                        throw new CommandException(getMessage(JeusMessage_SessionCommands.General_18));
                    }
                    if (specificSessionCluster.isSetSessionClusterConfig()) {
                        sessionRoutingConfig = specificSessionCluster.getSessionClusterConfig();
                    }
                } else {
                    tabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103003));
                    // The common config is taken as-is, so a null value here also takes the
                    // placeholder path.
                    sessionRoutingConfig = sessionCluster.getCommonClusterConfig();
                }                               
    
                // With a config the table gets value-and-default columns; without one it switches
                // to the result-only display names and adds a one-cell placeholder row.
                if (sessionRoutingConfig != null) {
                    tabularData.setDisplayNames(DISPLAY_NAMES_VALUE_AND_DEFAULT);
                    addSessionRoutingConfigToTabularData(sessionRoutingConfig, tabularData);
                } else {
                    tabularData.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);
                    tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103006));
                    tabularData.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103009, targetName));
                }
                
                // In domain-wide mode, cluster and specific-scope tables get a fixed header,
                // because the test uses inequality with TARGET_COMMON.
                if (type != TARGET_COMMON && clusterModeType == ClusterModeType.DOMAIN_WIDE) {
                    tabularData.setHeader(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103007));
                }
                
                // For the common table, the header reports what the common config covers: a fixed
                // message in domain-wide mode, otherwise names gathered first from clusters and
                // then from specific scopes.
                if (type == TARGET_COMMON) {
                    if (clusterModeType == ClusterModeType.DOMAIN_WIDE) {
                        tabularData.setHeader(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103008));
                    } else {
                        // Clusters without their own session cluster config go into affectCluster,
                        // and those with one go into separated. For example, cluster A without a
                        // config and cluster B with one give message 103015 with "[A]", then a new
                        // line with message 103016 with "[B]"; the bracketed form comes from
                        // List.toString.
                        StringBuilder headerBuilder = new StringBuilder();
                        List<String> affectCluster = new ArrayList<String>();
                        List<String> separated = new ArrayList<String>();                        
                        // Both the clusters element and its list are checked before use, so a
                        // domain without clusters simply adds no names.
                        ClustersType clustersType = domainType.getClusters();
                        if (clustersType != null && clustersType.isSetCluster()) {
                            List<ClusterType> clustersList = domainType.getClusters().getCluster();
                            if (clustersList != null && !clustersList.isEmpty()) {
                                for (ClusterType cluster: clustersList) {
                                    if (cluster.isSetSessionClusterConfig()) {                          
                                        separated.add(cluster.getName());
                                    } else {
                                        affectCluster.add(cluster.getName());
                                    }
                                }  
                            }
                        }
                        if (!affectCluster.isEmpty())
                            headerBuilder.append(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103015, affectCluster.toString()));
                        if (!separated.isEmpty()) {
                            headerBuilder.append("\n").append(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103016, separated.toString()));
                        } 
                        // The two lists are reused for specific scopes, so they are cleared first;
                        // without this, cluster names would be listed again as scopes.
                        affectCluster.clear();
                        separated.clear();
                        
                        // Applies the same split to specific scopes; each resulting part is
                        // appended on its own line.
                        if (sessionCluster.isSetSpecificScopeClusters()) {
                            List<SpecificScopeClusterType> specificSessionClusterTypeList = sessionCluster.getSpecificScopeClusters().getSpecificScope();
                            for (SpecificScopeClusterType specificSessionClusterType: specificSessionClusterTypeList) {
                                if (specificSessionClusterType.isSetSessionClusterConfig()) {                           
                                    separated.add(specificSessionClusterType.getName());
                                } else {
                                    affectCluster.add(specificSessionClusterType.getName());
                                }
                            }
                        } 
                        if (!affectCluster.isEmpty()) 
                            headerBuilder.append("\n").append(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103017, affectCluster.toString()));
                        if (!separated.isEmpty()) {
                            headerBuilder.append("\n").append(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103018, separated.toString()));
                        } 
                        // With no clusters and no scopes, the builder stays empty and the header
                        // is set to an empty string.
                        tabularData.setHeader(headerBuilder.toString());
                    }
                }
            } catch (Throwable th) {
                // Cancels only when the current user holds the lock, so a lock held by another
                // user is left alone; the Throwable is then rethrown unchanged.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable th) {
            // Every error, including CommandException from the target lookups, is passed to
            // handleThrowable.
            handleThrowable(th);
        }
        return tabularData;
    }

    /**
     * Writes one server's session settings as rows of label, schema default and current value,
     * with nested settings indented under heading rows. getTrackingMode() and getSessionCookie()
     * are dereferenced directly, so the config passed in is expected to have both children
     * present.
     */
    void addSessionConfigToTabularData(SessionConfigType sessionConfigType, TabularData table) throws CommandException {
        // Example row: the label is "(to) timeout", and both the default and the current value get
        // the General_27 unit text appended.
        table.addRow("(" + shortOptionNameMap.get(LO_SESSION_TIMEOUT) + ") " + LO_SESSION_TIMEOUT,
                     XMLUtils.getDefaultValue(SessionConfigType.class, "timeout", Integer.class) + " " + getMessage(JeusMessage_SessionCommands.General_27), 
                     sessionConfigType.getTimeout() + " " + getMessage(JeusMessage_SessionCommands.General_27));
        
        // The default cell appends " ( No Limit )" to the schema default; the current value is
        // shown bare.
        table.addRow("(" + shortOptionNameMap.get(LO_MAX_SESSION_COUNT) + ") " + LO_MAX_SESSION_COUNT, 
                     XMLUtils.getDefaultValue(SessionConfigType.class, "maxSessionCount", Integer.class) + " ( No Limit )",
                     sessionConfigType.getMaxSessionCount());
        table.addRow("(" + shortOptionNameMap.get(LO_SESSION_SHARED) + ") " + LO_SESSION_SHARED, 
                     XMLUtils.getDefaultValue(SessionConfigType.class, "shared", Boolean.class), 
                     sessionConfigType.getShared());
        table.addRow("(" + shortOptionNameMap.get(LO_SESSION_RELOAD_PERSISTENT) + ") " + LO_SESSION_RELOAD_PERSISTENT, 
                     XMLUtils.getDefaultValue(SessionConfigType.class, "reloadPersistent", Boolean.class), 
                     sessionConfigType.getReloadPersistent());
        
        // Heading row for the three tracking-mode settings that follow, each prefixed with SEPA.
        table.addRow("tracking-mode", "  ", BLANK);
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_TRACKING_COOKIE) + ") " + LO_SESSION_TRACKING_COOKIE, 
                     XMLUtils.getDefaultValue(SessionTrackingModeType.class, "cookie", Boolean.class), 
                     sessionConfigType.getTrackingMode().getCookie());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_TRACKING_URL) + ") " + LO_SESSION_TRACKING_URL, 
                     XMLUtils.getDefaultValue(SessionTrackingModeType.class, "url", Boolean.class), 
                     sessionConfigType.getTrackingMode().getUrl());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_TRACKING_SSL) + ") " + LO_SESSION_TRACKING_SSL, 
                     XMLUtils.getDefaultValue(SessionTrackingModeType.class, "ssl", Boolean.class), 
                     sessionConfigType.getTrackingMode().getSsl());
        
        table.addRow("session-cookie", BLANK, BLANK);
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_NAME) + ") " + LO_SESSION_COOKIE_NAME,
                     XMLUtils.getDefaultValue(SessionCookieConfigType.class, "cookieName", String.class),
                     sessionConfigType.getSessionCookie().getCookieName());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_URL_COOKIE_NAME) + ") " + LO_SESSION_URL_COOKIE_NAME,
                     XMLUtils.getDefaultValue(SessionCookieConfigType.class, "urlCookieName", String.class),
                     sessionConfigType.getSessionCookie().getUrlCookieName());        
        // The default cell notes the allowed versions "(0 or 1)"; the comment row further down
        // depends on this version value.
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_VERSION) + ") " + LO_SESSION_COOKIE_VERSION,
                     XMLUtils.getDefaultValue(SessionCookieConfigType.class, "version", Integer.class)  + " (0 or 1)",
                     sessionConfigType.getSessionCookie().getVersion());
        // No schema default is read for domain and path, so the default cell shows the General_22
        // message, and the value cell does too when the element is unset.
        if (sessionConfigType.getSessionCookie().isSetDomain()) {
            table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_DOMAIN) + ") " + LO_SESSION_COOKIE_DOMAIN,
                         getMessage(JeusMessage_SessionCommands.General_22),
                         sessionConfigType.getSessionCookie().getDomain());
        } else {
            table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_DOMAIN) + ") " + LO_SESSION_COOKIE_DOMAIN,
                         getMessage(JeusMessage_SessionCommands.General_22),
                         getMessage(JeusMessage_SessionCommands.General_22));
        }
        if (sessionConfigType.getSessionCookie().isSetPath()) {
            table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_PATH) + ") " + LO_SESSION_COOKIE_PATH,
                         getMessage(JeusMessage_SessionCommands.General_22),
                         sessionConfigType.getSessionCookie().getPath());
        } else {
            table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_PATH) + ") " + LO_SESSION_COOKIE_PATH,
                         getMessage(JeusMessage_SessionCommands.General_22),
                         getMessage(JeusMessage_SessionCommands.General_22));
        }
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_MAX_AGE) + ") " + LO_SESSION_COOKIE_MAX_AGE,
                     XMLUtils.getDefaultValue(SessionCookieConfigType.class, "maxAge", Integer.class),
                     sessionConfigType.getSessionCookie().getMaxAge());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_SECURE) + ") " + LO_SESSION_COOKIE_SECURE,
                     XMLUtils.getDefaultValue(SessionCookieConfigType.class, "secure", Boolean.class),
                     sessionConfigType.getSessionCookie().getSecure());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_HTTP_ONLY) + ") " + LO_SESSION_COOKIE_HTTP_ONLY,
                     XMLUtils.getDefaultValue(SessionCookieConfigType.class, "httpOnly", Boolean.class),
                     sessionConfigType.getSessionCookie().getHttpOnly());
        // SameSite is shown through value() when set; when unset, the value cell is an empty
        // string rather than General_22.
        if (sessionConfigType.getSessionCookie().isSetSameSite()) {
        	table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_SAME_SITE) + ") " + LO_SESSION_COOKIE_SAME_SITE,
	                 	XMLUtils.getDefaultValue(SessionCookieConfigType.class, "sameSite", String.class),
	                 	sessionConfigType.getSessionCookie().getSameSite().value());
        } else {
        	table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_SAME_SITE) + ") " + LO_SESSION_COOKIE_SAME_SITE,
                 	XMLUtils.getDefaultValue(SessionCookieConfigType.class, "sameSite", String.class),
                 	"");
        }
        // The comment row appears only for cookie version 1; for any other version the table has
        // no comment row at all.
        if ((sessionConfigType.getSessionCookie().getVersion()).intValue() == 1) {
            if (sessionConfigType.getSessionCookie().isSetComment()) {
                table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_COMMENT) + ") " + LO_SESSION_COOKIE_COMMENT,
                             getMessage(JeusMessage_SessionCommands.General_22),
                             sessionConfigType.getSessionCookie().getComment());
            } else {
                table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_SESSION_COOKIE_COMMENT) + ") " + LO_SESSION_COOKIE_COMMENT,
                             getMessage(JeusMessage_SessionCommands.General_22),
                             getMessage(JeusMessage_SessionCommands.General_22));
            }
        }
    }

    /**
     * Writes one session cluster config as rows: connection and delay settings, then the
     * login-manager and passivation groups, then properties and a two-line footer. Missing
     * login-manager, passivation or trigger children are created and attached to the config passed
     * in, so displaying it changes that model object.
     */
    private void addSessionRoutingConfigToTabularData(SessionClusterConfigType sessionClusterConfigType, TabularData table) {
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_THREAD_NUM) + ") " + LO_ROUTER_THREAD_NUM,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "reservedThreadNum", Integer.class),
                     sessionClusterConfigType.getReservedThreadNum());
        // Both timeouts carry the General_26 unit in the default and value cells; the two delays
        // below use General_31 instead.
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_CONNECTION_TO) + ") " + LO_ROUTER_CONNECTION_TO,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "connectTimeout", Long.class) + " " + getMessage(JeusMessage_SessionCommands.General_26),
                     sessionClusterConfigType.getConnectTimeout() + " " + getMessage(JeusMessage_SessionCommands.General_26));
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_READ_TO) + ") " + LO_ROUTER_READ_TO,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "readTimeout", Long.class) + " " + getMessage(JeusMessage_SessionCommands.General_26),
                     sessionClusterConfigType.getReadTimeout() + " " + getMessage(JeusMessage_SessionCommands.General_26));
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_ALLOW_FAIL_BACK) + ") " + LO_ROUTER_ALLOW_FAIL_BACK,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "allowFailBack", Boolean.class),
                     sessionClusterConfigType.getAllowFailBack());
        // Enum settings such as failover strategy and backup level are shown through value(), for
        // the default as well as the current value.
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_FAILOVER_STRATEGY) + ") " + LO_ROUTER_FAILOVER_STRATEGY,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "failoverStrategy", SessionFailOverType.class).value(),
                     sessionClusterConfigType.getFailoverStrategy().value());
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_IGNORE_FLOW_CONTROL) + ") " + LO_ROUTER_IGNORE_FLOW_CONTROL,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "ignoreFlowControl", Boolean.class),
                     sessionClusterConfigType.getIgnoreFlowControl());                
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_BACKUP_LEVEL) + ") " + LO_ROUTER_BACKUP_LEVEL,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "backupLevel", BackupLevelType.class).value(),
                     sessionClusterConfigType.getBackupLevel().value()); 
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_BACKUP_UNIT) + ") " + LO_ROUTER_BACKUP_UNIT,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "backupUnitSize", Integer.class),
                     sessionClusterConfigType.getBackupUnitSize());
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_BACKUP_QUEUE) + ") " + LO_ROUTER_BACKUP_QUEUE,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "backupQueueSize", Integer.class),
                     sessionClusterConfigType.getBackupQueueSize());
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_FAILOVER_DELAY) + ") " + LO_ROUTER_FAILOVER_DELAY,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "failoverDelay", Long.class) + " " + getMessage(JeusMessage_SessionCommands.General_31),
                     sessionClusterConfigType.getFailoverDelay() + " " + getMessage(JeusMessage_SessionCommands.General_31));
        table.addRow("(" + shortOptionNameMap.get(LO_ROUTER_RESTART_DELAY) + ") " + LO_ROUTER_RESTART_DELAY,
                     XMLUtils.getDefaultValue(SessionClusterConfigType.class, "restartDelay", Long.class) + " " + getMessage(JeusMessage_SessionCommands.General_31),
                     sessionClusterConfigType.getRestartDelay() + " " + getMessage(JeusMessage_SessionCommands.General_31));
        
        // If no login manager is set, a new empty one is attached so the primary and secondary
        // rows can be read from it; the default cell for both rows is always General_22.
        JeusLoginManagerType loginManagerType = null;
        table.addRow("jeus-login-manager", BLANK, BLANK);
        if (sessionClusterConfigType.isSetJeusLoginManager()) {
            loginManagerType = sessionClusterConfigType.getJeusLoginManager();
        } else {
            loginManagerType = new JeusLoginManagerType();
            sessionClusterConfigType.setJeusLoginManager(loginManagerType);
        }
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_LM_PRIMARY) + ") " + LO_ROUTER_LM_PRIMARY,
                     getMessage(JeusMessage_SessionCommands.General_22),
                     loginManagerType.getPrimary());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_LM_SECONDARY) + ") " + LO_ROUTER_LM_SECONDARY,
                     getMessage(JeusMessage_SessionCommands.General_22),
                     loginManagerType.getSecondary());
        
        PassivationType passivationType = null;
        PassivationTriggerType triggerType = null;        
        table.addRow("passivation", BLANK, BLANK);
        // Handles three cases: passivation and trigger both set; passivation set without a
        // trigger, where a new trigger is added; neither set, where both are created and linked
        // before attaching. After this block both references are non-null.
        if (sessionClusterConfigType.isSetPassivation()) {
            passivationType = sessionClusterConfigType.getPassivation();
            if (passivationType.isSetTrigger()) {
                triggerType = passivationType.getTrigger();
            } else {
                triggerType = new PassivationTriggerType();
                passivationType.setTrigger(triggerType);
            }
        } else {
            passivationType = new PassivationType();
            triggerType = new PassivationTriggerType();
            passivationType.setTrigger(triggerType);
            sessionClusterConfigType.setPassivation(passivationType);
        }
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_PASSIVATION_FILE_PATH) + ") " + LO_ROUTER_PASSIVATION_FILE_PATH,
                     getMessage(JeusMessage_SessionCommands.General_22), 
                     passivationType.getFilePath());
        // The value cell appends the General_26 unit to the trigger timeout, while the default
        // cell shows the schema default alone.
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_PASSIVATION_TO) + ") " + LO_ROUTER_PASSIVATION_TO, 
                     XMLUtils.getDefaultValue(PassivationTriggerType.class, "timeout", Long.class), 
                     triggerType.getTimeout() + " " + getMessage(JeusMessage_SessionCommands.General_26));
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_PASSIVATION_COUNT_THRESHOLD) + ") " + LO_ROUTER_PASSIVATION_COUNT_THRESHOLD, 
                     XMLUtils.getDefaultValue(PassivationTriggerType.class, "countThreshold", Integer.class), 
                     triggerType.getCountThreshold());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD) + ") " + LO_ROUTER_PASSIVATION_MEMORY_THRESHOLD, 
                     XMLUtils.getDefaultValue(PassivationTriggerType.class, "memoryThreshold", Integer.class), 
                     triggerType.getMemoryThreshold());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_PASSIVATION_FILE_LIMIT) + ") " + LO_ROUTER_PASSIVATION_FILE_LIMIT, 
                     XMLUtils.getDefaultValue(PassivationType.class, "singleFolderFileLimit", Integer.class), 
                     passivationType.getSingleFolderFileLimit());
        table.addRow(SEPA + "(" + shortOptionNameMap.get(LO_ROUTER_PASSIVATION_RATIO) + ") " + LO_ROUTER_PASSIVATION_RATIO, 
                     XMLUtils.getDefaultValue(PassivationType.class, "ratio", Float.class), 
                     passivationType.getRatio());
        
        // Without properties, one row says "No property". Otherwise a count row such as "2
        // property(s)" is followed by one indented key/value row per property, in list order.
        PropertiesType properties = null;        
        if (!sessionClusterConfigType.isSetProperties()) {
            table.addRow(LO_ROUTER_PROPERTY, BLANK, "No property");
        } else {
            properties = sessionClusterConfigType.getProperties();
            List<PropertyType> listProperty = properties.getProperty();
            table.addRow(LO_ROUTER_PROPERTY, BLANK, listProperty.size() + " property(s)");
            for (PropertyType propertyType: listProperty) {
                table.addRow("   - " + propertyType.getKey(), BLANK, propertyType.getValue());
            }
        }

        // The footer is message 103013, a newline, then message 103005, the same closing message
        // that getSessionConfigTable uses on its own.
        StringBuilder footerBuilder = new StringBuilder();
        footerBuilder.append(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103013)).append("\n").append(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103005));
        table.setFooter(footerBuilder.toString());
    }
    
    /**
     * Builds the basic session clustering table for the whole domain from its session-cluster
     * element. The title and columns are set before the domain model is read.
     */
    TabularData getBasicOptionCommandResult() throws CommandException {
        TabularData domainConfigTabular = new TabularData();        
        domainConfigTabular.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103301));                
        domainConfigTabular.setDisplayNames(DISPLAY_NAMES_VALUE_AND_DEFAULT);
        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            DomainType domainType = (DomainType) configMBean.getXmlDomainType();
            
            SessionClusterType sessionClusterType = domainType.getSessionCluster();
            // getSessionCluster() is passed on unchecked, and addBasicConfigTabular dereferences
            // it at once.
            addBasicConfigTabular(sessionClusterType, domainConfigTabular);
        } catch (Throwable th) {
            handleThrowable(th);
        }        
        return domainConfigTabular;
    }
    
    /**
     * Writes the four basic settings, then the domain-level properties in the same form as cluster
     * properties; it returns right after the "No property" row when none are set.
     */
    private void addBasicConfigTabular(SessionClusterType sessionClusterType, TabularData tabularData) {
        // Cluster mode and sticky encoding are shown through value(); the provider and DAS
        // exclusion values are shown as read.
        tabularData.addRow("(" + shortOptionNameMap.get(OPTION_KEY_CLUSTER_MODE) + ") " + OPTION_KEY_CLUSTER_MODE, 
                           XMLUtils.getDefaultValue(SessionClusterType.class, "clusterMode", ClusterModeType.class).value(),
                           sessionClusterType.getClusterMode().value());        
        tabularData.addRow("(" + shortOptionNameMap.get(OPTION_KEY_SM_PROVIDER) + ") " + OPTION_KEY_SM_PROVIDER, 
                           XMLUtils.getDefaultValue(SessionClusterType.class, "sessionManagerProvider", String.class),
                           sessionClusterType.getSessionManagerProvider());
        tabularData.addRow("(" + shortOptionNameMap.get(OPTION_KEY_EXCLUDE_DAS) + ") " + OPTION_KEY_EXCLUDE_DAS, 
                           XMLUtils.getDefaultValue(SessionClusterType.class, "excludeDasInCluster", Boolean.class), 
                           sessionClusterType.getExcludeDasInCluster());
        tabularData.addRow("(" + shortOptionNameMap.get(OPTION_KEY_STICKY_ENCODING) + ") " + OPTION_KEY_STICKY_ENCODING, 
                           XMLUtils.getDefaultValue(SessionClusterType.class, "stickyEncodingRule", StickyModeType.class).value(),
                           sessionClusterType.getStickyEncodingRule().value());
        
        PropertiesType properties = null;        
        if (!sessionClusterType.isSetProperties()) {
            tabularData.addRow(OPTION_KEY_BASIC_PROPERTY, BLANK, "No property");   
            return;
        } 
        properties = sessionClusterType.getProperties();
        List<PropertyType> listProperty = properties.getProperty();
        tabularData.addRow(OPTION_KEY_BASIC_PROPERTY, BLANK, listProperty.size() + " property(s)");
        for (PropertyType propertyType: listProperty) {
            tabularData.addRow("   - " + propertyType.getKey(), BLANK, propertyType.getValue());
        }

    }

    /**
     * Builds the session config table for the server found by findServerType under targetName. If
     * no session config is set, a new SessionConfigType is attached to the web engine before the
     * rows are written, so this display path changes that server's model object.
     */
    TabularData getSessionConfigTable(String targetName) throws CommandException {
        TabularData table = new TabularData();
        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            DomainType domainType = (DomainType) configMBean.getXmlDomainType();
            // A failed server lookup reaches handleThrowable along with any other error in this
            // block.
            ServerType targetServerType = findServerType(domainType, targetName);
            WebContainerType webEngine = targetServerType.getWebEngine();

            table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103001, targetName));
            // Uses three explicit column names from General_14, General_15 and General_16 rather
            // than the shared display-name arrays the cluster tables use.
            table.setDisplayNames(new String[] { getMessage(JeusMessage_SessionCommands.General_14), getMessage(JeusMessage_SessionCommands.General_15), getMessage(JeusMessage_SessionCommands.General_16) });
            table.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103005));

            SessionConfigType sessionConfigType = null;
            if (webEngine.isSetSessionConfig()) {
                sessionConfigType = webEngine.getSessionConfig();                
            } else {                
                sessionConfigType = new SessionConfigType();                
                webEngine.setSessionConfig(sessionConfigType);
                
            }
            // Rows are written from the now non-null config; addSessionConfigToTabularData also
            // needs its tracking-mode and session-cookie children.
            addSessionConfigToTabularData(sessionConfigType, table);
        } catch (Throwable t) {
            handleThrowable(t);
        }
        return table;
    }   
    
    /**
     * Returns a new session cluster config with passivation and trigger children attached before
     * XMLUtils.fillDefault runs over it, so callers get an object with those children present plus
     * whatever defaults fillDefault sets.
     */
    SessionClusterConfigType createDefaultSessionClusterConfigType() {
        SessionClusterConfigType sessionClusterConfigType = new SessionClusterConfigType();
        PassivationType passivationType = new PassivationType();
        PassivationTriggerType passivationTriggerType = new PassivationTriggerType(); 
        // The trigger is linked into passivation before passivation is attached, so the tree is
        // complete when fillDefault is called.
        passivationType.setTrigger(passivationTriggerType);
        sessionClusterConfigType.setPassivation(passivationType);
        XMLUtils.fillDefault(sessionClusterConfigType);
        return sessionClusterConfigType;
    }    

    /**
     * Cannot be overridden; it forwards to the static helper on AbstractConfigurationCommand,
     * which takes the server name first and the domain second.
     */
    final ServerType findServerType(DomainType domainType, String serverName) throws CommandException {
        ServerType serverType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(serverName, domainType);
        return serverType;
    }

    /**
     * Returns the first cluster whose name equals clusterName, searching in list order. When the
     * domain has no clusters element, the list is unset, or no name matches, it throws
     * CommandException with General_18, the same error used for an unknown specific scope.
     */
    final ClusterType findClusterType(DomainType domainType, String clusterName) throws CommandException {
        ClustersType clustersType = domainType.getClusters();
        ClusterType targetType = null;
        if (clustersType != null && clustersType.isSetCluster()) {
            Iterator clusterIter = clustersType.getCluster().iterator();
            while (clusterIter.hasNext()) {
                ClusterType type = (ClusterType) clusterIter.next();
                // The match is exact and case-sensitive through String.equals.
                if (clusterName.equals(type.getName())) {
                    targetType = type;
                    break;
                }
            }
        }
        if (targetType != null) {
            return targetType;
        } else {
            throw new CommandException(getMessage(JeusMessage_SessionCommands.General_18));
        }
    }


}
