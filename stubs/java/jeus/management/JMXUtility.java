// Stand-in for the JEUS server: finds JEUS MBeans on an MBean server by the keys of their ObjectNames.
package jeus.management;

/*
 * ObjectNames the stand-in server must register (JMX domain "JEUS"). <D> is the domain name, <S> the name
 * of the server an MBean belongs to. Every MBean of server <S> carries both J2EEServer=<S> and JMXManager=<S>
 * (the J2EEServer MBean itself carries name=<S> instead of J2EEServer). Extra keys are allowed.
 *
 *   J2EEDomain (only on the DAS)   JEUS:j2eeType=J2EEDomain,name=<D>,JMXManager=<DAS name>
 *   J2EEServer                     JEUS:j2eeType=J2EEServer,name=<S>,J2EEDomain=<D>,JMXManager=<S>
 *   JVM                            JEUS:j2eeType=JVM,name=<S>,J2EEServer=<S>,JMXManager=<S>
 *   JTA resource                   JEUS:j2eeType=JTAResource,name=<any>,J2EEServer=<S>,JMXManager=<S>
 *   web module                     JEUS:j2eeType=WebModule,name=<context name>,J2EEServer=<S>,JMXManager=<S>
 *   EJB module                     JEUS:j2eeType=EJBModule,name=<module>,J2EEServer=<S>,JMXManager=<S>
 *   EJB                            JEUS:j2eeType=<StatelessSessionBean|StatefulSessionBean|SingletonSessionBean|
 *                                  EntityBean|MessageDrivenBean>,name=<bean>,EJBModule=<module>,J2EEServer=<S>,JMXManager=<S>
 *   JDBC resource of a server      JEUS:j2eeType=JDBCResource,name=<any>,J2EEServer=<S>,JMXManager=<S>
 *   JCA resource adapter           JEUS:j2eeType=JCAResource,name=<adapter>,J2EEServer=<S>,JMXManager=<S>
 *   JCA connection factory (pool)  JEUS:j2eeType=JCAConnectionFactory,name=<pool id>,J2EEServer=<S>,JMXManager=<S>
 *   services                       JEUS:j2eeType=JeusService,jeusType=<type>,name=<any>,J2EEServer=<S>,JMXManager=<S>
 *     with <type> one of:
 *       ConfigurationManager, JeusLogService, JNDIResourceService, ServerDeploymentService, EJBEngine, WebEngine,
 *       JDBCConnectionInfo (name=<pool id>), WebListener (name=<listener name>),
 *       ThreadPool_WEBC (plus WebListener=<listener name>), SessionContainer (name=<session container>),
 *       JMSResource (and the other JMS resource types), ConfigurationManagerAgentService (managed servers),
 *       SecurityService, SecurityDomain (name=<security domain>),
 *       SecuritySubject and SecurityPolicy (name=Subject / Policy, plus SecurityDomain=<security domain>),
 *       and on the DAS only: DomainApplicationManagementService, DeploymentPlanManagementService,
 *       DomainJDBCResourceService, WebContainerService, CWDPService.
 */

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class JMXUtility {

    private static final String DOMAIN = "JEUS";

    private static final String J2EE_TYPE = "j2eeType";
    private static final String JEUS_TYPE = "jeusType";
    private static final String NAME = "name";
    private static final String J2EE_SERVER = "J2EEServer";
    private static final String JMX_MANAGER = "JMXManager";
    private static final String JEUS_SERVICE = "JeusService";

    // ---- proxies and ObjectName helpers

    public static <T> T getProxy(MBeanServerConnection connection, ObjectName objectName, Class<T> type,
                                 boolean notificationBroadcaster) {
        return MBeanServerInvocationHandler.newProxyInstance(connection, objectName, type, notificationBroadcaster);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] getProxy(MBeanServerConnection connection, ObjectName[] objectNames, Class<T> type,
                                   boolean notificationBroadcaster) {
        T[] proxies = (T[]) Array.newInstance(type, objectNames.length);
        for (int i = 0; i < objectNames.length; i++) {
            proxies[i] = getProxy(connection, objectNames[i], type, notificationBroadcaster);
        }
        return proxies;
    }

    /** A pattern ObjectName in the given JMX domain made of the given keys, matching any further keys. */
    public static ObjectName getPatternedObjectName(String domain, Hashtable<String, String> table)
            throws MalformedObjectNameException {
        StringBuilder name = new StringBuilder(domain).append(':');
        for (Map.Entry<String, String> entry : table.entrySet()) {
            name.append(entry.getKey()).append('=').append(quoteIfNeeded(entry.getValue())).append(',');
        }
        return new ObjectName(name.append('*').toString());
    }

    public static String getJeusType(ObjectName objectName) {
        return objectName.getKeyProperty(JEUS_TYPE);
    }

    public static String getNameValue(ObjectName objectName) {
        return objectName.getKeyProperty(NAME);
    }

    /** The name key of each ObjectName. */
    public static String[] getNameStringArray(ObjectName[] objectNames) {
        String[] names = new String[objectNames.length];
        for (int i = 0; i < objectNames.length; i++) {
            names[i] = getNameValue(objectNames[i]);
        }
        return names;
    }

    public static String getSpecifiedValue(ObjectName objectName, String key) {
        return objectName.getKeyProperty(key);
    }

    // ---- domain and server

    /** The J2EEDomain MBean (registered on the DAS only); any domain when domainName is null. */
    public static ObjectName queryJ2EEDomain(MBeanServerConnection connection, String domainName)
            throws JeusManagementException {
        return queryOne(connection, table(J2EE_TYPE, "J2EEDomain", NAME, domainName),
                "J2EEDomain " + (domainName == null ? "" : domainName));
    }

    /**
     * The J2EEServer MBean of the named server. With a null name: the server this MBean server belongs to,
     * i.e. the only J2EEServer MBean, or, where several are registered, the one managing the J2EEDomain MBean.
     */
    public static ObjectName queryJ2EEServer(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        Set<ObjectName> names = query(connection, table(J2EE_TYPE, "J2EEServer", NAME, serverName));
        if (names.size() > 1 && serverName == null) {
            Set<ObjectName> domains = query(connection, table(J2EE_TYPE, "J2EEDomain"));
            if (!domains.isEmpty()) {
                String manager = domains.iterator().next().getKeyProperty(JMX_MANAGER);
                names.removeIf(name -> !name.getKeyProperty(NAME).equals(manager));
            }
        }
        if (names.isEmpty()) {
            throw notFound("J2EEServer " + (serverName == null ? "" : serverName));
        }
        return names.iterator().next();
    }

    public static ObjectName queryJVM(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryOne(connection, table(J2EE_TYPE, "JVM", J2EE_SERVER, serverName), "JVM of " + serverName);
    }

    public static ObjectName queryJTAResource(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryOne(connection, table(J2EE_TYPE, "JTAResource", J2EE_SERVER, serverName),
                "JTAResource of " + serverName);
    }

    // ---- services of a server

    public static ObjectName queryConfigurationManager(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryService(connection, "ConfigurationManager", serverName, null);
    }

    public static ObjectName queryLogService(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryService(connection, "JeusLogService", serverName, null);
    }

    public static ObjectName queryJNDIResourceService(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryService(connection, "JNDIResourceService", serverName, null);
    }

    public static ObjectName queryServerDeploymentService(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryService(connection, "ServerDeploymentService", serverName, null);
    }

    public static ObjectName queryEJBEngine(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryService(connection, "EJBEngine", serverName, null);
    }

    /** The EJB engine of the server, or null when the server has none. */
    public static ObjectName queryEJBEngineWithNullReturn(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        Set<ObjectName> names = query(connection, table(JEUS_TYPE, "EJBEngine", J2EE_SERVER, serverName));
        return names.isEmpty() ? null : names.iterator().next();
    }

    public static ObjectName queryWebEngine(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryService(connection, "WebEngine", serverName, null);
    }

    public static ObjectName queryWebListener(MBeanServerConnection connection, String serverName,
                                              String listenerName) throws JeusManagementException {
        return queryService(connection, "WebListener", serverName, listenerName);
    }

    public static ObjectName queryJDBCConnectionInfo(MBeanServerConnection connection, String serverName,
                                                     String connectionPoolId) throws JeusManagementException {
        return queryService(connection, "JDBCConnectionInfo", serverName, connectionPoolId);
    }

    // ---- security

    /** The security service of the server; jeusType is SecurityService. */
    public static ObjectName querySecurityService(MBeanServerConnection connection, String jeusType,
                                                  String serverName) throws JeusManagementException {
        return queryService(connection, jeusType, serverName, null);
    }

    /** A security domain of the server; jeusType is SecurityDomain. */
    public static ObjectName querySecurityDomain(MBeanServerConnection connection, String securityDomainName,
                                                 String jeusType, String serverName) throws JeusManagementException {
        return queryService(connection, jeusType, serverName, securityDomainName);
    }

    /** A service (e.g. name Subject, jeusType SecuritySubject) of a security domain of the server. */
    public static ObjectName querySecurityDomainService(MBeanServerConnection connection, String name,
                                                        String securityDomainName, String jeusType, String serverName)
            throws JeusManagementException {
        return queryOne(connection, table(J2EE_TYPE, JEUS_SERVICE, JEUS_TYPE, jeusType, NAME, name,
                "SecurityDomain", securityDomainName, J2EE_SERVER, serverName),
                jeusType + " of the security domain " + securityDomainName + " of " + serverName);
    }

    // ---- services of the domain (DAS)

    public static ObjectName queryDomainDeploymentService(MBeanServerConnection connection)
            throws JeusManagementException {
        return queryService(connection, "DomainApplicationManagementService", null, null);
    }

    public static ObjectName queryDeploymentPlanManagementService(MBeanServerConnection connection)
            throws JeusManagementException {
        return queryService(connection, "DeploymentPlanManagementService", null, null);
    }

    public static ObjectName queryDomainJDBCResourceService(MBeanServerConnection connection)
            throws JeusManagementException {
        return queryService(connection, "DomainJDBCResourceService", null, null);
    }

    // ---- resources and modules

    public static ObjectName queryJDBCResourceInternal(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return queryOne(connection, table(J2EE_TYPE, "JDBCResource", J2EE_SERVER, serverName),
                "JDBCResource of " + serverName);
    }

    public static ObjectName[] queryJCAResourceInternals(MBeanServerConnection connection, String serverName)
            throws JeusManagementException {
        return toArray(query(connection, table(J2EE_TYPE, "JCAResource", J2EE_SERVER, serverName)));
    }

    public static ObjectName queryJCAConnectionFactory(MBeanServerConnection connection, String serverName,
                                                       String connectionPoolName) throws JeusManagementException {
        return queryOne(connection,
                table(J2EE_TYPE, "JCAConnectionFactory", NAME, connectionPoolName, J2EE_SERVER, serverName),
                "JCAConnectionFactory " + connectionPoolName + " of " + serverName);
    }

    /** Every web module MBean registered on the connection. */
    public static ObjectName[] queryWebModules(MBeanServerConnection connection) throws JeusManagementException {
        return toArray(query(connection, table(J2EE_TYPE, "WebModule")));
    }

    /** The EJB modules of the server; only the named one when moduleName is given. */
    public static ObjectName[] queryJ2EEDeployedEJBApplications(MBeanServerConnection connection, String serverName,
                                                                String moduleName) throws JeusManagementException {
        return toArray(query(connection, table(J2EE_TYPE, "EJBModule", NAME, moduleName, J2EE_SERVER, serverName)));
    }

    /** The EJBs of the server, narrowed to a module and to a bean name where those are given. */
    public static ObjectName[] queryEJBs(MBeanServerConnection connection, String serverName, String moduleName,
                                         String beanName) throws JeusManagementException {
        Set<ObjectName> names = query(connection,
                table(J2EE_SERVER, serverName, "EJBModule", moduleName, NAME, beanName));
        names.removeIf(name -> !isEJBType(name.getKeyProperty(J2EE_TYPE)));
        return toArray(names);
    }

    // ---- generic queries

    /**
     * MBeans of a server selected by whichever of j2eeType, jeusType and name are given. The last two
     * arguments narrow the search to an application (J2EEApplication key) and a module (J2EEModule key).
     */
    public static ObjectName[] queryMBean(MBeanServerConnection connection, String serverName, String j2eeType,
                                          String jeusType, String name, String applicationName, String moduleName)
            throws JeusManagementException {
        return toArray(query(connection, table(J2EE_SERVER, serverName, J2EE_TYPE, j2eeType, JEUS_TYPE, jeusType,
                NAME, name, "J2EEApplication", applicationName, "J2EEModule", moduleName)));
    }

    /** The one MBean of the server selected by whichever of j2eeType, jeusType and name are given. */
    public static ObjectName queryJMSResource(MBeanServerConnection connection, String serverName, String j2eeType,
                                              String jeusType, String name) throws JeusManagementException {
        return queryOne(connection, table(J2EE_SERVER, serverName, J2EE_TYPE, j2eeType, JEUS_TYPE, jeusType,
                NAME, name), jeusType + (name == null ? "" : " " + name) + " of " + serverName);
    }

    /**
     * The MBeans matching the given ObjectName (any JEUS MBean when it is empty) that belong to the server
     * (every one when serverName is null), in name order.
     */
    public static List<ObjectName> queryMBeanList(MBeanServerConnection connection, String serverName,
                                                  String objectName) throws JeusManagementException {
        ObjectName pattern;
        try {
            pattern = new ObjectName(objectName == null || objectName.isEmpty() ? DOMAIN + ":*" : objectName);
        } catch (MalformedObjectNameException e) {
            throw new JeusManagementException(e.getMessage(), e);
        }
        Set<ObjectName> names = query(connection, pattern);
        List<ObjectName> result = new ArrayList<>();
        for (ObjectName name : names) {
            if (serverName == null || serverName.equals(name.getKeyProperty(J2EE_SERVER))
                    || serverName.equals(name.getKeyProperty(JMX_MANAGER))) {
                result.add(name);
            }
        }
        return result;
    }

    /** The one MBean whose ObjectName has all the given keys. */
    public static ObjectName queryObjectNameWithTable(MBeanServerConnection connection, Hashtable<String, String> table)
            throws JeusManagementException {
        return queryOne(connection, table, table.toString());
    }

    // ---- internals

    private static ObjectName queryService(MBeanServerConnection connection, String jeusType, String serverName,
                                           String name) throws JeusManagementException {
        return queryOne(connection, table(J2EE_TYPE, JEUS_SERVICE, JEUS_TYPE, jeusType, NAME, name,
                J2EE_SERVER, serverName), jeusType + (name == null ? "" : " " + name)
                + (serverName == null ? "" : " of " + serverName));
    }

    private static boolean isEJBType(String j2eeType) {
        return j2eeType != null && j2eeType.endsWith("Bean");
    }

    /** Keys and values in turn; keys whose value is null are left out. */
    private static Hashtable<String, String> table(String... keysAndValues) {
        Hashtable<String, String> table = new Hashtable<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                table.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return table;
    }

    private static ObjectName queryOne(MBeanServerConnection connection, Hashtable<String, String> table,
                                       String what) throws JeusManagementException {
        Set<ObjectName> names = query(connection, table);
        if (names.isEmpty()) {
            throw notFound(what);
        }
        return names.iterator().next();
    }

    private static Set<ObjectName> query(MBeanServerConnection connection, Hashtable<String, String> table)
            throws JeusManagementException {
        try {
            return query(connection, getPatternedObjectName(DOMAIN, table));
        } catch (MalformedObjectNameException e) {
            throw new JeusManagementException(e.getMessage(), e);
        }
    }

    private static Set<ObjectName> query(MBeanServerConnection connection, ObjectName pattern)
            throws JeusManagementException {
        if (connection == null) {
            throw new JeusManagementException("no MBean server connection");
        }
        try {
            return new TreeSet<>(connection.queryNames(pattern, null));
        } catch (IOException e) {
            throw new JeusManagementException(e.getMessage(), e);
        }
    }

    private static ObjectName[] toArray(Set<ObjectName> names) {
        return names.toArray(new ObjectName[0]);
    }

    private static JeusManagementException notFound(String what) {
        return new JeusManagementException("MBean not found: " + what.trim());
    }

    private static String quoteIfNeeded(String value) {
        for (char c : value.toCharArray()) {
            if (c == ',' || c == '=' || c == ':' || c == '"' || c == '*' || c == '?' || c == '\n') {
                return ObjectName.quote(value);
            }
        }
        return value;
    }
}
