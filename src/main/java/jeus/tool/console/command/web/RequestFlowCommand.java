/*
 * Shows the chain of components that would handle a request path on a target server, as one
 * arrow-joined line. On the admin server the query goes to the web container service with the
 * target name; elsewhere it goes to the local web engine MBean. A missing or empty result turns
 * into a not-found message that names the path.
 */
package jeus.tool.console.command.web;

import java.util.List;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * <UL>
 * <LI>command: show-request-processing-flow</LI>
 * </UL>
 *
 */
public class RequestFlowCommand extends WebEngineAbstractCommand {

    private static final String URL_PATTERN_OPT_NAME = "path";
    private static final String HOST_NAME_OPT_NAME = "hostname";

    /**
     * OptionBuilder keeps its settings in static state until create() consumes them, so each
     * option's withArgName, hasArg and withDescription calls must come directly before its own
     * create call.
     */
    @SuppressWarnings("static-access")
    @Override
    public Options getOptions() {
        // Only the primary options are used, so this read-only query adds none of the lock-related
        // options that the configuration-editing commands get from getOptions.
        final Options options = super.getPrimaryOptions();
        OptionBuilder.withArgName(this.getMessage(JeusMessage_WebCommands.RequestFlow_502));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(this.getMessage(JeusMessage_WebCommands.RequestFlow_503));
        final Option urlPatternOption = OptionBuilder.create(URL_PATTERN_OPT_NAME);
        // -path is mandatory, while -hostname is optional and passes through as null when absent.
        urlPatternOption.setRequired(true);
        options.addOption(urlPatternOption);

        OptionBuilder.withArgName(this.getMessage(JeusMessage_WebCommands.RequestFlow_504));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(this.getMessage(JeusMessage_WebCommands.RequestFlow_505));
        final Option hostNameOption = OptionBuilder.create(HOST_NAME_OPT_NAME);
        options.addOption(hostNameOption);
        return options;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getSecurity() {
        return this.getName();
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        final Result result = new Result();
        final String targetName = this.getTargetName(cli, false);
        String urlPattern = cli.getOptionValue(URL_PATTERN_OPT_NAME);
        final String hostName = cli.getOptionValue(HOST_NAME_OPT_NAME);
        List<String> actionResult = null;

        // A leading slash is added when missing, so "index.jsp" is queried as "/index.jsp" and
        // shown that way in the not-found message.
        if (!urlPattern.startsWith("/")) {
            urlPattern = "/" + urlPattern;
        }
        try {
            // The admin server can reach any target through the web container service, while other
            // servers query their own web engine by target name.
            if (this.isAdminServer()) {
                final WebContainerServiceMBean webContainerServiceMBean = this.getWebContainerServiceMBean();
                actionResult = webContainerServiceMBean.getRequestProcessingFlow(targetName, urlPattern, hostName);
            } else {
                final WebEngineMoMBean webEngineMoMBean = this.getLocalWebEngineMBean(targetName);
                actionResult = webEngineMoMBean.getRequestProcessingFlow(urlPattern, hostName);
            }
        } catch (final Throwable th) {
            this.handleThrowable(th);
        }

        // actionResult is still null when neither MBean call assigned a list, and that case yields
        // the not-found message.
        final String message = this.convertListToString(actionResult, urlPattern);
        result.setTemplate(SimpleMessageTemplate.class.getName());
        result.setMessage(message);

        return result;
    }

    @Override
    public String getTemplateName() {
        // Matches the template that run sets on the result.
        return SimpleMessageTemplate.class.getName();
    }


    /**
     * Joins the flow steps with arrows, or returns a not-found message when there are none.
     */
    private String convertListToString(final List<String> src, final String urlPattern) {

        // A null list and an empty list are treated alike, and both produce the message with the
        // normalized path.
        if (src == null || src.isEmpty()) {
            return this.getMessage(JeusMessage_WebCommands.RequestFlow_506, urlPattern);
        }

        final StringBuilder buffer = new StringBuilder();

        // The arrow goes only between elements, so ["A", "B", "C"] becomes "A -> B -> C" and a
        // single element has no arrow.
        for (int i = 0; i < src.size(); i++) {
            final String element = src.get(i);
            buffer.append(element);
            if (i < src.size() - 1) {
                buffer.append(" -> ");
            }
        }

        return buffer.toString();
    }

    @Override
    public String[] getAliases() {
        // Short alias accepted in place of the full command name.
        return new String[] { "reqflow" };
    }


    @Override
    public String getName() {
        return "show-request-processing-flow";
    }


    @Override
    public String getSimpleDescription() {
        return this.getMessage(JeusMessage_WebCommands.RequestFlow_501);
    }
}
