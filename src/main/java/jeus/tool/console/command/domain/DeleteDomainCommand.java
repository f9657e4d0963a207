/*
 * Console command that deletes a domain directory other than the one the console is attached to.
 * run validates the required domain name and requires a server connection. It refuses to delete
 * the current domain and checks that JEUS_HOME/domains/<name> exists and is accepted by
 * DomainUtil.isDomainDir. Unless -f is given, it asks for y/n confirmation on standard input, and
 * then removes the directory tree with deleteFiles. Each failed check ends the command with a
 * CommandException that carries a localized message.
 */
package jeus.tool.console.command.domain;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import jeus.server.util.DomainUtil;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DeleteDomainCommand extends AbstractDomainCommand {

    /**
     * Read once when the class loads; if jeus.home is unset, string concatenation yields a base
     * path that begins with the text null.
     */
    private static final String JEUS_HOME = System.getProperty("jeus.home");
    private static final String DOMAIN_BASE_DIR = JEUS_HOME + File.separator + "domains";
    private static final String fs = File.separator;

    private static final String OPTION_NAME_DOMAIN_NAME = "domain";
    private static final String OPTION_NAME_FORCE = "f";

    @Override
    public Options getOptions() {
        Options options = new Options();

        // OptionBuilder keeps its settings in static state until create builds the option and
        // resets the builder, so each group of calls must stay together directly before its
        // create.
        OptionBuilder.withArgName("domain-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("domain name");
        // isRequired makes commons-cli parsing fail when -domain is absent.
        OptionBuilder.isRequired();
        options.addOption(OptionBuilder.create(OPTION_NAME_DOMAIN_NAME));

        // The force flag takes no argument; run only tests whether it is present.
        OptionBuilder.withLongOpt("force");
        OptionBuilder.withDescription("force command");
        options.addOption(OptionBuilder.create(OPTION_NAME_FORCE));

        return options;

    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"deletedomain"};
    }

    @Override
    public String getName() {
        return "delete-domain";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._726);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        String domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
        if (domainName == null || domainName.length() == 0) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._713));
        }

        // Rejects any name containing a slash, backslash, colon, asterisk, question mark, quote,
        // angle bracket, pipe or dot, so values such as a/b or .. cannot name anything but one
        // directory under the domains folder; my.domain is refused as well.
        final String regex = ".*[\\\\/:*?\"<>|.].*";
        if (domainName.matches(regex)) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._773));
        }

        // Must be connected to a server
        if (!context.isConnected()) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._772));
        }

        // Cannot delete currently attached domain
        if (context.getDomainName().equals(domainName)) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._771));
        }

        // Domain must exist
        String domainDirpath = DOMAIN_BASE_DIR + fs + domainName;
        File domainDir = new File(domainDirpath);
        // Both tests must pass: the path must exist and DomainUtil must recognise it as a domain,
        // so an ordinary folder under domains is not removed.
        if (!domainDir.exists() || !DomainUtil.isDomainDir(domainDir)) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._724,
                    domainName));
        }

        boolean isForceCommand = cli.hasOption(OPTION_NAME_FORCE);
        // Get yes or no.
        if (!isForceCommand) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
                String answerDeleteDomain;
                // The prompt repeats until the answer is y or n in either case; any other input,
                // including an empty line, asks again.
                do {
                    System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._778,
                            domainName));
                    answerDeleteDomain = br.readLine();
                } while (!answerDeleteDomain.equalsIgnoreCase("y") && !answerDeleteDomain.equalsIgnoreCase("n"));

                // A refusal ends the command with a CommandException, so nothing is deleted and no
                // success result is returned.
                if (answerDeleteDomain.equalsIgnoreCase("n")) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._779));
                }
            } catch (IOException e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._780));
            }

        }

        // Reached only after every check has passed and, unless -f was given, after an explicit y.
        deleteFiles(domainDir);
        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._728));
        result.setTemplate(SimpleMessageTemplate.class.getName());

        return result;
    }

    /**
     * Deletes depth-first, removing plain files at once and directories only after their contents,
     * because File.delete removes a directory only when it is empty.
     */
    private void deleteFiles(File file) {
        if (!file.isDirectory()) {
            file.delete();
            return;
        }

        // An empty directory skips the loop and is deleted directly below.
        if (file.isDirectory() && file.list().length != 0) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFiles(f);
            }
        }

        file.delete();
    }
}
