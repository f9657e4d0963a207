// Stand-in for the JEUS server: a statistic with a current value, its low and high water marks and its bounds.
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.BoundedRangeStatistic;

public class BoundedRangeStatisticImpl extends Statistic implements BoundedRangeStatistic {

    private static final long serialVersionUID = 1L;

    private final long current;
    private final long lowWaterMark;
    private final long highWaterMark;
    private final long lowerBound;
    private final long upperBound;

    public BoundedRangeStatisticImpl(String name, String shortName, String unit, String description, long startTime,
                                     long current, long lowWaterMark, long highWaterMark, long lowerBound,
                                     long upperBound) {
        super(name, shortName, unit, description, startTime, System.currentTimeMillis());
        this.current = current;
        this.lowWaterMark = Math.min(lowWaterMark, current);
        this.highWaterMark = Math.max(highWaterMark, current);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public long getCurrent() {
        return current;
    }

    @Override
    public long getLowWaterMark() {
        return lowWaterMark;
    }

    @Override
    public long getHighWaterMark() {
        return highWaterMark;
    }

    @Override
    public long getLowerBound() {
        return lowerBound;
    }

    @Override
    public long getUpperBound() {
        return upperBound;
    }
}
