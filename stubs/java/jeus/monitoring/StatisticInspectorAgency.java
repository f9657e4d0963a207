// Stand-in for the JEUS server: reads a statistic of a JSR-77 statistics provider MBean.
package jeus.monitoring;

import java.io.IOException;

import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JeusManagementException;

public class StatisticInspectorAgency {

    /** The attribute of a statistics provider that holds its Stats. */
    static final String STATS_ATTRIBUTE = "stats";

    private static final StatisticInspectorAgency INSTANCE = new StatisticInspectorAgency();

    public static StatisticInspectorAgency getInstance() {
        return INSTANCE;
    }

    /** The named statistic of the MBean, or null when its Stats has none of that name. */
    public Statistic getStatistic(MBeanServerConnection connection, ObjectName objectName, String statisticName)
            throws JeusManagementException, IOException {
        Stats stats = getStats(connection, objectName);
        if (stats == null) {
            throw new JeusManagementException(objectName + " provides no statistics.");
        }
        return stats.getStatistic(statisticName);
    }

    /** The Stats of the MBean, or null when it is no statistics provider. */
    Stats getStats(MBeanServerConnection connection, ObjectName objectName) throws JeusManagementException,
            IOException {
        try {
            for (MBeanAttributeInfo attribute : connection.getMBeanInfo(objectName).getAttributes()) {
                if (attribute.getName().equals(STATS_ATTRIBUTE)) {
                    return (Stats) connection.getAttribute(objectName, STATS_ATTRIBUTE);
                }
            }
            return null;
        } catch (JMException e) {
            throw new JeusManagementException(e.getMessage(), e);
        }
    }
}
