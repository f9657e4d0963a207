/*
 * Sends an auto-scale notice for a given address and port to the CWDP service on the domain admin
 * server. getOptions requires exactly one of five event flags plus -address and -port, with an
 * optional -group. run turns the chosen flag into a numeric type code and calls notifyAutoScale on
 * a JMX proxy of the service. getCWDPServiceMBean and getTargetObjectName find that MBean by its
 * key properties over a connection to the admin server.
 */
package jeus.tool.console.command.web;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.servlet.service.CWDPServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class NotifyAutoScaleCommand extends WebEngineAbstractCommand {
    private static final String COMMAND_NAME = "notify-auto-scale";

    private static final String WEBSERVER_SCALE_IN_OPTION_NAME = "wscalein";
    private static final String WEBSERVER_SCALE_OUT_OPTION_NAME = "wscaleout";
    private static final String WEBSERVER_UNLINK_OPTION_NAME = "wunlink";
    private static final String JEUS_SCALE_IN_OPTION_NAME = "jscalein";
    private static final String JEUS_SCALE_OUT_OPTION_NAME = "jscaleout";

    private static final String ADDRESS_OPTION_NAME = "address";
    private static final String GROUP_ID_OPTION_NAME = "group";

    @Override
    public Options getOptions() {
        Options options = new Options();
        OptionGroup scaleTargetGroup = new OptionGroup();
        // The group is marked required, so exactly one of the five event flags must be present on
        // the command line.
        scaleTargetGroup.setRequired(true);
        Option webServerScaleInOption = new Option(WEBSERVER_SCALE_IN_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0003));
        scaleTargetGroup.addOption(webServerScaleInOption);
        Option webServerScaleOutOption = new Option(WEBSERVER_SCALE_OUT_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0004));
        scaleTargetGroup.addOption(webServerScaleOutOption);
        Option webServerUnlinkOption = new Option(WEBSERVER_UNLINK_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0011));
        scaleTargetGroup.addOption(webServerUnlinkOption);
        Option jeusScaleInOption = new Option(JEUS_SCALE_IN_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0005));
        scaleTargetGroup.addOption(jeusScaleInOption);
        Option jeusScaleOutOption = new Option(JEUS_SCALE_OUT_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0006));
        scaleTargetGroup.addOption(jeusScaleOutOption);
        options.addOptionGroup(scaleTargetGroup);

        // -address and -port are both required. -group is optional, and run sends an empty string
        // when it is absent.
        Option addressOption = new Option(ADDRESS_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0007));
        addressOption.setRequired(true);
        addressOption.setArgName(getMessage(JeusMessage_WebCommands.NotifyAutoScale_0008));
        options.addOption(addressOption);

        Option portOption = new Option("port", true, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1505));
        portOption.setRequired(true);
        portOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504));
        options.addOption(portOption);

        Option groupOption = new Option(GROUP_ID_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.NotifyAutoScale_0007));
        groupOption.setArgName(getMessage(JeusMessage_WebCommands.NotifyAutoScale_0010));
        options.addOption(groupOption);
        return options;
    }


    @Override
    public String getSecurity() {
        return this.getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        try {
            CWDPServiceMBean mbean = getCWDPServiceMBean();
            String address = cli.getOptionValue(ADDRESS_OPTION_NAME);
            int port = -1;
            if (cli.hasOption("port")) {
                // Integer.valueOf throws NumberFormatException on a non-numeric port; the outer
                // catch passes it to handleThrowable before notifyAutoScale is ever called.
                port = Integer.valueOf(cli.getOptionValue("port"));
            }

            // scale type codes understood by the CWDP service
            int type = -1;
            // The codes do not follow declaration order: e.g. -wunlink maps to 4 while -jscalein
            // maps to 2. The -1 default reaches the service only if none of the five flags
            // matched.
            if (cli.hasOption(WEBSERVER_SCALE_IN_OPTION_NAME)) {
                type = 0;
            } else if (cli.hasOption(WEBSERVER_SCALE_OUT_OPTION_NAME)) {
                type = 1;
            }else if (cli.hasOption(WEBSERVER_UNLINK_OPTION_NAME)){
                type = 4;
            } else if (cli.hasOption(JEUS_SCALE_IN_OPTION_NAME)) {
                type = 2;
            } else if (cli.hasOption(JEUS_SCALE_OUT_OPTION_NAME)) {
                type = 3;
            }

            // An absent -group is sent as an empty string, not as null.
            String group = "";
            if (cli.hasOption(GROUP_ID_OPTION_NAME)) {
                group = cli.getOptionValue(GROUP_ID_OPTION_NAME);
            }
            mbean.notifyAutoScale(group, type, address, port);
        } catch (Throwable th) {
            handleThrowable(th);
        }
        // The success message is set after the try block, so it is reached only when
        // notifyAutoScale returned or handleThrowable did not throw.
        result.setMessage(getMessage(JeusMessage_WebCommands.NotifyAutoScale_0001));
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "nas" };
    }

    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.NotifyAutoScale_0002);
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }

    /**
     * Gets a connection to the domain admin server by name and wraps the MBean found there in a
     * typed proxy. The false argument means the proxy does not implement NotificationEmitter.
     */
    private CWDPServiceMBean getCWDPServiceMBean() throws JeusManagementException {
        MBeanServerConnection mbeanServerConn =
                MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(
                        JeusEnvironment.currentServerContext().getDomainAdminServerName());
        ObjectName objectName = getTargetObjectName(mbeanServerConn);
        CWDPServiceMBean mbean =
                MBeanServerInvocationHandler.newProxyInstance(mbeanServerConn, objectName,
                        CWDPServiceMBean.class, false);
        return mbean;
    }

    /**
     * Identifies the service only by the j2eeType and jeusType key properties; the connection
     * passed in already fixes which server is searched.
     */
    private ObjectName getTargetObjectName(MBeanServerConnection connection) throws JeusManagementException {
        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put("j2eeType", "JeusService");
        table.put("jeusType", "CWDPService");

        return JMXUtility.queryObjectNameWithTable(connection, table);
    }
}
