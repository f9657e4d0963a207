package jeus.tool.console.executor.parser;

import jeus.tool.console.message.ConsoleMessageBundle;

import org.apache.commons.cli.Option;

/**
 * This class consider a space key as a assignment operator although cli
 * perceive a space as a argument delimiter
 */
public class ArgumentOption extends Option {
    private static final long serialVersionUID = 1L;

    public ArgumentOption(String opt, String description) {
        // No long name and it takes an argument, so its value can come from a bare positional
        // token.
        super(opt, null, true, description);

        // Missing-argument messages then show the option name.
        super.setArgName(opt);
    }

    public ArgumentOption(String opt, int msgNum, Object... args) {
        this(opt, ConsoleMessageBundle.getMessage(msgNum, args));
    }
}
