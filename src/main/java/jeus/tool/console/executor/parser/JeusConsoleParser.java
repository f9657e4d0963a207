/*
 * Parses a console command's tokens with a commons-cli PosixParser, and treats ArgumentOption
 * entries as positional values filled from the tokens left over after flag parsing. Properties can
 * also supply option values; they are first reduced to entries named by an option. The flow is:
 * split the options, parse flags and properties, check that the leftover tokens can cover the
 * unset required positional options, hand tokens to positional options in turn, reject any
 * surplus, and then enforce required option groups. It changes CommandLine and Option members
 * through reflection with setAccessible.
 */
package jeus.tool.console.executor.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

import jeus.tool.console.executor.ConsoleException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

/**
 * JeusConsoleParser wraps a PosixParser of the org.apache.commons.cli package.
 * this class has the responsibility of parsing command's argument through the command line interface.
 */
public class JeusConsoleParser {
    /**
     * One parser is reused for every parse call, including its processArgs for positional values.
     */
    private PosixParser parser;

    public JeusConsoleParser() {
        parser = new PosixParser();
    }

    public CommandLine parse(Options options, String[] arguments, java.util.Properties properties) throws ParseException {
        if (properties != null) {
            // From here on, only entries keyed by an option's short or long name remain.
            properties = getValidProperties(properties, options);
        }

        Options argumentOptions = new Options();
        Options nonArgumentOptions = new Options();
        for (Option option : options.getOptions()) {
            // Plain options go to the flag parser. An ArgumentOption goes there as well when
            // properties hold its short name, so the property value is applied, yet it stays in
            // argumentOptions so a positional token can still replace it.
            if (option instanceof ArgumentOption == false) {
                nonArgumentOptions.addOption(option);
            } else if (option instanceof ArgumentOption) {
                if (properties != null && properties.containsKey(option.getOpt())) {
                    nonArgumentOptions.addOption(option);
                }
                argumentOptions.addOption(option);
            }
        }

        // Tokens that match no flag stay in the argument list for positional assignment.
        CommandLine cli = parser.parse(nonArgumentOptions, arguments, properties);

        List<String> argumentList = cli.getArgList();
        int argsCount = argumentList.size();
        // Each required positional option not already set takes its arg count from the leftover
        // tokens. Example: with 2 tokens and required unset options a, b, c of one arg each, the
        // count goes 1, 0, -1, and c is reported missing.
        for (Option option : argumentOptions.getOptions()) {
            if (option.isRequired() && !cli.hasOption(option.getOpt())) {
                argsCount -= option.getArgs();
            }
            if (argsCount < 0) {
                throw new MissingArgumentException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_15, option.getArgName()));
            }
        }

        // Tokens are consumed in the order getOptions returns the positional options, and
        // assignment stops once the tokens run out.
        ListIterator<String> argumentIterator = argumentList.listIterator();
        for (Option option : argumentOptions.getOptions()) {
            if (!argumentIterator.hasNext()) {
                break;
            }
            // A value that came from properties is cleared and the option removed, so the token
            // replaces it instead of being added beside it.
            if (properties != null && properties.containsKey(option.getOpt())) {
                clearValues(option);
                removeOption(cli, option);
            }

            try {
                // A missing value is ignored for optional options and rethrown for required ones.
                parser.processArgs(option, argumentIterator);
                addOption(cli, option);
            } catch (MissingArgumentException e) {
                if (option.isRequired()) {
                    throw e;
                }
            }
        }

        // Surplus tokens are joined with ", ", so x and y become "x, y" in the Jeusadmin_17 error.
        StringBuffer sb = new StringBuffer();
        while (argumentIterator.hasNext()) {
            sb.append(argumentIterator.next());
            if (argumentIterator.hasNext()) {
                sb.append(", ");
            }
        }

        if (sb.length() > 0) {
            throw new ParseException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_17, sb.toString()));
        }

        // This marks which member of each group ended up set, including positional ones added by
        // reflection, so the check below can see them.
        for (Option option : options.getOptions()) {
            OptionGroup optionGroup = options.getOptionGroup(option);
            if (optionGroup != null && cli.hasOption(option.getOpt())) {
                optionGroup.setSelected(option);
            }
        }

        for (Option option : options.getOptions()) {
            OptionGroup optionGroup = options.getOptionGroup(option);
            // The first required group with no member set is reported alone in a
            // MissingOptionException.
            if (optionGroup != null && optionGroup.isRequired() && optionGroup.getSelected() == null) {
                List  missingOptions = new ArrayList();
                missingOptions.add(optionGroup);
                throw new MissingOptionException(missingOptions);
            }
        }

        return cli;
    }

    /**
     * In the Properties argument, the key can be set with short option format or long option format.
     * <p/>
     * For each option, the entry whose key is the short option name is kept;
     * otherwise the entry whose key is the long option name is kept.
     * Entries matching no option are dropped.
     */
    Properties getValidProperties(Properties properties, Options options) {
        // Example: for an option s with long name server and properties {server=a, x=b}, the
        // result is {server=a}, and x is dropped.
        Properties valids = new Properties();
        for (Option option : options.getOptions()) {
            String opt = option.getOpt();
            String longOpt = option.getLongOpt();
            if (properties.containsKey(opt)) {
                valids.put(opt, properties.getProperty(opt));
            } else if (longOpt != null && properties.containsKey(longOpt)) {
                valids.put(longOpt, properties.getProperty(longOpt));
            }
        }
        return valids;
    }

    @SuppressWarnings("unchecked")
    private void addOption(CommandLine cli, Option option) {
        // The addOption method is looked up on cli's runtime class, and any reflection failure is
        // wrapped in a ConsoleException.
        Class<? extends CommandLine> clazz = cli.getClass();
        try {
            Method addOptionMethod =
                    clazz.getDeclaredMethod("addOption", new Class[]{org.apache.commons.cli.Option.class});
            addOptionMethod.setAccessible(true);
            addOptionMethod.invoke(cli, new Object[]{option});
        } catch (Exception e) {
            throw new ConsoleException("Fail to invoke addOption", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void removeOption(CommandLine cli, Option option) {
        Class<? extends CommandLine> clazz = cli.getClass();

        try {
            // The private options list is edited in place, and the last entry with a matching
            // short name is removed.
            Field options = clazz.getDeclaredField("options");
            options.setAccessible(true);
            List<Option> optionList = (List<Option>) options.get(cli);

            Option match = null;
            for (Option optInList : optionList) {
                if (optInList.getOpt().equals(option.getOpt())) {
                    match = optInList;
                }
            }

            if (match != null) {
                optionList.remove(match);
            }
        } catch (Exception e) {
            throw new ConsoleException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void clearValues(Option option) {
        Class<? extends Option> clazz = option.getClass();
        // The clearValues method is looked up on Option itself when the option is an
        // ArgumentOption; any other class is searched as it is.
        if (clazz == ArgumentOption.class) {
            clazz = (Class<? extends Option>) clazz.getSuperclass();
        }
        try {
            Method clearValues = clazz.getDeclaredMethod("clearValues");
            clearValues.setAccessible(true);
            clearValues.invoke(option);
        } catch (Exception e) {
            throw new ConsoleException(e);
        }
    }
}
