/*
 * Collects statistics trees in parallel, either from one named server or from every live server in
 * the domain. run submits one StatisticTreeCallable per server to the system thread pool, passing
 * along the caller's security subject. It then waits for the results in submission order and adds
 * each returned table to the Result. Any failure while waiting aborts the whole command with a
 * CommandException.
 */
package jeus.tool.console.command.monitoring;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_MonitoringCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ListStatisticsCommand implements Command {
    final String SERVER_OPT = "server";

    @Override
    public Options getOptions() {
        Options options = new Options();

        Option server = new Option(SERVER_OPT, true, ConsoleMessageBundle.getMessage(
          JeusMessage_MonitoringCommands.ListStatistics_01
        ));
        server.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_30));
        options.addOption(server);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate("jeus.tool.console.template.ListStatisticsTemplate");
        List<String> serverNames = new ArrayList<String>();
        // With -server, only that server is queried. Otherwise the list comes from the alive
        // servers in the domain, and an empty list leaves the result without tables.
        if (cli.hasOption(SERVER_OPT)) {
            serverNames.add(cli.getOptionValue(SERVER_OPT));
        }else {
            serverNames = ManagedServerManager.aliveServerNamesInDomain();
        }
        ManagedThreadPool threadPool = ManagedThreadPoolFactory.getSystemThreadPool();
        List<Future<TabularData>> statisticTreeFutures = new ArrayList<Future<TabularData>>();
        // The subject is read on the calling thread and handed to each task, because the tasks run
        // on pool threads.
        Subject subject = SecurityCommonService.getCurrentSubject();
        try {
            // All tasks are submitted before any get, so the servers are queried concurrently
            // rather than one after another.
            for (String serverName : serverNames) {
                statisticTreeFutures.add(threadPool.submit(new StatisticTreeCallable(serverName, subject)));
            }
            for (Future<TabularData> future : statisticTreeFutures) {
                // The 60-second limit applies to each get separately, and the waits happen one
                // after another. With three servers the loop can wait up to about 180 seconds.
                // Tables appear in server-list order.
                result.addTable(future.get(60L, TimeUnit.SECONDS));
            }
        } catch (Exception e) {
            throw new CommandException(e);
        }
        return result;

    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "list-statistics";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.ListStatistics_02);
    }

    @Override
    @Deprecated
    public String getDetailedDescription() {
        return null;
    }

    @Override
    public String getTemplateName() {
        return null;
    }
}
