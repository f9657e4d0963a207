/*
 * Reloads one web context, named by the required -ctx option. When isAdminServer holds, the reload
 * goes through the web container service for the target's servers; otherwise it runs on a single
 * local web engine. Both paths fill a map from server name to failure message: the admin path
 * takes the map the service returns, and the local path records its own JeusException under the
 * target name. An empty map yields a plain success message, and any entries are shown in a
 * three-column table built by convertMapToTabular.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;
import jeus.util.JeusException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ReloadContextCommand extends WebEngineAbstractCommand {
    private static final String CONTEXT_OPTION_NAME = "ctx";

    public ReloadContextCommand() {
    }

    @Override
    public Options getOptions() {
        // OptionBuilder keeps its settings in static state until create is called. The argument
        // name, hasArg and description calls therefore have to run directly before create for them
        // to land on the -ctx option.
        Options options = super.getPrimaryOptions();
        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.Reload_302));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.Reload_303));
        Option contextNameOption = OptionBuilder.create(CONTEXT_OPTION_NAME);
        contextNameOption.setRequired(true);

        options.addOption(contextNameOption);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String targetName = getTargetName(cli, false);
        String contextName = cli.getOptionValue(CONTEXT_OPTION_NAME);
        // Starts empty, so the success branch below is taken when the local reload returns without
        // throwing. The admin branch replaces it with the service's own map.
        Map<String, String> failedServerInfos = new HashMap<String, String>();
        try {
            if (isAdminServer()) {
                WebContainerServiceMBean webContainerServiceMBean = getWebContainerServiceMBean();
                failedServerInfos = webContainerServiceMBean.reloadContext(targetName, contextName);
            } else {
                WebEngineMoMBean webEngineMoMBean = getLocalWebEngineMBean(targetName);
                try {
                    webEngineMoMBean.reloadContext(contextName);
                } catch (JeusException e) {
                    // Only a JeusException becomes a table row; any other throwable from the
                    // reload escapes to the outer catch and handleThrowable.
                    failedServerInfos.put(targetName, e.getMessage());
                }
            }
        } catch (Throwable th) {
            handleThrowable(th);
        }

        if (failedServerInfos.isEmpty()) {
            result.setTemplate(SimpleMessageTemplate.class.getName());
            result.setMessage(getMessage(JeusMessage_WebCommands.Reload_304));
        } else {
            List<TabularData> resultData = new ArrayList<TabularData>();
            TabularData tableData = new TabularData();
            resultData.add(tableData);

            result.setTemplate(TableTemplate.class.getName());
            tableData.setTitle(getMessage(JeusMessage_WebCommands.Reload_305));
            tableData.setDisplayNames(new String[] {getMessage(JeusMessage_CommandDisplayNames._610), getMessage(JeusMessage_CommandDisplayNames._611), getMessage(JeusMessage_CommandDisplayNames._612)});

            // Each map entry is turned into a row of the three-column table; the context name and
            // a null are passed along with the map to the shared converter.
            convertMapToTabular(failedServerInfos, tableData, contextName, null);
            result.setData(resultData);
        }

        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] {"webreload", "reloadctx"};
    }

    @Override
    public String getName() {
        return "reload-web-context";
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.Reload_301);
    }
}
