// Stand-in for the JEUS server: builds configuration queries (see jeus.server.config.Utils) for domain elements.
package jeus.server.config.util;

public class QueryFactory {
    /**
     * The domain itself: the empty query.
     */
    public static String getDomain() {
        return "";
    }

    public static String getServerList() {
        return "servers.server";
    }

    public static String getServer(String serverName) {
        return getServerList() + "." + selectBy("name", serverName);
    }

    public static String getServerNodeName(String serverName) {
        return getServer(serverName) + ".nodeName";
    }

    public static String getClusterList() {
        return "clusters.cluster";
    }

    public static String getCluster(String clusterName) {
        return getClusterList() + "." + selectBy("name", clusterName);
    }

    public static String getClusterServerList(String clusterName) {
        return getCluster(clusterName) + ".servers.serverName";
    }

    public static String getDataSourcesInCluster(String clusterName) {
        return getCluster(clusterName) + ".dataSources";
    }

    public static String getDataSourcesInServer(String serverName) {
        return getServer(serverName) + ".dataSources";
    }

    public static String getSpecificVirtualHost(String serverName, String virtualHostName) {
        return getServer(serverName) + ".webEngine.virtualHost." + selectBy("virtualHostName", virtualHostName);
    }

    public static String getCustomResourceList() {
        return "resources.customResource";
    }

    public static String getExternalResourceList() {
        return "resources.externalResource";
    }

    public static String getCustomResourceRefsInServer(String serverName) {
        return getServer(serverName) + ".customResourceRefs";
    }

    public static String getCustomResourceRefsInCluster(String clusterName) {
        return getCluster(clusterName) + ".customResourceRefs";
    }

    public static String getExternalResourceRefsInServer(String serverName) {
        return getServer(serverName) + ".externalResourceRefs";
    }

    public static String getExternalResourceRefsInCluster(String clusterName) {
        return getCluster(clusterName) + ".externalResourceRefs";
    }

    public static String getSystemLoggingList(String serverName) {
        return getServer(serverName) + ".systemLogging";
    }

    public static String getSystemLogging(String serverName, String loggerName) {
        return getSystemLoggingList(serverName) + "." + selectBy("name", loggerName);
    }

    public static String getLogFileHandlerList(String serverName, String loggerName) {
        return getSystemLogging(serverName, loggerName) + ".handler.fileHandler";
    }

    public static String getLogSmtpHandlerList(String serverName, String loggerName) {
        return getSystemLogging(serverName, loggerName) + ".handler.smtpHandler";
    }

    public static String getLogSocketHandlerList(String serverName, String loggerName) {
        return getSystemLogging(serverName, loggerName) + ".handler.socketHandler";
    }

    public static String getLogUserHandlerList(String serverName, String loggerName) {
        return getSystemLogging(serverName, loggerName) + ".handler.userHandler";
    }

    public static String getTargetsOfDeployedApplication(String applicationId, boolean isCluster) {
        return "deployedApplications.deployedApplication." + selectBy("id", applicationId)
                + (isCluster ? ".targetCluster" : ".targetServer");
    }

    private static String selectBy(String property, String value) {
        return "{? " + property + " == '" + value + "' }";
    }
}
