/*
 * Reports every cluster target of a deployed application whose name matches none of the domain's
 * clusters. Each report carries a query locating the target, the unmatched name and a message
 * naming the application and cluster.
 */
package jeus.tool.console.command.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerTargetType;

public class ApplicationClusterTargetValidator implements Validator {
  private static final String CLUSTER_NAME_QUERY = "clusters.cluster.name";

  public Collection<ValidationReport> validate(DomainType domain) {
    List<ValidationReport> reports = new ArrayList<ValidationReport>();
    List<ClusterType> clusters = null;
    // A missing clusters section is read as no clusters, so every named cluster target is then
    // reported.
    try {
      clusters = domain.getClusters().getCluster();
    } catch (NullPointerException e) {
      clusters = new ArrayList<ClusterType>();
    }
    List<String> clusterNames = new ArrayList<String>();

    for (ClusterType cluster : clusters) {
      clusterNames.add(cluster.getName());
    }

    List<DeployedApplicationType> apps = null;
    // Without deployed applications there is nothing to check, and the empty list is returned.
    try {
      apps = domain.getDeployedApplications().getDeployedApplication();
    } catch (NullPointerException e) {
      return reports;
    }

    for (DeployedApplicationType app : apps) {
      List<ServerTargetType> clusterTargets = null;
      try {
        clusterTargets = app.getTargets().getCluster();
      } catch (NullPointerException e) {
        clusterTargets = new ArrayList<ServerTargetType>();
      }

      for (ServerTargetType clusterTarget : clusterTargets) {
        String targetClusterName = clusterTarget.getName();
        // Targets without a name are not reported.
        if (targetClusterName != null && !clusterNames.contains(targetClusterName)) {
          ValidationReport report = new ValidationReport();
          report.setLocation(getLocation(app.getId(), targetClusterName));

          report.setValue(targetClusterName);
          report.setCause(getCause(app.getId(), targetClusterName));
          reports.add(report);
        }
      }
    }
    return reports;
  }

  private String getCause(String appName, String targetClusterName) {
    return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_5, appName, targetClusterName);
  }

  private String getLocation(String appName, String targetClusterName) {
    // Entries are added at the head, so "/" ends up last and the cluster name first, the
    // head-first layout the path converter expects. The application and cluster names follow their
    // list elements so they can become key filters.
    Deque<String> path = new ArrayDeque<String>();
    path.addFirst("/");
    path.addFirst("deployedApplications");
    path.addFirst("deployedApplication");
    path.addFirst(appName);
    path.addFirst("targets");
    path.addFirst("cluster");
    path.addFirst(targetClusterName);
    return EditingCommandUtil.convertPathToQuery(path);
  }
}
