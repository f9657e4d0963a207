// Stand-in for the JEUS server: the JNDI naming space of a server of the domain, as the resources of domain.xml
// that the server (or its cluster) uses make it.
package jeus.server.service.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import jeus.jndi.jns.common.JeusNameClassPair;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * The server binds the export names of its data sources, custom resources and external resources (its own and its
 * cluster's); a name with slashes lies in subcontexts. No application naming spaces are kept.
 */
public class JNDIResourceService implements JNDIResourceServiceMBean {
    private static final String CONTEXT_CLASS = "javax.naming.Context";

    private final String serverName;

    public JNDIResourceService(String serverName) {
        this.serverName = serverName;
    }

    /**
     * The binding of the name itself when it is bound, else the bindings right under the context, with names
     * relative to it.
     */
    @Override
    public List<JeusNameClassPair> getJndiListInfo(String contextName) throws NamingException {
        String context = contextName == null ? "" : contextName;
        Map<String, String> bindings = bindings();
        List<JeusNameClassPair> list = new ArrayList<>();
        if (bindings.containsKey(context)) {
            list.add(new JeusNameClassPair(context, bindings.get(context), null, true));
            return list;
        }
        String prefix = context.isEmpty() ? "" : context + "/";
        Map<String, String> children = new TreeMap<>();
        for (Map.Entry<String, String> binding : bindings.entrySet()) {
            if (binding.getKey().startsWith(prefix)) {
                String rest = binding.getKey().substring(prefix.length());
                int slash = rest.indexOf('/');
                children.put(slash < 0 ? rest : rest.substring(0, slash), slash < 0 ? binding.getValue() : CONTEXT_CLASS);
            }
        }
        if (children.isEmpty()) {
            throw new NameNotFoundException(context);
        }
        for (Map.Entry<String, String> child : children.entrySet()) {
            list.add(new JeusNameClassPair(child.getKey(), child.getValue(), null, true));
        }
        return list;
    }

    @Override
    public List<JeusNameClassPair> getJavaNamespaceJndiList(String applicationId, String contextName, String appName,
                                                            String moduleName, String componentName) throws NamingException {
        throw new NameNotFoundException("The server " + serverName + " keeps no naming space of the application "
                + applicationId + ".");
    }

    /** Export name to the class of what is bound. */
    private Map<String, String> bindings() {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        ServerType server = JeusLogService.server(serverName);
        List<String> dataSources = new ArrayList<>();
        List<String> customs = new ArrayList<>();
        List<String> externals = new ArrayList<>();
        collect(dataSources, server.getDataSources() == null ? null : server.getDataSources().getDataSource());
        collect(customs, names(server.getCustomResourceRefs()));
        collect(externals, names(server.getExternalResourceRefs()));
        if (domain.getClusters() != null) {
            for (ClusterType cluster : domain.getClusters().getCluster()) {
                if (cluster.getServers() != null && cluster.getServers().getServerName().contains(serverName)) {
                    collect(dataSources, cluster.getDataSources() == null ? null : cluster.getDataSources().getDataSource());
                    collect(customs, names(cluster.getCustomResourceRefs()));
                    collect(externals, names(cluster.getExternalResourceRefs()));
                }
            }
        }
        Map<String, String> bindings = new TreeMap<>();
        if (domain.getResources() == null) {
            return bindings;
        }
        if (domain.getResources().getDataSource() != null) {
            for (DatabaseType database : domain.getResources().getDataSource().getDatabase()) {
                if (dataSources.contains(database.getDataSourceId()) && database.getExportName() != null) {
                    bindings.put(database.getExportName(), "javax.sql.DataSource");
                }
            }
            for (ClusterDsType clusterDs : domain.getResources().getDataSource().getClusterDs()) {
                if (dataSources.contains(clusterDs.getDataSourceId()) && clusterDs.getExportName() != null) {
                    bindings.put(clusterDs.getExportName(), "javax.sql.DataSource");
                }
            }
        }
        for (CustomResourceType custom : domain.getResources().getCustomResource()) {
            if (customs.contains(custom.getExportName())) {
                bindings.put(custom.getExportName(), custom.getResourceClassName());
            }
        }
        for (ExternalResourceType external : domain.getResources().getExternalResource()) {
            if (externals.contains(external.getName())) {
                bindings.put(external.getName(), external.getClassName());
            }
        }
        return bindings;
    }

    private static List<String> names(ResourceRefsType refs) {
        return refs == null ? null : refs.getName();
    }

    private static void collect(List<String> into, List<String> names) {
        if (names != null) {
            into.addAll(names);
        }
    }
}
