// Stand-in for the JEUS server: a statistic of a preset, as the ObjectName of its MBean and its name.
package jeus.monitoring;

import java.util.Objects;

public class StatInfo {

    private final String objectName;
    private final String statisticName;

    public StatInfo(String objectName, String statisticName) {
        this.objectName = objectName;
        this.statisticName = statisticName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getStatisticName() {
        return statisticName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatInfo && objectName.equals(((StatInfo) o).objectName)
                && statisticName.equals(((StatInfo) o).statisticName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectName, statisticName);
    }
}
