// Stand-in for the JEUS server: JAXB object factory of the jeusDD binding (root elements domain and nodes).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    private static final String NAMESPACE = "http://www.tmaxsoft.com/xml/ns/jeus";

    public ActiveManagementType createActiveManagementType() {
        return new ActiveManagementType();
    }

    public ApplicationTargetType createApplicationTargetType() {
        return new ApplicationTargetType();
    }

    public ClusterServersType createClusterServersType() {
        return new ClusterServersType();
    }

    public ClusterType createClusterType() {
        return new ClusterType();
    }

    public ClustersType createClustersType() {
        return new ClustersType();
    }

    public CustomResourcePropertyType createCustomResourcePropertyType() {
        return new CustomResourcePropertyType();
    }

    public CustomResourceType createCustomResourceType() {
        return new CustomResourceType();
    }

    public DataSourcesType createDataSourcesType() {
        return new DataSourcesType();
    }

    public DedicatedPoolType createDedicatedPoolType() {
        return new DedicatedPoolType();
    }

    public DeployedApplicationType createDeployedApplicationType() {
        return new DeployedApplicationType();
    }

    public DeployedApplicationsType createDeployedApplicationsType() {
        return new DeployedApplicationsType();
    }

    public DomainBackupType createDomainBackupType() {
        return new DomainBackupType();
    }

    public EjbEngineType createEjbEngineType() {
        return new EjbEngineType();
    }

    public ExternalResourceType createExternalResourceType() {
        return new ExternalResourceType();
    }

    public FileHandlerType createFileHandlerType() {
        return new FileHandlerType();
    }

    public HandlerType createHandlerType() {
        return new HandlerType();
    }

    public JvmConfigType createJvmConfigType() {
        return new JvmConfigType();
    }

    public ListenerType createListenerType() {
        return new ListenerType();
    }

    public ListenersType createListenersType() {
        return new ListenersType();
    }

    public NamingServerType createNamingServerType() {
        return new NamingServerType();
    }

    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    public ClusterDsType createClusterDsType() {
        return new ClusterDsType();
    }

    public ComponentDataSourcesType createComponentDataSourcesType() {
        return new ComponentDataSourcesType();
    }

    public DataSourceType createDataSourceType() {
        return new DataSourceType();
    }

    public DatabaseType createDatabaseType() {
        return new DatabaseType();
    }

    public JdbcConnectionValidationType createJdbcConnectionValidationType() {
        return new JdbcConnectionValidationType();
    }

    public OnsSupportType createOnsSupportType() {
        return new OnsSupportType();
    }

    public TypePropertyType createTypePropertyType() {
        return new TypePropertyType();
    }

    public ResourceRefsType createResourceRefsType() {
        return new ResourceRefsType();
    }

    public ResourcesType createResourcesType() {
        return new ResourcesType();
    }

    public SchedulerType createSchedulerType() {
        return new SchedulerType();
    }

    public ServerTemplateType createServerTemplateType() {
        return new ServerTemplateType();
    }

    public ServerTemplatesType createServerTemplatesType() {
        return new ServerTemplatesType();
    }

    public ServerType createServerType() {
        return new ServerType();
    }

    public SharedPoolType createSharedPoolType() {
        return new SharedPoolType();
    }

    public StuckThreadHandlingType createStuckThreadHandlingType() {
        return new StuckThreadHandlingType();
    }

    public SystemLoggingType createSystemLoggingType() {
        return new SystemLoggingType();
    }

    public SystemThreadPoolType createSystemThreadPoolType() {
        return new SystemThreadPoolType();
    }

    public ThreadPoolingType createThreadPoolingType() {
        return new ThreadPoolingType();
    }

    public TmConfigType createTmConfigType() {
        return new TmConfigType();
    }

    public WebConnectionsType createWebConnectionsType() {
        return new WebConnectionsType();
    }

    public WebContainerType createWebContainerType() {
        return new WebContainerType();
    }

    public EmptyType createEmptyType() {
        return new EmptyType();
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "domain")
    public JAXBElement<DomainType> createDomain(DomainType value) {
        return new JAXBElement<DomainType>(new QName(NAMESPACE, "domain"), DomainType.class, value);
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "nodes")
    public JAXBElement<NodesType> createNodes(NodesType value) {
        return new JAXBElement<NodesType>(new QName(NAMESPACE, "nodes"), NodesType.class, value);
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "accounts")
    public JAXBElement<AccountsType> createAccounts(AccountsType value) {
        return new JAXBElement<AccountsType>(new QName(NAMESPACE, "accounts"), AccountsType.class, value);
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "policies")
    public JAXBElement<PoliciesType> createPolicies(PoliciesType value) {
        return new JAXBElement<PoliciesType>(new QName(NAMESPACE, "policies"), PoliciesType.class, value);
    }

    public AccessLogType createAccessLogType() {
        return new AccessLogType();
    }

    public Ajp13ListenerType createAjp13ListenerType() {
        return new Ajp13ListenerType();
    }

    public CustomHeaderType createCustomHeaderType() {
        return new CustomHeaderType();
    }

    public EncodingSubType createEncodingSubType() {
        return new EncodingSubType();
    }

    public EncodingType createEncodingType() {
        return new EncodingType();
    }

    public HeaderFieldType createHeaderFieldType() {
        return new HeaderFieldType();
    }

    public Http2Type createHttp2Type() {
        return new Http2Type();
    }

    public HttpCookiePolicyType createHttpCookiePolicyType() {
        return new HttpCookiePolicyType();
    }

    public HttpListenerType createHttpListenerType() {
        return new HttpListenerType();
    }

    public JspEngineType createJspEngineType() {
        return new JspEngineType();
    }

    public PipelineType createPipelineType() {
        return new PipelineType();
    }

    public PropertiesType createPropertiesType() {
        return new PropertiesType();
    }

    public RequestEncodingType createRequestEncodingType() {
        return new RequestEncodingType();
    }

    public ResponseHeaderType createResponseHeaderType() {
        return new ResponseHeaderType();
    }

    public TcpListenerType createTcpListenerType() {
        return new TcpListenerType();
    }

    public ThreadPoolType createThreadPoolType() {
        return new ThreadPoolType();
    }

    public TmaxConnectorType createTmaxConnectorType() {
        return new TmaxConnectorType();
    }

    public ValveType createValveType() {
        return new ValveType();
    }

    public VirtualHostType createVirtualHostType() {
        return new VirtualHostType();
    }

    public WebContainerEncodingType createWebContainerEncodingType() {
        return new WebContainerEncodingType();
    }

    public WebtobBackupType createWebtobBackupType() {
        return new WebtobBackupType();
    }

    public WebtobConnectorType createWebtobConnectorType() {
        return new WebtobConnectorType();
    }

    public WebtobDomainSocketAddressType createWebtobDomainSocketAddressType() {
        return new WebtobDomainSocketAddressType();
    }

    public WebtobIpAddressType createWebtobIpAddressType() {
        return new WebtobIpAddressType();
    }

    public WebtobThreadPoolType createWebtobThreadPoolType() {
        return new WebtobThreadPoolType();
    }

    public WriteValueOnHeaderPolicyType createWriteValueOnHeaderPolicyType() {
        return new WriteValueOnHeaderPolicyType();
    }
}
