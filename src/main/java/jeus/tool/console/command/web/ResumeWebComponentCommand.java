/*
 * Resumes a servlet in a given web context and reports the outcome in separate success and failure
 * tables. After validating the context and servlet options, the command asks the web container
 * service on the admin server for a map of results split by outcome. On other servers it resumes
 * the servlet through the local web module MBean and builds the same two maps itself. Both paths
 * feed convertMapToTabular, only non-empty tables are returned, and the post message depends on
 * whether a context was given.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.management.j2ee.WebModuleMBean;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.tool.console.command.application.ApplicationInfoCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * <UL>
 * <LI>command: resume-web-component</LI>
 * </UL>
 *
 */
public class ResumeWebComponentCommand extends WebEngineAbstractCommand {

    private static final String CONTEXT_LONG_OPTION_NAME = "context";
    private static final String SERVLET_LONG_OPTION_NAME = "servlet";
    private static final String SERVLET_OPTION_NAME = "svl";

    /**
     * Keys of the outer map returned by the web container service's resumeServlet, which select
     * the succeeded and failed entries.
     */
    String ACTION_SUCCESS = "SUCCEEDED";
    String ACTION_FAIL = "FAILDED";


    @Override
    public Options getOptions() {
        final Options options = super.getPrimaryOptions();

        // The group holds only the servlet option and is required, so -svl is mandatory. -ctx is
        // added outside the group and its presence is checked in run.
        final OptionGroup optionGroup = new OptionGroup();
        optionGroup.setRequired(true);
        final Option context = new Option("ctx", CONTEXT_LONG_OPTION_NAME, true,
                this.getMessage(JeusMessage_WebCommands.Resume_202));
        context.setArgName(this.getMessage(JeusMessage_WebCommands.Resume_205));
        options.addOption(context);

        final Option servlet = new Option(SERVLET_OPTION_NAME, SERVLET_LONG_OPTION_NAME, true,
                this.getMessage(JeusMessage_WebCommands.Resume_203));
        servlet.setArgName(this.getMessage(JeusMessage_WebCommands.Resume_206));
        optionGroup.addOption(servlet);
        options.addOptionGroup(optionGroup);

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
    public String[] getAliases() {
        return new String[] { "webresume" };
    }


    @Override
    public String getName() {
        return "resume-web-component";
    }


    @Override
    public String getSimpleDescription() {
        return this.getMessage(JeusMessage_WebCommands.Resume_201);
    }


    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        final Result result = new Result();
        final List<TabularData> resultData = new ArrayList<TabularData>();
        final TabularData successData = new TabularData();
        final TabularData failureData = new TabularData();

        successData.setTitle(this.getMessage(JeusMessage_WebCommands.Resume_208));
        failureData.setTitle(this.getMessage(JeusMessage_WebCommands.Resume_209));
        final String targetName = this.getTargetName(cli, false);
        final String webContext = cli.getOptionValue("ctx");
        final String webServlet = cli.getOptionValue(SERVLET_OPTION_NAME);
        // -ctx without -svl and -svl without -ctx are each rejected with their own message before
        // any MBean is contacted.
        if (webServlet == null) {
            if (webContext != null) {
                throw new CommandException(this.getMessage(JeusMessage_WebCommands.Resume_220, webContext));
            }
        } else {
            if (webContext == null) {
                throw new CommandException(this.getMessage(JeusMessage_WebCommands.Resume_221));
            }
        }

        // Column headers are set only when a servlet is given, with the same four columns for both
        // tables.
        if (webServlet != null) {
            successData.setDisplayNames(new String[] { this.getMessage(JeusMessage_CommandDisplayNames._600),
                    this.getMessage(JeusMessage_CommandDisplayNames._601), this.getMessage(JeusMessage_CommandDisplayNames._602),
                    this.getMessage(JeusMessage_CommandDisplayNames._604) });
            failureData.setDisplayNames(new String[] { this.getMessage(JeusMessage_CommandDisplayNames._600),
                    this.getMessage(JeusMessage_CommandDisplayNames._601), this.getMessage(JeusMessage_CommandDisplayNames._602),
                    this.getMessage(JeusMessage_CommandDisplayNames._604) });
        }

        try {
            if (this.isAdminServer()) {
                final WebContainerServiceMBean webContainerServiceMBean = this.getWebContainerServiceMBean();

                Map<String, Map<String, String>> actionResultMap = null;
                if (webServlet != null) {
                    // The returned map is keyed by ACTION_SUCCESS and ACTION_FAIL, and each inner
                    // map goes to its own table, with an extra message for the success rows.
                    actionResultMap = webContainerServiceMBean.resumeServlet(targetName, webContext, webServlet);
                }

                if (actionResultMap != null) {
                    this.convertMapToTabular(actionResultMap.get(ACTION_SUCCESS), successData, webContext, webServlet,
                            this.getMessage(JeusMessage_WebCommands.Resume_216));
                    this.convertMapToTabular(actionResultMap.get(ACTION_FAIL), failureData, webContext, webServlet);
                }
            } else {
                // The local path builds the same outcome maps, keyed by target name, so both
                // tables are filled the same way as on the admin server.
                final Map<String, String> succeededServerInfos = new HashMap<String, String>();
                final Map<String, String> failedServerInfos = new HashMap<String, String>();

                if (webServlet != null) {
                    final WebModuleMBean webModule = this.getLocalWebModuleMBean(webContext);
                    // A false return from the web module is reported as a failure row with a
                    // message naming the servlet, rather than as an exception.
                    if (webModule.resumeServlet(webServlet)) {
                        succeededServerInfos.put(targetName, webServlet);
                    } else {
                        failedServerInfos.put(targetName, this.getMessage(JeusMessage_WebCommands.Resume_217, webServlet));
                    }
                }
                this.convertMapToTabular(succeededServerInfos, successData, webContext, webServlet,
                        this.getMessage(JeusMessage_WebCommands.Resume_216));
                this.convertMapToTabular(failedServerInfos, failureData, webContext, webServlet);
            }
        } catch (final Throwable th) {
            this.handleThrowable(th);
        }

        // Tables without rows are left out, so a run that only succeeded returns just the success
        // table.
        if (!successData.getRows().isEmpty()) {
            resultData.add(successData);
        }
        if (!failureData.getRows().isEmpty()) {
            resultData.add(failureData);
        }

        result.setData(resultData);
        result.setMessage(this.getMessage(JeusMessage_WebCommands.General_08, this.getName()));
        // With a context the user is pointed to the application info command, and otherwise to the
        // engine configuration view with -cn.
        if (webContext != null) {
            result.setPostMessage(JeusMessage_WebCommands.General_09, new ApplicationInfoCommand().getName());
        } else {
            result.setPostMessage(JeusMessage_WebCommands.General_10, new ShowWebEngineConfigurationCommand().getName() + " -cn");
        }
        return result;
    }

}
