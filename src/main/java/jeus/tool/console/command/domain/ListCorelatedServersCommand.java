/*
 * Lists the members that an SCF context currently reports as alive, as one console table. Without
 * the group option it reads the multi-domain context, and with it the cluster context for that
 * group name. Each alive member becomes one row holding its name, host and base port, start time,
 * sub-groups and state. The single table is returned inside the Result.
 */
package jeus.tool.console.command.domain;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import jeus.scf.MemberInfo;
import jeus.scf.SCFContext;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_SystemClusteringFrameworkCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ListCorelatedServersCommand extends AbstractUtilCommand {

    /**
     * Name of the optional group option. In run, a value picks the cluster context for that group,
     * and its absence picks the multi-domain context.
     */
    private static final String GROUP = "group";

    @Override
    public int getDescriptionMsgNumber() {
        return JeusMessage_SystemClusteringFrameworkCommands._100;
    }

    @Override
    public Options getOptions() {
        Options options = new Options();

        // The boolean argument true makes the option take a value, as in -group name.
        Option group = new Option(GROUP, true, getMessage(JeusMessage_SystemClusteringFrameworkCommands._101));
        group.setArgName(getMessage(JeusMessage_SystemClusteringFrameworkCommands._102));
        options.addOption(group);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "list-corelated-servers";
    }

    @Override
    public String getTemplateName() {
        return null;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        List<TabularData> tables = new LinkedList<>();

        String groupName = cli.getOptionValue(GROUP);
        // A null value means the option was not given, which selects the multi-domain context and
        // the ungrouped header.
        boolean grouped = groupName != null;
        SCFContext scf = grouped ? JEUSGroupManagementService.getClusterSCFContext(groupName) : JEUSGroupManagementService.getMultiDomainSCFContext();

        Set<MemberInfo> alives = scf.getCurrentAliveMembers();
        TabularData table = new TabularData();

        // The group header message gets groupName as its argument. In the ungrouped case the same
        // argument is passed, but it is null.
        table.setHeader(grouped ? JeusMessage_SystemClusteringFrameworkCommands._109 : JeusMessage_SystemClusteringFrameworkCommands._103, groupName);
        table.setDisplayNames(
                new int[]{JeusMessage_SystemClusteringFrameworkCommands._104, JeusMessage_SystemClusteringFrameworkCommands._105, JeusMessage_SystemClusteringFrameworkCommands._106, JeusMessage_SystemClusteringFrameworkCommands._107, JeusMessage_SystemClusteringFrameworkCommands._108});

        for (MemberInfo info : alives) {
            // Joins host and base port with a colon. For example, host h with base port 9736 gives
            // "h:9736".
            String address = info.getAddress().getHost() + ":" + info.getAddress().getBasePort();
            // The started time is treated as epoch milliseconds by Date and rendered with
            // Date.toString. Rows follow the iteration order of the returned set, because no
            // sorting is done here.
            table.addRow(info.getName(), address, new Date(info.getStartedTime()).toString(), info.getSubGroups().toString(), info.getState().toString());
        }

        // The list always holds exactly one table, even when no member is alive; in that case the
        // table has a header and column names but no rows.
        tables.add(table);

        result.setData(tables);
        return result;
    }
}
