// Stand-in for the JEUS server: where an application stands on one server.
package jeus.deploy.deployer.state;

public enum ApplicationState {
    DISTRIBUTED, RUNNING
}
