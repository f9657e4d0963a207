/*
 * Shared base for the library console commands. It defines the option names, builds the required
 * library id option and the optional version option, and creates the path and all-target options
 * when a subclass asks for them. It also gets the domain application management MBean proxy over a
 * local or remote MBean server connection. Subclasses supply the id option's description, call
 * getDomainApplicationServiceMBean and then an MBean operation, and usually pass the result to
 * getResult to build the console output. A remote connection switches retry mode off, so callers
 * switch it back on with changeRetryMode(true) in a finally block after their MBean calls.
 */
package jeus.tool.console.command.library;

import java.io.IOException;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.deploy.DeploymentResult;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractLibraryCommand extends AbstractCommand {
    protected static final String OPTION_NAME_LIBRARY_ID = "id";
    protected static final String OPTION_NAME_LIBRARY_PATH = "path";
    protected static final String OPTION_NAME_LIBRARY_VERSION = "version";
    protected static final String OPTION_NAME_ALL_TARGET = "all";
    /**
     * Separator for comma-delimited argument lists such as server or cluster names. It is also
     * used to join names when printing.
     */
    protected static final String ARG_SEPARATOR = ",";

    @Override
    public Options getOptions() {
        Options options = new Options();

        // The id option is required, so commons-cli parsing fails before run is reached when it is
        // missing.
        Option libraryIdOption = new ArgumentOption(OPTION_NAME_LIBRARY_ID, getLibraryIdDescription());
        libraryIdOption.setRequired(true);
        libraryIdOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._403));
        libraryIdOption.setLongOpt("libraryId");
        options.addOption(libraryIdOption);

        // OptionBuilder keeps these settings in static state, and create() uses and then resets
        // them. These calls must therefore run back to back just before create, with no other
        // OptionBuilder use in between.
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._411));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._409));
        OptionBuilder.withLongOpt("libraryVersion");
        options.addOption(OptionBuilder.create(OPTION_NAME_LIBRARY_VERSION));

        return options;
    }

    protected Option createPathOption(boolean isRequired) {
        Option pathOption = new Option(OPTION_NAME_LIBRARY_PATH, true, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._407));
        pathOption.setRequired(isRequired);
        pathOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._405));
        return pathOption;
    }

    /**
     * There is no hasArg call, so the all option is a plain flag that callers check with
     * hasOption.
     */
    protected Option createAllTargetOption() {
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._221));
        return OptionBuilder.create(OPTION_NAME_ALL_TARGET);
    }

    protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
        // The local MBean server is used when this is not the admin server, when no server is
        // named, or when the named server is this one. Only the admin server reaching a different
        // server goes remote.
        if (!isAdminServer() || serverName == null || serverName.equals(getServerName())) {
            return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        }

        // Turns retry off for the remote connection. This is global state, so the caller must
        // switch it back on afterwards, as the commands here do in their finally blocks.
        RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);

        return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
    }

    protected DomainApplicationManagementServiceMBean getDomainApplicationServiceMBean() throws IOException {
        MBeanServerConnection connection = getMBeanServerConnection(getServerName());
        // Looks up the deployment service's ObjectName on the chosen connection and wraps it in a
        // typed proxy, so MBean operations are called as plain Java methods.
        ObjectName objectName = JMXUtility.queryDomainDeploymentService(connection);
        return (DomainApplicationManagementServiceMBean) JMXUtility.getProxy(connection, objectName, DomainApplicationManagementServiceMBean.class, false);
    }

    /**
     * Fills and returns the Result passed in rather than a new one, and a failed deployment marks
     * it as an error. The output is a table only when at least one target has a non-empty message;
     * otherwise it is a single message line.
     */
    protected Result getResult(String libraryId, DeploymentResult deploymentResult, Result result) {
        String message;
        if (deploymentResult.isSuccessful()) {
            message = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.DeployLibrary_01, getSimpleDescription(), libraryId);
        } else {
            result.setError(true);
            message = ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.DeployLibrary_02, getSimpleDescription(), libraryId);
        }

        String deployResultMsg = deploymentResult.getMessage();

        boolean buildTargetMessageTable = false;
        // Any non-empty per-target message switches to table output. For example, {s1:"",
        // s2:"timeout"} gives a table with the single row s2 | timeout.
        for (String targetMessage : deploymentResult.getTargetMessageTable().values()) {
            if (!targetMessage.isEmpty()) {
                buildTargetMessageTable = true;
            }
        }
        if (buildTargetMessageTable) {
            TabularData tabularData = new TabularData();
            // The deployment message is appended after " : " only when it is present and
            // non-empty.
            if (deployResultMsg != null && !deployResultMsg.isEmpty())
                tabularData.setHeader(message + " : " + deployResultMsg);
            else
                tabularData.setHeader(message);

            tabularData.setDisplayNames(new String[] { "Server", "Result" });
            tabularData.setPrintColumn(false);

            Map<String, String> failedTargetResultMap = deploymentResult.getTargetMessageTable();

            for (String serverName : failedTargetResultMap.keySet()) {
                String failedMessage = failedTargetResultMap.get(serverName);

                // Targets with empty messages are left out of the table.
                if (failedMessage.isEmpty())
                    continue;

                tabularData.addRow(serverName, failedTargetResultMap.get(serverName));
            }

            result.addTable(tabularData);
        } else {
            if (deployResultMsg != null && !deployResultMsg.isEmpty())
                result.addMessage(message + " : " + deployResultMsg);
            else
                result.addMessage(message);
        }

        return result;
    }

    /**
     * Description shown for the required id option built in getOptions.
     */
    abstract protected String getLibraryIdDescription();
}
