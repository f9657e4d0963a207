// Stand-in for the JEUS server: the JMS engines of the servers this process runs (the DAS runs the domain's other
// servers too, so it runs theirs). A server has an engine when its domain.xml entry has a jms-engine; the engine's
// connection factories are those of the jms-engine, its destinations and durable subscriptions those of the
// jms-resource of the server and of its cluster. Messages are kept in memory; no clients connect (there is no
// broker). The engines' MBeans carry the server's J2EEServer/JMXManager keys (jeusType JMSResource,
// JMSConnectionFactoryResource, JMSDestinationResource, JMSDurableSubscriberResource) and follow every activated
// configuration change.
package jeus.standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.transaction.xa.XAException;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.mbean.JMSClientEntryInfo;
import jeus.jms.server.mbean.JMSConnectionFactoryResourceMBean;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.jms.server.mbean.stats.JMSClientStats;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.server.service.internal.ConfigurationManager;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.JmsResourceType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerType;

public class JMSEngine implements JMSResourceMBean {
    private static MBeanServer mBeanServer;
    /** whether this process runs every server of the domain (the DAS) or only its own */
    private static boolean allServers;
    private static boolean listening;
    private static final Map<String, JMSEngine> engines = new LinkedHashMap<>();
    private static final AtomicLong messageIds = new AtomicLong();

    final String serverName;
    private final Map<String, JMSDestination> destinations = new LinkedHashMap<>();
    private final Map<String, JMSDurable> durables = new LinkedHashMap<>();
    private final List<ObjectName> factoryNames = new ArrayList<>();
    private final List<ObjectName> registered = new ArrayList<>();

    private JMSEngine(String serverName) {
        this.serverName = serverName;
    }

    /** Starts the engines of the servers this process runs, on the MBean server of the server (ServerMBeans). */
    static synchronized void start(MBeanServer server, boolean domainWide) throws JMException {
        mBeanServer = server;
        allServers = domainWide;
        engines.clear();
        if (!listening) {
            ConfigurationManager.addActivationListener(JMSEngine::configureAll);
            listening = true;
        }
        configure();
    }

    private static void configureAll() {
        try {
            configure();
        } catch (JMException e) {
            throw new IllegalStateException("Cannot register the JMS engines' MBeans: " + e, e);
        }
    }

    /** Brings the engines and their MBeans in line with the activated configuration. */
    private static synchronized void configure() throws JMException {
        if (mBeanServer == null) {
            return;
        }
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        List<ServerType> servers = domain.getServers() == null ? new ArrayList<>() : domain.getServers().getServer();
        Map<String, ServerType> withEngine = new LinkedHashMap<>();
        for (ServerType server : servers) {
            if (server.isSetJmsEngine()
                    && (allServers || server.getName().equals(JeusEnvironment.getCurrentServerName()))) {
                withEngine.put(server.getName(), server);
            }
        }
        for (Iterator<JMSEngine> it = engines.values().iterator(); it.hasNext(); ) {
            JMSEngine engine = it.next();
            if (!withEngine.containsKey(engine.serverName)) {
                engine.unregister(new ArrayList<>(engine.registered));
                it.remove();
            }
        }
        for (ServerType server : withEngine.values()) {
            engines.computeIfAbsent(server.getName(), JMSEngine::new).configure(domain, server);
        }
    }

    static synchronized JMSEngine get(String serverName) {
        return engines.get(serverName);
    }

    String nextMessageId() {
        return "ID:" + serverName + "-" + messageIds.incrementAndGet();
    }

    synchronized JMSDestination destination(String name) {
        return destinations.get(name);
    }

    synchronized List<JMSDurable> durablesOn(String topicName) {
        List<JMSDurable> on = new ArrayList<>();
        for (JMSDurable durable : durables.values()) {
            if (topicName.equals(durable.config.getDestinationName())) {
                on.add(durable);
            }
        }
        return on;
    }

    private synchronized void configure(DomainType domain, ServerType server) throws JMException {
        ClusterType cluster = clusterOf(domain, server.getName());
        List<ServerType> members = new ArrayList<>();
        for (ServerType other : domain.getServers().getServer()) {
            if (other == server || (cluster != null && cluster.getServers().getServerName().contains(other.getName()))) {
                members.add(other);
            }
        }
        ObjectName resourceName = name("JMSResource", "JMSResource");
        if (!registered.contains(resourceName)) {
            register(this, JMSResourceMBean.class, resourceName);
        }

        unregister(factoryNames);
        factoryNames.clear();
        for (ConnectionFactoryType factory : server.getJmsEngine().getConnectionFactory()) {
            ObjectName name = name("JMSConnectionFactoryResource", factory.getName());
            if (!registered.contains(name)) {
                register(new ConnectionFactory(factory, cluster != null, members), JMSConnectionFactoryResourceMBean.class, name);
                factoryNames.add(name);
            }
        }

        Map<String, DestinationType> wantedDestinations = new LinkedHashMap<>();
        Map<String, DurableSubscriberType> wantedDurables = new LinkedHashMap<>();
        for (JmsResourceType resource : new JmsResourceType[]{server.getJmsResource(),
                cluster == null ? null : cluster.getJmsResource()}) {
            if (resource != null) {
                for (DestinationType destination : resource.getDestination()) {
                    wantedDestinations.putIfAbsent(destination.getName(), destination);
                }
                for (DurableSubscriberType durable : resource.getDurableSubscriber()) {
                    wantedDurables.putIfAbsent(durable.getName(), durable);
                }
            }
        }
        for (Iterator<JMSDestination> it = destinations.values().iterator(); it.hasNext(); ) {
            JMSDestination destination = it.next();
            DestinationType wanted = wantedDestinations.get(destination.getName());
            if (wanted == null || !wanted.getType().equalsIgnoreCase(destination.config.getType())) {
                unregister(List.of(name("JMSDestinationResource", destination.getName())));
                it.remove();
            } else {
                destination.config = wanted;
            }
        }
        for (DestinationType wanted : wantedDestinations.values()) {
            if (!destinations.containsKey(wanted.getName())) {
                JMSDestination destination = new JMSDestination(this, wanted);
                destinations.put(wanted.getName(), destination);
                ObjectName name = name("JMSDestinationResource", wanted.getName());
                if (destination.isQueue()) {
                    register(destination, JMSQueueDestinationResourceMBean.class, name);
                } else {
                    register(destination, JMSTopicDestinationResourceMBean.class, name);
                }
            }
        }
        for (Iterator<JMSDurable> it = durables.values().iterator(); it.hasNext(); ) {
            JMSDurable durable = it.next();
            DurableSubscriberType wanted = wantedDurables.get(durable.getDurableName());
            if (wanted == null || !wanted.getDestinationName().equals(durable.config.getDestinationName())) {
                unregister(List.of(name("JMSDurableSubscriberResource", durable.getDurableName())));
                it.remove();
            } else {
                durable.config = wanted;
            }
        }
        for (DurableSubscriberType wanted : wantedDurables.values()) {
            if (!durables.containsKey(wanted.getName())) {
                JMSDurable durable = new JMSDurable(this, wanted);
                durables.put(wanted.getName(), durable);
                register(durable, JMSDurableSubscriberResourceMBean.class,
                        name("JMSDurableSubscriberResource", wanted.getName()));
            }
        }
    }

    private static ClusterType clusterOf(DomainType domain, String serverName) {
        if (domain.getClusters() != null) {
            for (ClusterType cluster : domain.getClusters().getCluster()) {
                if (cluster.getServers() != null && cluster.getServers().getServerName().contains(serverName)) {
                    return cluster;
                }
            }
        }
        return null;
    }

    private ObjectName name(String jeusType, String name) throws JMException {
        return new ObjectName("JEUS:j2eeType=JeusService,jeusType=" + jeusType + ",name=" + quoteIfNeeded(name)
                + ",J2EEServer=" + serverName + ",JMXManager=" + serverName);
    }

    /** as jeus.management.JMXUtility quotes the values it looks for */
    private static String quoteIfNeeded(String value) {
        return value.matches(".*[,=:\"*?\n].*") ? ObjectName.quote(value) : value;
    }

    private <T> void register(T mbean, Class<T> type, ObjectName name) throws JMException {
        mBeanServer.registerMBean(new StandardMBean(mbean, type), name);
        registered.add(name);
    }

    private void unregister(List<ObjectName> names) throws JMException {
        for (ObjectName name : new ArrayList<>(names)) {
            if (mBeanServer.isRegistered(name)) {
                mBeanServer.unregisterMBean(name);
            }
            registered.remove(name);
        }
    }

    // ---- JMSResourceMBean

    /** no client connects to the stand-in engine: there is no broker to connect to */
    @Override
    public JMSClientEntryInfo[] getDetailedClientsInfo() {
        return new JMSClientEntryInfo[0];
    }

    @Override
    public JMSClientStats getEntryStats(String entryName) {
        return null;
    }

    @Override
    public synchronized List<ObjectName> getJMSConnectionFactoryResourceNames() {
        return new ArrayList<>(factoryNames);
    }

    /** transactions come from clients, and none connect: nothing is ever pending */
    @Override
    public XAParticipantInfo[] getPendingXAParticipantInfos() {
        return new XAParticipantInfo[0];
    }

    @Override
    public void commit(long id) throws XAException {
        XAException e = new XAException("The engine of " + serverName + " has no pending transaction " + id + ".");
        e.errorCode = XAException.XAER_NOTA;
        throw e;
    }

    /** a connection factory of the engine's jms-engine configuration */
    private static final class ConnectionFactory implements JMSConnectionFactoryResourceMBean {
        /** the schema defaults of max-session-thread and broker-selection-policy */
        private static final int DEFAULT_MAX_SESSION_THREAD = 5;
        private static final String DEFAULT_BROKER_SELECTION_POLICY = "random";

        private final ConnectionFactoryType config;
        private final boolean clustered;
        private final List<ServerType> servers;

        ConnectionFactory(ConnectionFactoryType config, boolean clustered, List<ServerType> servers) {
            this.config = config;
            this.clustered = clustered;
            this.servers = servers;
        }

        @Override
        public String getFactoryName() {
            return config.getName();
        }

        @Override
        public String getExportName() {
            return config.getExportName() == null ? config.getName() : config.getExportName();
        }

        @Override
        public String getFactoryType() {
            return config.getType();
        }

        @Override
        public String getClientID() {
            return config.getClientId();
        }

        @Override
        public int getMaxSessionThread() {
            return config.getMaxSessionThread() == null ? DEFAULT_MAX_SESSION_THREAD : config.getMaxSessionThread();
        }

        @Override
        public boolean isCluster() {
            return clustered;
        }

        @Override
        public String getBrokerSelectionPolicyType() {
            return config.getBrokerSelectionPolicy() == null ? DEFAULT_BROKER_SELECTION_POLICY
                    : config.getBrokerSelectionPolicy();
        }

        /** the base listener of the server, and of the other servers of its cluster */
        @Override
        public JMSServiceChannelAddress[] getAddresses() {
            List<JMSServiceChannelAddress> addresses = new ArrayList<>();
            for (ServerType server : servers) {
                if (!server.isSetListeners()) {
                    continue;
                }
                for (ListenerType listener : server.getListeners().getListener()) {
                    if (listener.getName().equals(server.getListeners().getBase()) && listener.getListenPort() != null) {
                        addresses.add(new JMSServiceChannelAddress(listener.isSetListenAddress()
                                ? listener.getListenAddress() : "127.0.0.1", listener.getListenPort()));
                    }
                }
            }
            return addresses.toArray(new JMSServiceChannelAddress[0]);
        }
    }
}
