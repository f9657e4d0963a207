// Stand-in for the JEUS server: the servers that the dynamic servers setting of a cluster creates.
package jeus.service.descriptor;

import jeus.xml.binding.jeusDD.DynamicServersType;

public class DynamicServerUtil {
    /**
     * The names <prefix>1 .. <prefix><count>; the prefix is the cluster name when none is set.
     *
     * @return null when the cluster has no dynamic servers
     */
    public static String[] generateDynamicServerNames(DynamicServersType dynamicServers, String clusterName) {
        if (dynamicServers == null) {
            return null;
        }
        String prefix = dynamicServers.getServerNamePrefix() != null ? dynamicServers.getServerNamePrefix() : clusterName;
        int count = dynamicServers.getServerCount() != null ? dynamicServers.getServerCount() : 0;
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + (i + 1);
        }
        return names;
    }
}
