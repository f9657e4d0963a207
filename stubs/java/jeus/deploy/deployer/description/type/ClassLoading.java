// Stand-in for the JEUS server: class loading mode of a deployed application.
package jeus.deploy.deployer.description.type;

public enum ClassLoading {
    ISOLATED, SHARED
}
