/*
 * Declares the command-line options shared by web engine encoding commands on top of the parent's
 * options. A charset argument is required. Exactly one mode must be chosen from default, co and
 * forced. The url, req and res flags are independent, and an optional virtual host name can be
 * given. Subclasses read these option names to decide which encoding setting to change.
 */
package jeus.tool.console.command.web;

import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.JeusMessage_WebCommands;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

abstract public class AbstractEncodingCommand extends WebEngineAbstractCommand {
    protected static final String ENCODING_OPTION_NAME = "encoding";
    protected static final String DEFAULT_OPTION_NAME = "default";
    protected static final String CLIENT_OVERRIDE_OPTION_NAME = "co";
    protected static final String FORCED_OPTION_NAME = "forced";
    protected static final String REQUEST_URL_ENCODING_OPTION_NAME = "url";
    protected static final String REQUEST_ENCODING_OPTION_NAME = "req";
    protected static final String RESPONSE_ENCODING_OPTION_NAME = "res";

    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        ArgumentOption charsetEncoding = new ArgumentOption(ENCODING_OPTION_NAME,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2500));
        charsetEncoding.setRequired(true);
        charsetEncoding.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2501));
        options.addOption(charsetEncoding);

        // In commons-cli an OptionGroup is mutually exclusive, so giving both -default and -forced
        // is a parse error.
        OptionGroup optionGroup = new OptionGroup();
        Option defaultCharsetEncoding = new Option(DEFAULT_OPTION_NAME, false,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2502));
        optionGroup.addOption(defaultCharsetEncoding);

        Option clientOverrideEncoding = new Option(CLIENT_OVERRIDE_OPTION_NAME, false,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2503));
        optionGroup.addOption(clientOverrideEncoding);

        Option forcedCharsetEncoding = new Option(FORCED_OPTION_NAME, false,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2504));
        optionGroup.addOption(forcedCharsetEncoding);

        // Marking the group required means one of the three modes must be present; together with
        // exclusivity, exactly one is accepted.
        optionGroup.setRequired(true);
        options.addOptionGroup(optionGroup);

        // These three flags are outside any group, so any combination of them, including none, is
        // allowed.
        Option requestUrlEncoding = new Option(REQUEST_URL_ENCODING_OPTION_NAME, false,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2505));
        Option requestEncoding = new Option(REQUEST_ENCODING_OPTION_NAME, false,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2506));
        Option responseEncoding = new Option(RESPONSE_ENCODING_OPTION_NAME, false,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2507));

        options.addOption(requestUrlEncoding);
        options.addOption(requestEncoding);
        options.addOption(responseEncoding);

        // The vh option takes a value, is not required, and, unlike the other names, is not
        // exposed as a constant.
        Option virtualHostOption = new Option("vh", true,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
        virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
        options.addOption(virtualHostOption);

        return options;
    }

}
