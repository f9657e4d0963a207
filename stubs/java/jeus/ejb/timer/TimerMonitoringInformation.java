// Stand-in for the JEUS server: an EJB timer, ordered by its id.
package jeus.ejb.timer;

import java.io.Serializable;

public class TimerMonitoringInformation implements Serializable, Comparable<TimerMonitoringInformation> {

    private static final long serialVersionUID = 1L;

    private final long id;
    private final String beanName;
    private final String fullMethodName;
    private final String scheduleExpression;
    private final long intervalDuration;
    private final Serializable userInfo;
    private final long nextExpirationTime;

    /**
     * @param scheduleExpression the calendar schedule, or null for a single-action or interval timer
     * @param intervalDuration ms between expirations of an interval timer, 0 for a single-action timer
     */
    public TimerMonitoringInformation(long id, String beanName, String fullMethodName, String scheduleExpression,
                                      long intervalDuration, Serializable userInfo, long nextExpirationTime) {
        this.id = id;
        this.beanName = beanName;
        this.fullMethodName = fullMethodName;
        this.scheduleExpression = scheduleExpression;
        this.intervalDuration = intervalDuration;
        this.userInfo = userInfo;
        this.nextExpirationTime = nextExpirationTime;
    }

    public long getId() {
        return id;
    }

    public String getBeanName() {
        return beanName;
    }

    public String getFullMethodName() {
        return fullMethodName;
    }

    public String getScheduleExpression() {
        return scheduleExpression;
    }

    public long getIntervalDuration() {
        return intervalDuration;
    }

    public Serializable getUserInfo() {
        return userInfo;
    }

    public long getNextExpirationTime() {
        return nextExpirationTime;
    }

    @Override
    public int compareTo(TimerMonitoringInformation other) {
        return Long.compare(id, other.id);
    }
}
