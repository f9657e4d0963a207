// Stand-in for the JEUS server: where an application of the domain stands, as the DAS knows it.
package jeus.application.das.status;

public enum DASApplicationStatus {
    INSTALLED, DISTRIBUTED, DEPLOYED, RUNNING
}
