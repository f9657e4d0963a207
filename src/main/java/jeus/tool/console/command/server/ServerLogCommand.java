/*
 * Implements the server-log console command, which copies a log extract from a running server to
 * this machine and prints it. The nested parser checks the -basetime, -endtime and -line
 * combinations and normalizes times to "yyyy.MM.dd HH:mm:ss". run then asks the server's MBean to
 * write a temporary log file covering that range or line count. FileSynchronizer pulls that file
 * into a local temp path, and each line becomes a result message. Both temporary files are removed
 * in a finally block whether or not the transfer succeeded.
 */
package jeus.tool.console.command.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.security.base.SecurityCommonService;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.util.HostInfo;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ServerLogCommand extends AbstractServerCommand {
    /**
     * The parser below tests the same names as string literals, so renaming a constant alone does
     * not change what it checks.
     */
    protected static final String OPTION_NAME_BASE_TIME_OPTION = "basetime";
    protected static final String OPTION_NAME_END_TIME_OPTION = "endtime";
    protected static final String OPTION_NAME_LINE_OPTION = "line";

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        String[] aliases = new String[] { "serverlog" };
        return aliases;
    }

    @Override
    public String getName() {
        return "server-log";
    }

    /**
     * Starts from the inherited server option and adds three argument-taking options. The help
     * text lists the two accepted time formats that validateTimeOption enforces.
     */
    @Override
    public Options getOptions() {
        Options options = getServerOption();

        OptionBuilder.withArgName("base-time");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("base time to get log\n" + "input format is \"yyyy.MM.dd HH:mm:ss\" or \"HH:mm:ss\"");
        options.addOption(OptionBuilder.create(OPTION_NAME_BASE_TIME_OPTION));

        OptionBuilder.withArgName("end-time");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("end time to get log\n" + "input format is \"yyyy.MM.dd HH:mm:ss\" or \"HH:mm:ss\"");
        options.addOption(OptionBuilder.create(OPTION_NAME_END_TIME_OPTION));

        OptionBuilder.withArgName("number-of-line");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("number of lines to get the log");
        options.addOption(OptionBuilder.create(OPTION_NAME_LINE_OPTION));
        return options;
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._229);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // Parsing and validation happen before any remote call, so a bad combination of options
        // fails without touching the server.
        ServerLogOptionParser optionParser = new ServerLogOptionParser(cli).invoke();
        String serverName = optionParser.getServerName();
        String baseTime = optionParser.getBaseTimeOptions();
        String endTime = optionParser.getEndTimeOptions();
        // Unset options arrive as null times and a line count of 0, and are passed to getServerLog
        // in that form.
        int numberOfLine = optionParser.getLineOptions();

        String tempLogFileName = null;
        String sourceLogFile = null;
        J2EEServerMBean server = null;
        try {
            ServerContext serverContext = JeusEnvironment.currentServerContext();
            HostInfo serverHostInfo = serverContext.getServerHostInfo(serverName);

            // The temp file is created only to reserve a unique name in the server context's tmp
            // directory. It is deleted at once so that receiveFile can write to that path.
            File f = File.createTempFile("temp", "LogFile", new File(serverContext.getTmpDirPath()));
            tempLogFileName = f.getPath();
            f.delete();

            server = getJ2EEServerMBean(serverName);
            // The server writes the selected log range to a file on its own host and returns that
            // file's path, which is the source for the transfer below.
            sourceLogFile = server.getServerLog(baseTime, endTime, numberOfLine);
            FileSynchronizer fileSynchronizer =
                    FileSynchronizer.getInstance(serverHostInfo, SecurityCommonService.getCurrentSubject());
            // The transfer runs under the current security subject against the host info of the
            // named server.
            fileSynchronizer.receiveFile(sourceLogFile, tempLogFileName);

            List<String> logText = getLogText(tempLogFileName);
            for (String text : logText)
                result.addMessage(text);

            // The post message reports whether any lines were found for the server.
            if (!logText.isEmpty()) {
                result.setPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._227, serverName));
            } else {
                result.setPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._228, serverName));
            }
        } catch (IOException e) {
            // The IOException message is reused when it has one; otherwise the CommandException
            // only wraps the cause.
            if (e.getMessage() != null) {
                throw new CommandException(e.getMessage(), e);
            } else {
                throw new CommandException(e);
            }
        } finally {
            // Cleanup asks the server to drop its temporary log only if the MBean was obtained.
            // The local copy is deleted whenever its path was reserved, so a failure at any later
            // step still removes what was made.
            if (server != null) {
                server.removeTempServerLog(sourceLogFile);
            }
            if (tempLogFileName != null) {
                File f = new File(tempLogFileName);
                f.delete();
            }
        }

        return result;
    }

    /**
     * Reads the local copy line by line into a list. If an exception occurs, the lines collected
     * up to that point are returned.
     */
    private List<String> getLogText(String filename) {
        List<String> result = new ArrayList<String>();
        try {
            FileInputStream fis = new FileInputStream(filename);
            Scanner s = new Scanner(fis);
            // hasNext looks for a further token, so reading stops once only whitespace remains in
            // the file.
            while (s.hasNext()) {
                String text = s.nextLine();
                result.add(text);
            }
            s.close();
            fis.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Collects and validates the command's options. invoke must run before the getters, which
     * otherwise return null or 0.
     */
    protected class ServerLogOptionParser extends AbstractCommand.OptionParser {
        private String serverName;
        private String baseTimeOptions;
        private String endTimeOptions;
        private int lineOptions;

        protected ServerLogOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public ServerLogOptionParser invoke() throws CommandException {
            // Rules checked when -endtime is given: it needs -basetime, it cannot be combined with
            // -line, both values must have the same length, full timestamps must share one date,
            // and the base must not be later than the end.
            if (cli.hasOption("endtime")) {
                if (!cli.hasOption("basetime") && !cli.hasOption("line"))
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._231));
                if (cli.hasOption("line"))
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._232));
                // At this point -basetime is known to be present, because the two checks above
                // rejected every case without it.
                if (cli.getOptionValue("basetime").length() != cli.getOptionValue("endtime").length())
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._233));
                // Both lengths are already equal, so this branch is for two full 19-character
                // timestamps. Splitting on the space isolates the date part for comparison.
                if ((cli.getOptionValue("basetime").length() == 19) && (cli.getOptionValue("endtime").length() == 19)) {
                    String[] baseTime = cli.getOptionValue("basetime").split(" ");
                    String[] endTime = cli.getOptionValue("endtime").split(" ");
                    String baseDate = baseTime[0];
                    String endDate = endTime[0];
                    if (!baseDate.equals(endDate))
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._234));
                }
                // A plain string comparison works because both values have the same fixed-width
                // layout. For example, "10:00:00" against "09:30:00" compares '1' with '0', gives
                // a positive result and is rejected.
                if (cli.getOptionValue("basetime").compareTo(cli.getOptionValue("endtime")) > 0)
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._235));
            }
            // The ordering checks above use the raw option text. The calls below validate each
            // value's format and store the normalized form.
            if (cli.hasOption("server")) {
                serverName = validateRunningServerName();
            }
            if (cli.hasOption("basetime")) {
                baseTimeOptions = validateTimeOption(cli.getOptionValue("basetime"));
            }
            if (cli.hasOption("endtime")) {
                endTimeOptions = validateTimeOption(cli.getOptionValue("endtime"));
            }
            if (cli.hasOption("line")) {
                lineOptions = validatePositiveIntegerOption("line");
            }
            return this;
        }

        public String getServerName() {
            return serverName;
        }

        public String getBaseTimeOptions() {
            return baseTimeOptions;
        }

        public String getEndTimeOptions() {
            return endTimeOptions;
        }

        public int getLineOptions() {
            return lineOptions;
        }

        /**
         * Accepts a 19-character "yyyy.MM.dd HH:mm:ss" or an 8-character "HH:mm:ss". Any other
         * length, or a part failing the date or time checks, raises the format error.
         */
        private String validateTimeOption(String option) throws CommandException {
            if (option.length() == 19) {
                String[] time = option.split(" ");
                if ((time.length != 2) || !dateValidation(time[0]) || !timeValidation(time[1]))
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._230));
            } else if (option.length() == 8) {
                if (!timeValidation(option)) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._230));
                }
                // A time-only value gets the current local date prefixed, so every stored time has
                // the 19-character full form.
                option = (new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis()))) + " " + option;
            } else
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._230));
            return option;
        }

        /**
         * Splits on literal dots and requires four, two and two digit parts. The numeric ranges
         * are then checked; a non-numeric part raises the format error instead of returning false.
         */
        private boolean dateValidation(String date) throws CommandException {
            try {
                String[] temp = date.split("\\.");
                if ((temp.length != 3) || (temp[0].length() != 4) || (temp[1].length() != 2) || (temp[2].length() != 2))
                    return false;
                int integer1 = Integer.valueOf(temp[0]);
                int integer2 = Integer.valueOf(temp[1]);
                int integer3 = Integer.valueOf(temp[2]);
                if ((integer1 < 0) || (integer2 <= 0) || (integer2 > 12) || (integer3 <= 0) || (integer3 > 31))
                    return false;
            } catch (NumberFormatException e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._230));
            }
            return true;
        }

        /**
         * Splits on colons and requires three two-digit parts within the numeric bounds tested
         * below. A non-numeric part raises CommandException rather than returning false.
         */
        private boolean timeValidation(String time) throws CommandException {
            try {
                String[] temp = time.split(":");
                if ((temp.length != 3) || (temp[0].length() != 2) || (temp[1].length() != 2) || (temp[2].length() != 2))
                    return false;
                int integer1 = Integer.valueOf(temp[0]);
                int integer2 = Integer.valueOf(temp[1]);
                int integer3 = Integer.valueOf(temp[2]);
                if ((integer1 < 0) || (integer1 > 24) || (integer2 < 0) || (integer2 > 60) || (integer3 < 0) || (integer3 > 60))
                    return false;
            } catch (NumberFormatException e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._230));
            }
            return true;
        }
    }
}
