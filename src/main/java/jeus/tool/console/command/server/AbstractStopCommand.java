/*
 * Shares stop options among subclasses. appendStopTimeoutOptions registers mutually exclusive
 * force, graceful and timeout options. StopOptionParser turns a parsed command line into a
 * shutdown timeout, a list of target servers and an optional cluster name. A subclass calls invoke
 * once before reading the getters.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Abstract class for common use between stop commands
 *
 */
public abstract class AbstractStopCommand extends AbstractServerCommand implements Command
{
    protected static final String OPTION_NAME_FORCE = "f";
    protected static final String OPTION_NAME_FORCE_L = "force";

    protected static final String OPTION_NAME_GRACEFUL = "g";
    protected static final String OPTION_NAME_GRACEFUL_L = "graceful";

    protected static final String OPTION_NAME_TIMEOUT = "to";
    protected static final String OPTION_NAME_TIMEOUT_L = "shutdowntimeout";

    /**
     * The three options share one group, so commons-cli accepts at most one of them. Only the
     * timeout option takes an argument, shown as timeout in help.
     */
    public void appendStopTimeoutOptions(Options options)
    {
        OptionGroup optionGroup = new OptionGroup();

        optionGroup.addOption(new Option(OPTION_NAME_FORCE, OPTION_NAME_FORCE_L, false,
                                         ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_401)));
        optionGroup.addOption(new Option(OPTION_NAME_GRACEFUL, OPTION_NAME_GRACEFUL_L, false,
                                         ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_410)));
        Option timoutOption = new Option(OPTION_NAME_TIMEOUT, OPTION_NAME_TIMEOUT_L, true,
                                         ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_402));
        timoutOption.setArgName("timeout");
        optionGroup.addOption(timoutOption);

        options.addOptionGroup(optionGroup);
    }

    protected class StopOptionParser extends AbstractCommand.OptionParser
    {
        private final List<String> targetServerNames = new ArrayList<>();
        /**
         * Mixes a duration and mode markers in one long, so callers must check for -2, -1 and 0
         * before treating it as a duration.
         */
        private long shutdownTimeout;
        private String clusterName;

        public StopOptionParser(CommandLine cli)
        {
            super(cli);
        }

        @Override
        public StopOptionParser invoke() throws CommandException
        {
            // check for shutdown timeout
            if (cli.hasOption(OPTION_NAME_TIMEOUT))
            {
                // The parsed value must be positive, because zero and negative numbers are
                // reserved for the mode values set below.
                shutdownTimeout = validateLongOption(OPTION_NAME_TIMEOUT);
                if (shutdownTimeout <= 0)
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._119));
            }
            else if (cli.hasOption(OPTION_NAME_FORCE))
            {
                // force shutdown
                shutdownTimeout = -2L;
            }
            else if (cli.hasOption(OPTION_NAME_GRACEFUL))
            {
                // graceful shutdown without timeout
                shutdownTimeout = 0L;
            }
            else
            {
                // graceful shutdown with the default timeout
                shutdownTimeout = -1L;
            }

            // check for no of servers which are to be shut down
            if (cli.hasOption("servers"))
            {
                // The whole list is rejected if it names the server this command runs on. The
                // check runs before any name is added, so a failure leaves the target list empty.
                // For example, on server das a list of s1 and das fails, while s1 and s2 passes.
                List<String> serverNames = getListOption("servers");
                for (String serverName : serverNames)
                {
                    String dasName = AbstractStopCommand.this.getServerName();
                    if (dasName.equals(serverName))
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._104));
                }
                targetServerNames.addAll(serverNames);
            }

            // cluster for which all servers will be shut downed
            if (cli.hasOption("cluster"))
            {
                // Servers and cluster may both be given; the parser stores both and leaves
                // combining them to the subclass. getClusterName stays null when the option is
                // absent.
                clusterName = cli.getOptionValue("cluster");
                // validate
                if (clusterName == null || clusterName.length() == 0)
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._323));
            }
            return this;
        }

        public List<String> getTargetServerNames()
        {
            return targetServerNames;
        }

        public long getShutdownTimeout()
        {
            return shutdownTimeout;
        }

        public String getClusterName()
        {
            return clusterName;
        }
    }
}
