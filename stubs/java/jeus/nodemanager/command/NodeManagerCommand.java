// Stand-in for the JEUS server: the requests of the node manager protocol (the first word of a request line).
package jeus.nodemanager.command;

public enum NodeManagerCommand {
    CONNECT,
    DISCONNECT,
    JAVA,
    START_ADMIN_SERVER,
    START_MANAGED_SERVER,
    STOP_SERVER,
    STOP_NODE_MANAGER,
    GET_JEUS_VERSION,
    APPLY_PATCH,
    REMOVE_PATCH,
    PATCH_INFO
}
