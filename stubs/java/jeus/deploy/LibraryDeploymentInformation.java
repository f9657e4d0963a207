// Stand-in for the JEUS server: what the DAS knows about an installed shared library.
package jeus.deploy;

public class LibraryDeploymentInformation extends DeploymentInformation {
}
