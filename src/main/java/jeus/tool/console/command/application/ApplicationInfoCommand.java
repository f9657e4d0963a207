/*
 * Gives the application-info command on the domain administration server, supplying the deployment
 * service of a named server and the domain-wide list of deployed applications to the shared logic
 * of AbstractApplicationInfoCommand.
 */
package jeus.tool.console.command.application;

import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.server.service.internal.ServerDeploymentServiceMBean;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;

/**
 * application-info on the DAS: the domain's applications, or those of a server of the domain.
 */
public class ApplicationInfoCommand extends AbstractApplicationInfoCommand {

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_51);
    }

    @Override
    protected ServerDeploymentServiceMBean getServerDeploymentServiceMBean() throws Exception {
        MBeanServerConnection connection = getMBeanServerConnection(getServerName());
        ObjectName objectName = JMXUtility.queryServerDeploymentService(connection, getServerName());
        return (ServerDeploymentServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName,
                ServerDeploymentServiceMBean.class, false);
    }

    @Override
    protected List<DeployedApplicationInformation> getDetailedApplicationInformation(ApplicationDeploymentDescription options) {
        return domainApplicationManagementServiceMBean.getDeployedApplicationInformations(options);
    }
}
