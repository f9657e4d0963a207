// Stand-in for the JEUS server: an MBean and the statistics it provides (null when it provides none).
package jeus.monitoring;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Statistic;

public class StatisticData {

    private final ObjectName objectName;
    private final Statistic[] statistics;

    public StatisticData(ObjectName objectName, Statistic[] statistics) {
        this.objectName = objectName;
        this.statistics = statistics;
    }

    public ObjectName getObjectName() {
        return objectName;
    }

    /** The statistics of a JSR-77 statistics provider; null for an MBean that is none. */
    public Statistic[] getStatistics() {
        return statistics;
    }
}
