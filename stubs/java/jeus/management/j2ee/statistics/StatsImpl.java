// Stand-in for the JEUS server: a set of statistics kept by name (JSR-77 Stats).
package jeus.management.j2ee.statistics;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.j2ee.statistics.Stats;

public class StatsImpl implements Stats, Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, javax.management.j2ee.statistics.Statistic> statistics = new LinkedHashMap<>();

    protected void addStatistic(javax.management.j2ee.statistics.Statistic statistic) {
        statistics.put(statistic.getName(), statistic);
    }

    @Override
    public javax.management.j2ee.statistics.Statistic getStatistic(String statisticName) {
        return statistics.get(statisticName);
    }

    @Override
    public String[] getStatisticNames() {
        return statistics.keySet().toArray(new String[0]);
    }

    @Override
    public javax.management.j2ee.statistics.Statistic[] getStatistics() {
        return statistics.values().toArray(new javax.management.j2ee.statistics.Statistic[0]);
    }
}
