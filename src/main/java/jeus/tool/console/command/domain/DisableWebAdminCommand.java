/*
 * Console command that turns off the domain's enable-webadmin setting through the configuration
 * manager MBean. run takes the exclusive edit lock, forced when -f is given, and reads the editing
 * DomainType. When the flag is explicitly false, it returns with an already-disabled message;
 * otherwise it writes false, saves the domain and calls reflectConfigurationChanges with the
 * result. An inner finally calls cancel while this user holds the lock, and the outer catch sends
 * any Throwable to handleThrowable.
 */
package jeus.tool.console.command.domain;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_DomainAdminCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class DisableWebAdminCommand extends AbstractDomainAdminCommand {
    @Override
    public Options getOptions() {
        // Only the options from addForceLockOptions are declared; run reads the one named f.
        return addForceLockOptions(new Options());
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        result.setTemplate(TableTemplate.class.getName());
        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);
            try {
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

                Boolean enableWebadmin = currentDomainType.getEnableWebadmin();
                // Only an explicit false counts as already disabled; a missing value falls
                // through, and false is written explicitly.
                if (enableWebadmin != null && !enableWebadmin) {
                    result.setMessage(getMessage(JeusMessage_DomainAdminCommands.DisableWebadmin_202));
                    return result;
                }

                currentDomainType.setEnableWebadmin(false);

                List<String> changeList = new ArrayList<String>();
                // The change list holds a single empty string rather than a named section.
                changeList.add("");
                configMBean.saveDomainType(currentDomainType, changeList);
                reflectConfigurationChanges(configMBean, result);
            } finally {
                // Also runs on the early return; cancel is called only when the current user holds
                // the lock.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
            }
        } catch (Throwable th) {
            handleThrowable(th);
        }
        // Skipped by the early return, which keeps its own message.
        result.setMessage(getMessage(JeusMessage_DomainAdminCommands.DisableWebadmin_203));
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "suspend-webadmin", "webadminoff" };
    }

    @Override
    public String getName() {
        return "disable-webadmin";
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_DomainAdminCommands.DisableWebadmin_201);
    }

    @Override
    public String getDetailedDescription() {
        return getSimpleDescription();
    }

    @Override
    public String getTemplateName() {
        // The template name is this command's class name, while run sets TableTemplate on the
        // result.
        return getClass().getName();
    }
}
