// Stand-in for the JEUS server: registers the MBeans of the server that this process runs.
package jeus.standin;

import java.util.Collections;
import java.util.List;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.ejb.management.EJBEngine;
import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.jdbc.management.JDBCResource;
import jeus.jdbc.management.JDBCResourceInternalMBean;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JTAResource;
import jeus.management.j2ee.JTAResourceMBean;
import jeus.management.j2ee.JVM;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.admin.DomainJDBCResourceService;
import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.server.service.admin.WebContainerService;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.server.service.internal.DeploymentPlanManagementService;
import jeus.server.service.internal.DeploymentPlanManagementServiceMBean;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.ConfigurationManager;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.ConfigurationManagerAgentServiceMBean;
import jeus.server.service.internal.JNDIResourceService;
import jeus.server.service.internal.JNDIResourceServiceMBean;
import jeus.server.service.internal.JeusLogService;
import jeus.server.service.internal.JeusLogServiceMBean;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.server.service.internal.ServerDeploymentServiceMBean;
import jeus.servlet.service.CWDPService;
import jeus.servlet.service.CWDPServiceMBean;
import jeus.tool.console.executor.LocalConsoleContext;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.server.JeusEnvironment;

class ServerMBeans {
    /**
     * The J2EEDomain MBean (on the DAS), the J2EEServer MBean and the console MBean, with the keys that
     * jeus.management.JMXUtility looks for. Shutting the server down through its J2EEServer MBean stops the server.
     */
    static void register(MBeanServer mBeanServer, StandInServer server) throws JMException {
        String domainName = JeusEnvironment.currentDomain().getName();
        String serverName = JeusEnvironment.getCurrentServerName();
        if (JeusEnvironment.currentServerContext().isAdminServer()) {
            mBeanServer.registerMBean(new StandardMBean(new J2EEDomain(), J2EEDomainMBean.class), new ObjectName("JEUS:j2eeType=J2EEDomain,name=" + domainName
                    + ",JMXManager=" + serverName));
            mBeanServer.registerMBean(new StandardMBean(DomainApplicationManagementService.getInstance(),
                    DomainApplicationManagementServiceMBean.class), service("DomainApplicationManagementService", serverName));
            mBeanServer.registerMBean(new StandardMBean(DeploymentPlanManagementService.getInstance(),
                    DeploymentPlanManagementServiceMBean.class), service("DeploymentPlanManagementService", serverName));
            mBeanServer.registerMBean(new StandardMBean(new WebContainerService(), WebContainerServiceMBean.class),
                    service("WebContainerService", serverName));
            mBeanServer.registerMBean(new StandardMBean(new DomainJDBCResourceService(), DomainJDBCResourceServiceMBean.class),
                    service("DomainJDBCResourceService", serverName));
            mBeanServer.registerMBean(new StandardMBean(ConfigurationManager.getInstance(), ConfigurationManagerMBean.class),
                    new ObjectName("JEUS:j2eeType=JeusService,jeusType=ConfigurationManager,name=ConfigurationManager,J2EEServer="
                            + serverName + ",JMXManager=" + serverName));
            SecurityMBeans.register(mBeanServer, serverName);

            mBeanServer.registerMBean(new StandardMBean(new CWDPService(), CWDPServiceMBean.class), service("CWDPService", serverName));
            // the web engines of the domain's servers, the DAS's and those it simulates
            WebEngineStandIn.register(mBeanServer, ManagedServerManager.allServerNamesInDomain());
            // the domain's other servers, simulated in this process: their state is ManagedServerManager's
            for (String other : ManagedServerManager.allServerNamesInDomain()) {
                if (!other.equals(serverName)) {
                    mBeanServer.registerMBean(new J2EEServer(other, null), new ObjectName("JEUS:j2eeType=J2EEServer,name="
                            + other + ",J2EEDomain=" + domainName + ",JMXManager=" + other));
                    registerServerServices(mBeanServer, other);
                }
            }
        }
        mBeanServer.registerMBean(new J2EEServer(serverName, () -> {
            try {
                server.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }), new ObjectName(
                "JEUS:j2eeType=J2EEServer,name=" + serverName + ",J2EEDomain=" + domainName + ",JMXManager=" + serverName));
        registerServerServices(mBeanServer, serverName);

        if (!JeusEnvironment.currentServerContext().isAdminServer()) {
            WebEngineStandIn.register(mBeanServer, Collections.singletonList(serverName));
            mBeanServer.registerMBean(new StandardMBean(new ServerDeploymentService(serverName),
                    ServerDeploymentServiceMBean.class), service("ServerDeploymentService", serverName));
            mBeanServer.registerMBean(new StandardMBean(new JDBCResource(serverName), JDBCResourceInternalMBean.class),
                    new ObjectName("JEUS:j2eeType=JDBCResource,name=JDBCResource,J2EEServer=" + serverName
                            + ",JMXManager=" + serverName));
        }
        mBeanServer.registerMBean(new ConsoleExecutor(), new ObjectName(LocalConsoleContext.CONSOLE_MBEAN_NAME));
        JMSEngine.start(mBeanServer, JeusEnvironment.currentServerContext().isAdminServer());
        ManagedThreadPoolFactory.configureSystemThreadPool();
        registerEJBAndTransactionServices(mBeanServer, domainName, serverName);
    }

    /** The EJB engine and the transaction manager of this server, and on the DAS of each simulated server too. */
    private static void registerEJBAndTransactionServices(MBeanServer mBeanServer, String domainName,
                                                          String serverName) throws JMException {
        List<String> servers = JeusEnvironment.currentServerContext().isAdminServer()
                ? ManagedServerManager.allServerNamesInDomain() : List.of(serverName);
        for (String name : servers) {
            mBeanServer.registerMBean(new StandardMBean(EJBEngine.of(name), EJBEngineInternalMBean.class),
                    service("EJBEngine", name));
            mBeanServer.registerMBean(new StandardMBean(JTAResource.of(name), JTAResourceMBean.class),
                    new ObjectName("JEUS:j2eeType=JTAResource,name=TransactionManager,J2EEServer=" + name
                            + ",JMXManager=" + name));
        }
    }

    /**
     * The JVM, log, JNDI and configuration agent MBeans of a server, computed from domain.xml and the server's state.
     */
    private static void registerServerServices(MBeanServer mBeanServer, String serverName) throws JMException {
        mBeanServer.registerMBean(new JVM(serverName), new ObjectName("JEUS:j2eeType=JVM,name=" + serverName
                + ",J2EEServer=" + serverName + ",JMXManager=" + serverName));
        mBeanServer.registerMBean(new StandardMBean(new JeusLogService(serverName), JeusLogServiceMBean.class),
                service("JeusLogService", serverName));
        mBeanServer.registerMBean(new StandardMBean(new JNDIResourceService(serverName), JNDIResourceServiceMBean.class),
                service("JNDIResourceService", serverName));
        mBeanServer.registerMBean(new StandardMBean(new ConfigurationManagerAgentService(serverName),
                ConfigurationManagerAgentServiceMBean.class), service("ConfigurationManagerAgentService", serverName));
    }

    private static ObjectName service(String jeusType, String serverName) throws JMException {
        return new ObjectName("JEUS:j2eeType=JeusService,jeusType=" + jeusType + ",name=" + jeusType + ",J2EEServer="
                + serverName + ",JMXManager=" + serverName);
    }

    static void unregister(MBeanServer mBeanServer) throws JMException {
        WebEngineStandIn.unregisterAll();
        for (ObjectName name : mBeanServer.queryNames(new ObjectName("JEUS:*"), null)) {
            mBeanServer.unregisterMBean(name);
        }
    }
}
