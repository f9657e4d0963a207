// Stand-in for the JEUS server: thrown when a deployment plan could not be installed or managed.
package jeus.server.exceptions;

public class DeploymentPlanManagementException extends Exception {
    private static final long serialVersionUID = 1L;

    public DeploymentPlanManagementException(String message) {
        super(message);
    }
}
