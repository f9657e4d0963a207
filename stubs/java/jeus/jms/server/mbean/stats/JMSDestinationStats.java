// Stand-in for the JEUS server: the statistics of a JMS destination, sampled when made.
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;

import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

public class JMSDestinationStats extends StatsImpl {
    private static final long serialVersionUID = 1L;

    /**
     * @param counts the counters, by statistic name: MessageCount, PendingMessageCount, DispatchedMessageCount,
     *               DeliveredMessageCount, ExpiredMessageCount, MovedMessageCount, RemovedMessageCount,
     *               PoisonedMessageCount
     */
    public JMSDestinationStats(long startTime, java.util.Map<String, Long> counts, long consumers, long usingBytes,
                               long usingBytesHighMark) {
        for (java.util.Map.Entry<String, Long> count : counts.entrySet()) {
            addStatistic(new CountStatisticImpl(count.getKey(), count.getKey(), "count", count.getKey(), startTime,
                    count.getValue()));
        }
        addStatistic(new BoundedRangeStatisticImpl("ConsumerCount", "consumers", "count", "consumers", startTime,
                consumers, 0, consumers, 0, Long.MAX_VALUE));
        addStatistic(new BoundedRangeStatisticImpl("UsingBytes", "bytes", "byte", "memory in use", startTime,
                usingBytes, 0, usingBytesHighMark, 0, Long.MAX_VALUE));
    }

    private CountStatistic count(String name) {
        return (CountStatistic) getStatistic(name);
    }

    public CountStatistic getMessageCount() {
        return count("MessageCount");
    }

    public CountStatistic getPendingMessageCount() {
        return count("PendingMessageCount");
    }

    public CountStatistic getDispatchedMessageCount() {
        return count("DispatchedMessageCount");
    }

    public CountStatistic getDeliveredMessageCount() {
        return count("DeliveredMessageCount");
    }

    public CountStatistic getExpiredMessageCount() {
        return count("ExpiredMessageCount");
    }

    public CountStatistic getMovedMessageCount() {
        return count("MovedMessageCount");
    }

    public CountStatistic getRemovedMessageCount() {
        return count("RemovedMessageCount");
    }

    public CountStatistic getPoisonedMessageCount() {
        return count("PoisonedMessageCount");
    }

    public RangeStatistic getConsumerCount() {
        return (RangeStatistic) getStatistic("ConsumerCount");
    }

    public RangeStatistic getUsingBytes() {
        return (RangeStatistic) getStatistic("UsingBytes");
    }
}
