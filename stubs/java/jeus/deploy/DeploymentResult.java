// Stand-in for the JEUS server: outcome of a deployment operation on the DAS, with a message per target server.
package jeus.deploy;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeploymentResult implements Serializable {
    private final boolean successful;
    private final String message;
    private final Map<String, String> targetMessageTable = new LinkedHashMap<String, String>();

    public DeploymentResult(boolean successful, String message) {
        this.successful = successful;
        this.message = message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Target server name to the message of that server (empty when the server reported nothing).
     */
    public Map<String, String> getTargetMessageTable() {
        return targetMessageTable;
    }
}
