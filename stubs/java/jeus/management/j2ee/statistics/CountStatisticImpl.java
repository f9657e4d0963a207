// Stand-in for the JEUS server: a counted statistic, sampled when made.
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.CountStatistic;

public class CountStatisticImpl extends Statistic implements CountStatistic {

    private static final long serialVersionUID = 1L;

    private final long count;

    public CountStatisticImpl(String name, String shortName, String unit, String description, long startTime,
                              long count) {
        super(name, shortName, unit, description, startTime, System.currentTimeMillis());
        this.count = count;
    }

    @Override
    public long getCount() {
        return count;
    }
}
