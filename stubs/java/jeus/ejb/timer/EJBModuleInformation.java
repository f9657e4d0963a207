// Stand-in for the JEUS server: an EJB module that has timers, with the timer count of each bean.
package jeus.ejb.timer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EJBModuleInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String moduleId;
    private final HashMap<String, Integer> timerCountInfo;

    /** @param timerCountInfo number of timers by bean name */
    public EJBModuleInformation(String moduleId, Map<String, Integer> timerCountInfo) {
        this.moduleId = moduleId;
        this.timerCountInfo = new HashMap<>(timerCountInfo);
    }

    public String getModuleId() {
        return moduleId;
    }

    public Map<String, Integer> getTimerCountInfo() {
        return timerCountInfo;
    }
}
