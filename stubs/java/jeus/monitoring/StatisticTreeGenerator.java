// Stand-in for the JEUS server: the tree of a server's MBeans with the statistics each provides.
package jeus.monitoring;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;

/**
 * The root is the server's J2EEServer MBean. An MBean of the server sits under the MBean that one of its keys
 * names (key = that MBean's j2eeType or jeusType, value = its name, e.g. EJBModule=m under the EJBModule m),
 * else under the root.
 */
public class StatisticTreeGenerator {

    private static final StatisticTreeGenerator INSTANCE = new StatisticTreeGenerator();

    public static StatisticTreeGenerator getInstance() {
        return INSTANCE;
    }

    public TreeNode<StatisticData> generate(MBeanServerConnection connection, String serverName) throws IOException {
        ObjectName serverObjectName = JMXUtility.queryJ2EEServer(connection, serverName);
        Set<ObjectName> names;
        try {
            names = new TreeSet<>(connection.queryNames(
                    JMXUtility.getPatternedObjectName("JEUS", table("J2EEServer", serverName)), null));
        } catch (MalformedObjectNameException e) {
            throw new JeusManagementException(e.getMessage(), e);
        }
        Map<ObjectName, TreeNode<StatisticData>> nodes = new LinkedHashMap<>();
        TreeNode<StatisticData> root = node(connection, serverObjectName);
        for (ObjectName name : names) {
            nodes.put(name, node(connection, name));
        }
        for (Map.Entry<ObjectName, TreeNode<StatisticData>> entry : nodes.entrySet()) {
            parent(entry.getKey(), nodes, root).children.add(entry.getValue());
        }
        return root;
    }

    private TreeNode<StatisticData> parent(ObjectName name, Map<ObjectName, TreeNode<StatisticData>> nodes,
                                           TreeNode<StatisticData> root) {
        for (Map.Entry<ObjectName, TreeNode<StatisticData>> candidate : nodes.entrySet()) {
            ObjectName other = candidate.getKey();
            String otherName = other.getKeyProperty("name");
            for (String type : new String[] { other.getKeyProperty("j2eeType"), other.getKeyProperty("jeusType") }) {
                if (type != null && otherName != null && !other.equals(name)
                        && otherName.equals(name.getKeyProperty(type))) {
                    return candidate.getValue();
                }
            }
        }
        return root;
    }

    private TreeNode<StatisticData> node(MBeanServerConnection connection, ObjectName name) throws IOException {
        Stats stats = StatisticInspectorAgency.getInstance().getStats(connection, name);
        return new TreeNode<>(new StatisticData(name, stats == null ? null : stats.getStatistics()));
    }

    private static java.util.Hashtable<String, String> table(String key, String value) {
        java.util.Hashtable<String, String> table = new java.util.Hashtable<>();
        table.put(key, value);
        return table;
    }
}
