// Stand-in for the JEUS server: the transaction counts of a server's transaction manager, sampled when made.
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JTAStats;

public class JTAStatsImpl extends StatsImpl implements JTAStats {

    private static final long serialVersionUID = 1L;

    /** @param startTime when the transaction manager started counting (ms) */
    public JTAStatsImpl(long startTime, long active, long committed, long rolledback) {
        addStatistic(new CountStatisticImpl("ActiveCount", "active", "COUNT", "transactions in flight", startTime,
                active));
        addStatistic(new CountStatisticImpl("CommittedCount", "committed", "COUNT", "transactions committed",
                startTime, committed));
        addStatistic(new CountStatisticImpl("RolledbackCount", "rolledback", "COUNT", "transactions rolled back",
                startTime, rolledback));
    }

    @Override
    public CountStatistic getActiveCount() {
        return (CountStatistic) getStatistic("ActiveCount");
    }

    @Override
    public CountStatistic getCommittedCount() {
        return (CountStatistic) getStatistic("CommittedCount");
    }

    @Override
    public CountStatistic getRolledbackCount() {
        return (CountStatistic) getStatistic("RolledbackCount");
    }
}
