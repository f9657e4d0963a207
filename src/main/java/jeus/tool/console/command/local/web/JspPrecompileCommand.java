/*
 * Builds and dispatches a JSP precompile request. getOptions declares the console options. run
 * validates them and turns them into a single "_server_jspc" command line, which it hands to
 * ConsoleContext.run. makeConcanatedFilePaths reads a local list file into the ';'-joined value
 * used by the -l or -e argument, so only the file's contents, not its path, travel in the command
 * string. Exactly one of -ctx or -id must be given, and at most one of -l or -e.
 */
package jeus.tool.console.command.local.web;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.web.WebEngineAbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class JspPrecompileCommand extends WebEngineAbstractCommand {
    /**
     * These short option names are read from the parsed CommandLine in run and also written back
     * into the forwarded command string, so renaming one changes both sides.
     */
    private static final String JSP_FILE_LIST_FILE_OPTION_NAME = "l";
    private static final String EXCLUDED_JSP_FILE_LIST_FILE_OPTION_NAME = "e";
    private static final String APPLICATION_ID_OPTION_NAME = "id";

    @Override
    public Options getOptions() {
        Options options = new Options();
        // OptionBuilder keeps its settings in static state that create() consumes and resets. Each
        // withArgName/hasArg/withDescription sequence must therefore stay directly before its own
        // create() call, or the settings attach to the wrong option.
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2452));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2453));
        options.addOption(OptionBuilder.create("server"));

        // Because this group is required, commons-cli rejects a command line that has neither -ctx
        // nor -id. As with any option group, it also rejects one that has both.
        OptionGroup requiredOptionGroup = new OptionGroup();
        requiredOptionGroup.setRequired(true);

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2454));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2455));
        Option contextNameOption = OptionBuilder.create("ctx");
        requiredOptionGroup.addOption(contextNameOption);

        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.JspPrecompile_2464));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.JspPrecompile_2465));
        Option applicationIdOption = OptionBuilder.create(APPLICATION_ID_OPTION_NAME);
        requiredOptionGroup.addOption(applicationIdOption);

        // This group is optional: -l (the files to compile) and -e (the files to leave out) may
        // both be omitted, but giving both is rejected at parse time.
        OptionGroup optionGroup = new OptionGroup();
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2456));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2457));
        Option jspFileListFileOption = OptionBuilder.create(JSP_FILE_LIST_FILE_OPTION_NAME);
        optionGroup.addOption(jspFileListFileOption);

        // This option is built directly rather than through OptionBuilder, and like the others it
        // takes one argument.
        Option excludedJspFilesOption = new Option(EXCLUDED_JSP_FILE_LIST_FILE_OPTION_NAME, true, ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2458));
        excludedJspFilesOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2459));
        optionGroup.addOption(excludedJspFilesOption);

        options.addOptionGroup(requiredOptionGroup);
        options.addOptionGroup(optionGroup);

        return options;
    }

    @Override
    public String getSecurity() {
        // The security key is the command name, "precompile-jsp".
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        String targetName = getTargetNameFromConsoleContext(cli, context);
        String contextName = cli.getOptionValue("ctx");
        String applicationID = cli.getOptionValue(APPLICATION_ID_OPTION_NAME);

        // Example: target "server1", -ctx "/app" and a list file holding "a.jsp" and "b.jsp"
        // produce "_server_jspc -target server1 -ctx /app -l a.jsp;b.jsp".
        StringBuilder builder = new StringBuilder("_server_jspc");
        builder.append(" ")
          .append("-")
          .append("target")
          .append(" ")
          .append(targetName);

        // Only one of these branches can apply, because the required group admits exactly one of
        // the two options.
        if (cli.hasOption("ctx")) {
            builder.append(" ")
              .append("-")
              .append("ctx")
              .append(" ")
              .append(contextName);
        } else if (cli.hasOption(APPLICATION_ID_OPTION_NAME)) {
            builder.append(" ")
              .append("-")
              .append(APPLICATION_ID_OPTION_NAME)
              .append(" ")
              .append(applicationID);
        }

        if (cli.hasOption(JSP_FILE_LIST_FILE_OPTION_NAME)) {
            File listFile = new File(cli.getOptionValue(JSP_FILE_LIST_FILE_OPTION_NAME));
            // Both checks run before the file is read, so a missing path and a directory each get
            // their own message instead of an IOException from FileReader.
            if (!listFile.exists()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2460));
            }
            if (!listFile.isFile()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2461));
            }

            builder.append(" ")
              .append("-")
              .append(JSP_FILE_LIST_FILE_OPTION_NAME)
              .append(" ")
              .append(makeConcanatedFilePaths(listFile));
        } else if (cli.hasOption(EXCLUDED_JSP_FILE_LIST_FILE_OPTION_NAME)) {
            File listFile = new File(cli.getOptionValue(EXCLUDED_JSP_FILE_LIST_FILE_OPTION_NAME));
            if (!listFile.exists()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2462));
            }
            if (!listFile.isFile()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2463));
            }

            builder.append(" ")
                    .append("-")
                    .append(EXCLUDED_JSP_FILE_LIST_FILE_OPTION_NAME)
                    .append(" ")
                    .append(makeConcanatedFilePaths(listFile));
        }

        // The assembled string is run as another console command, and its Result is returned
        // unchanged.
        return context.run(String.valueOf(builder));
    }

    /**
     * Reads listFile line by line, trims each line, and joins the lines with ';'. An empty file
     * yields "". A blank line still adds an empty entry, so "a.jsp", "", "b.jsp" becomes
     * "a.jsp;;b.jsp".
     */
    private String makeConcanatedFilePaths(File listFile) throws CommandException {
        List<String> compileList = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(listFile));
            String line = reader.readLine();
            while (line != null) {
                line = line.trim();
                compileList.add(line);
                line = reader.readLine();
            }
        } catch (IOException e) {
            // Read failures are wrapped, so the caller sees a CommandException carrying the
            // IOException text.
            throw new CommandException(e.toString(), e);
        } finally {
            if (reader != null) {
                try {
                    // The reader is closed in finally, so it is released on both success and
                    // failure. An error from close is ignored because the lines have already been
                    // read.
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        StringBuilder filePaths = new StringBuilder();
        for (String filePath : compileList) {
            filePaths.append(filePath)
              .append(";");
        }
        // drop the trailing separator
        if (filePaths.length() > 0) {
            filePaths.deleteCharAt(filePaths.length() - 1);
        }

        return filePaths.toString();
    }

    @Override
    public String[] getAliases() {
        // "jspc" is an alias for the same command.
        return new String[]{"jspc"};
    }

    @Override
    public String getName() {
        return "precompile-jsp";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.JspPrecompile_2451);
    }
}
