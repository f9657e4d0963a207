// Stand-in for the JEUS server: where a distributed session container keeps its sessions and their backups.
package jeus.sessionmanager.distributed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DistributedSessionServerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String managerScope;
    private final String sharedSessionScope;
    private final String backupName;
    private final LinkedHashMap<String, String> backupTable;

    /**
     * @param managerScope the scope (server, cluster or domain) the container manages sessions in
     * @param sharedSessionScope the contexts that share the sessions
     * @param backupName the server that keeps this server's backup sessions
     * @param backupTable for each server of the scope, the server keeping its backups
     */
    public DistributedSessionServerInfo(String managerScope, String sharedSessionScope, String backupName,
                                        Map<String, String> backupTable) {
        this.managerScope = managerScope;
        this.sharedSessionScope = sharedSessionScope;
        this.backupName = backupName;
        this.backupTable = new LinkedHashMap<>(backupTable);
    }

    public String getManagerScope() {
        return managerScope;
    }

    public String getSharedSessionScope() {
        return sharedSessionScope;
    }

    public String getBackupName() {
        return backupName;
    }

    /** The backup table as server-&gt;backup server, ... */
    public String getBackupTableInfo() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : backupTable.entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append("->").append(entry.getValue());
        }
        return sb.toString();
    }
}
