// Stand-in for the JEUS server: outcome of activating pending configuration changes: the root change of a
// configuration file, with a child change per changed query.
package jeus.util.server.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationChange implements Serializable {
    public enum RESULT {
        EMPTY, PENDING, ACTIVATED, PARTIALLY_ACTIVATED, FAILED;

        public boolean isActivated() {
            return this == ACTIVATED || this == PARTIALLY_ACTIVATED;
        }
    }

    public enum ACTION {
        ADD, MODIFY, DELETE
    }

    private RESULT result;
    /** null for a root change */
    private final ACTION action;
    private final String details;
    private final String failedReason;
    private final Map<String, ConfigurationChange> childChanges = new LinkedHashMap<String, ConfigurationChange>();

    /**
     * A root change.
     *
     * @param failedReason why the activation failed; null unless the result is FAILED
     */
    public ConfigurationChange(RESULT result, String failedReason) {
        this.result = result;
        this.action = null;
        this.details = null;
        this.failedReason = failedReason;
    }

    /**
     * The change of one query.
     */
    public ConfigurationChange(ACTION action, RESULT result, String details) {
        this.result = result;
        this.action = action;
        this.details = details;
        this.failedReason = null;
    }

    public void addChildChange(String query, ConfigurationChange change) {
        childChanges.put(query, change);
    }

    public RESULT getResult() {
        return result;
    }

    public void setPending() {
        result = RESULT.PENDING;
    }

    public ACTION getAction() {
        return action;
    }

    public ConfigurationChange getChildChange(String query) {
        return childChanges.get(query);
    }

    public Collection<ConfigurationChange> getChildChanges() {
        return new ArrayList<ConfigurationChange>(childChanges.values());
    }

    /**
     * What changed: for a child its own description, for a root those of its children, one per line.
     */
    public String getDetails() {
        if (action != null) {
            return details;
        }
        List<String> lines = new ArrayList<String>();
        for (ConfigurationChange child : childChanges.values()) {
            lines.add(child.getDetails());
        }
        return String.join("\n", lines);
    }

    public String getFailedReason() {
        return failedReason;
    }

    /**
     * The failure of a FAILED change, its cause carrying the reason; null for any other result.
     */
    public Exception getFailedException() {
        return result != RESULT.FAILED ? null : new Exception(failedReason, new Exception(failedReason));
    }

    /**
     * The servers that failed to take the change. The stand-in's servers take every activated change.
     */
    public String getFailedServerMessage() {
        return "";
    }
}
