// Stand-in for the JEUS server: management interface of a server's EJB engine.
package jeus.ejb.management;

import java.util.Collection;
import java.util.List;

import jeus.ejb.ejbserver.EJBThreadInfo;
import jeus.ejb.timer.EJBModuleInformation;
import jeus.ejb.timer.TimerMonitoringInformation;

public interface EJBEngineInternalMBean {

    /** The timers of the EJB module. */
    Collection<TimerMonitoringInformation> queryTimerList(String moduleId);

    /** The EJB modules that have timers. */
    Collection<EJBModuleInformation> queryTimerContainedEJBModules();

    /** Cancels the timer; returns what happened, to show the user. */
    String cancelTimer(long timerId, boolean persistent);

    /** Cancels every timer of the module; returns what happened, to show the user. */
    String cancelTimersOf(String moduleId);

    List<EJBThreadInfo> getAllRMIThreadInfos();

    /** The stack trace of the RMI thread with that id, or null when there is none. */
    String getRMIThreadStackTrace(Long threadId);

    /** Interrupts the RMI thread with that id; false when there is none. */
    boolean interruptRMIThread(Long threadId);
}
