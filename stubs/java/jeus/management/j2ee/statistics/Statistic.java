// Stand-in for the JEUS server: common part of the JEUS statistics (a JSR-77 statistic with a short name).
package jeus.management.j2ee.statistics;

import java.io.Serializable;

public abstract class Statistic implements javax.management.j2ee.statistics.Statistic, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String shortName;
    private final String unit;
    private final String description;
    private final long startTime;
    private final long lastSampleTime;

    protected Statistic(String name, String shortName, String unit, String description, long startTime,
                        long lastSampleTime) {
        this.name = name;
        this.shortName = shortName;
        this.unit = unit;
        this.description = description;
        this.startTime = startTime;
        this.lastSampleTime = lastSampleTime;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getLastSampleTime() {
        return lastSampleTime;
    }
}
