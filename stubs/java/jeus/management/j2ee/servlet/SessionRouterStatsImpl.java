// Stand-in for the JEUS server: the counters of a distributed session container.
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class SessionRouterStatsImpl extends StatsImpl {

    private static final long serialVersionUID = 1L;

    /** @param startTime when counting started (ms) */
    public SessionRouterStatsImpl(long startTime, long localSessionCount, long passivatedSessionCount, long passivatedBackupSessionCount) {
        addStatistic(new CountStatisticImpl("LocalSessionCount", "local", "COUNT", "sessions held in this server", startTime, localSessionCount));
        addStatistic(new CountStatisticImpl("PassivatedSessionCount", "passivated", "COUNT", "sessions passivated to storage", startTime, passivatedSessionCount));
        addStatistic(new CountStatisticImpl("PassivatedBackupSessionCount", "passivatedBackup", "COUNT", "backup sessions passivated to storage", startTime, passivatedBackupSessionCount));
    }

    public CountStatistic getLocalSessionCount() {
        return (CountStatistic) getStatistic("LocalSessionCount");
    }

    public CountStatistic getPassivatedSessionCount() {
        return (CountStatistic) getStatistic("PassivatedSessionCount");
    }

    public CountStatistic getPassivatedBackupSessionCount() {
        return (CountStatistic) getStatistic("PassivatedBackupSessionCount");
    }
}
