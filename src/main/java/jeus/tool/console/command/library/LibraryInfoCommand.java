/*
 * Console command that lists every library known to the domain application management MBean in one
 * table. getLibraries returns the libraries grouped in a map, and constructResultTable flattens
 * all the groups into rows. addLibraryFieldsToResultTable turns each LibraryDeploymentInformation
 * into six cells. The command takes no options and, like the other commands, restores MBean retry
 * mode in a finally block.
 */
package jeus.tool.console.command.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.deploy.LibraryDeploymentInformation;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

@SuppressWarnings({"FieldCanBeLocal", "unchecked"})
public class LibraryInfoCommand extends AbstractLibraryCommand {
    @Override
    public Options getOptions() {
        // No options at all, so the inherited required id option and optional version option are
        // not offered.
        return new Options();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        try {
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            Map<String, Collection<LibraryDeploymentInformation>> libraryDeploymentInformations = domainApplicationManagementService.getLibraries();
            constructResultTable(libraryDeploymentInformations, result);
        }  catch (Exception e) {
            if (e instanceof CommandException)
                throw (CommandException)e;
            else
                throw new CommandException(e.getMessage(), e);
        } finally {
            // Retry mode may have been turned off when a remote connection was opened, so it is
            // switched back on whatever happened.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
        }

        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "libinfo", "list-libraries" };
    }

    @Override
    public String getName() {
        return "library-info";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._308);
    }

    @Override
    protected String getLibraryIdDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._415);
    }

    private void constructResultTable(Map<String, Collection<LibraryDeploymentInformation>> libraryDeploymentInformations, Result result) {
        TabularData resultTable = new TabularData();
        // The table is attached before its rows are added. Rows added later still appear because
        // the Result holds the same object.
        result.addTable(resultTable);

        resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Libinfo_101));
        // Six headers, one for each cell in the order addLibraryFieldsToResultTable adds them.
        resultTable.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._1201), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._1202), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._1203), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._1204), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._1205), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._1207) });

        // Map keys are not shown. Only the libraries in each value collection become rows, in the
        // map's iteration order.
        for (Map.Entry<String, Collection<LibraryDeploymentInformation>> entry : libraryDeploymentInformations.entrySet()) {
            for (LibraryDeploymentInformation libraryDeploymentInformation : entry.getValue()) {
                addLibraryFieldsToResultTable(libraryDeploymentInformation, resultTable);
            }
        }
    }

    private void addLibraryFieldsToResultTable(LibraryDeploymentInformation libraryDeploymentInformation, TabularData resultTable) {
        List<Object> columnValues = new ArrayList<Object>();
        // Cells are added in header order, so a new column needs a header and a value at the same
        // position.
        columnValues.add(libraryDeploymentInformation.getLibraryID());
        columnValues.add(libraryDeploymentInformation.getVersion());
        // toString is called on the status, so getStatus must not return null.
        columnValues.add(libraryDeploymentInformation.getStatus().toString());

        // For an all-target library, the server and cluster cells both show the same Appinfo_99
        // message instead of names.
        if (libraryDeploymentInformation.isAllTargetDeploy()) {
            columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
            columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Appinfo_99));
        } else {
            StringBuilder builder = new StringBuilder("");
            Set<String> serverTargets = libraryDeploymentInformation.getServerTargets();
            if (!serverTargets.isEmpty()) {
                // The counter adds a separator after every name except the last. For example, {s1,
                // s2, s3} gives "s1,s2,s3", and an empty set leaves an empty cell.
                int i = 0;
                for (String serverTarget : serverTargets) {
                    builder.append(serverTarget);
                    i++;
                    if (i < serverTargets.size())
                        builder.append(ARG_SEPARATOR);
                }
            }
            columnValues.add(builder.toString());

            builder = new StringBuilder("");
            Set<String> clusterTargets = libraryDeploymentInformation.getClusterTargets();
            if (!clusterTargets.isEmpty()) {
                int i = 0;
                for (String clusterTarget : clusterTargets) {
                    builder.append(clusterTarget);
                    i++;
                    if (i < clusterTargets.size())
                        builder.append(ARG_SEPARATOR);
                }
            }
            columnValues.add(builder.toString());
        }

        StringBuilder builder = new StringBuilder("");
        // Dependent applications are joined the same way and fill the last cell for every library,
        // whether it is all-target or not.
        Set<String> applicationIDs = libraryDeploymentInformation.getDependentApplications();
        if (!applicationIDs.isEmpty()) {
            int i = 0;
            for (String applicationID : applicationIDs) {
                builder.append(applicationID);
                i++;
                if (i < applicationIDs.size())
                    builder.append(ARG_SEPARATOR);
            }
        }
        columnValues.add(builder.toString());

        resultTable.addRow(columnValues);
    }
}
