/*
 * Implements the remove-virtual-host console command, which deletes a named virtual host from the
 * web engine of each target server. run checks the name once, against the first target server.
 * Then, under an exclusive configuration lock, it removes the host from every target server's web
 * engine, collects one virtual-host query per server and saves the editing domain with those
 * queries. After the change is reflected into the result, the container's modify observer for that
 * host name is removed. checkOptionValidness rejects reserved host names and unknown names, and
 * through checkRefApplications it also rejects names that a deployed application still references.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.engine.WebContainer;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveVirtualHostCommand extends WebEngineAbstractCommand {
    /* argument option names. */
    private static final String VIRTUAL_HOST_NAME_OPTION_NAME = "name";

    public String getSecurity() {
        return getName();
    }

    @SuppressWarnings("static-access")
    public Options getOptions() {
        Options options = super.getOptions();

        // Marked required, so run reads the host name without a null check.
        ArgumentOption virtualHostNameOption = new ArgumentOption(VIRTUAL_HOST_NAME_OPTION_NAME,
                getMessage(JeusMessage_WebCommands.RemoveVhost_1302));
        virtualHostNameOption.setRequired(true);
        virtualHostNameOption.setArgName(getMessage(JeusMessage_WebCommands.RemoveVhost_1303));
        options.addOption(virtualHostNameOption);

        return options;
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        String targetName = getTargetName(cli, true);
        List<String> serverNames = getTargetServerNames(cli, targetName);

        String nameToBeRemoved = cli.getOptionValue(VIRTUAL_HOST_NAME_OPTION_NAME);

        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);
            try {
                // get current domain type
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

                // get(0) needs a non-empty server list, and validation uses only this first
                // server, so the host is not checked on the other servers before removal.
                final String representativeServerName = serverNames.get(0);
                ServerType targetServerType = findServerType(currentDomainType, representativeServerName);
                checkOptionValidness(currentDomainType, targetServerType, nameToBeRemoved);

                List<String> changeList = new ArrayList<String>();
                for (String serverName : serverNames) {
                    targetServerType = findServerType(currentDomainType, serverName);

                    assert (targetServerType != null);

                    // Removal goes through the iterator, so the live list changes without
                    // ConcurrentModificationException; only the first host with an exactly
                    // matching name is removed, and a server without such a host is left as it is.
                    Iterator<VirtualHostType> iterator = targetServerType.getWebEngine().getVirtualHost().iterator();
                    while (iterator.hasNext()) {
                        VirtualHostType virtualHostType = iterator.next();
                        if (!virtualHostType.getVirtualHostName().equals(nameToBeRemoved)) {
                            continue;
                        }
                        iterator.remove();
                        break;
                    }
                    // A query is added for every server, whether or not a host was removed from
                    // it.
                    changeList.add(getVirtualHostQuery(serverName));
                }
                // The collected per-server queries are passed to saveDomainType together with the
                // edited domain.
                configMBean.saveDomainType(currentDomainType, changeList);

                reflectConfigurationChanges(configMBean, result);

                /* Remove the modify observer of the removed virtual host. */
                WebContainer.getInstance().getContainerManager().removeVirtualHostTypeModifyObserver(nameToBeRemoved);

            } catch (Throwable th) {
                // Discards the uncommitted edits before rethrowing, but only while this user still
                // holds the lock.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable throwable) {
            // When handleThrowable returns, execution continues, so the post message that points
            // to the show command with -vh is set after a failure as well.
            handleThrowable(throwable);
        }

        result.setPostMessage(JeusMessage_WebCommands.General_11,
                new ShowWebEngineConfigurationCommand().getName() + " -vh");

        return result;
    }

    private void checkOptionValidness(DomainType currentDomainType, ServerType targetServerType,
            String inputVirtualHostName) throws CommandException {

        // Reserved host names are refused before any lookup; the comparison is exact, so the same
        // name written in different letter case passes this check.
        if ("DEFAULT_HOST".equals(inputVirtualHostName)) {
            throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveVhost_1307));
        } else if ("SYSTEM_HOST".equals(inputVirtualHostName)) {
            throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveVhost_1306));
        }

        // check for virtual host with the specified name is existed?
        if (targetServerType.isSetWebEngine()) {
            // A server with no web engine falls through to the not-found error at the end.
            WebContainerType webEngineType = targetServerType.getWebEngine();
            for (VirtualHostType virtualHostType : webEngineType.getVirtualHost()) {
                if (inputVirtualHostName.equals(virtualHostType.getVirtualHostName())) {
                    // Even a host that exists can be removed only if no deployment points at it;
                    // otherwise checkRefApplications throws.
                    checkRefApplications(currentDomainType, inputVirtualHostName);
                    return;
                }
            }
        }
        // Reached when the server has no web engine or has no host with exactly this name.
        throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveVhost_1308));
    }

    private void checkRefApplications(DomainType currentDomainType, String inputVirtualHostName)
            throws CommandException {
        DeployedApplicationsType deployedApplications = currentDomainType.getDeployedApplications();

        // A missing or empty deployed-applications section means nothing can reference the host,
        // so the check passes.
        if (deployedApplications == null) {
            return;
        }
        if (!deployedApplications.isSetDeployedApplication()) {
            return;
        }
        // The scan covers every deployment in the domain, not only those on the target servers,
        // and any target-server entry that names this virtual host blocks removal.
        for (DeployedApplicationType deployedApplicationType : deployedApplications.getDeployedApplication()) {
            List<ApplicationTargetType> targetServers = deployedApplicationType.getTargetServer();
            for (ApplicationTargetType serverTargetType : targetServers) {
                if (serverTargetType.isSetVirtualHost()) {
                    if (serverTargetType.getVirtualHost().equals(inputVirtualHostName)) {
                        throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveVhost_1309));
                    }
                }
            }
        }
    }

    public String[] getAliases() {
        return new String[] { "rmvh" };
    }

    public String getName() {
        return "remove-virtual-host";
    }

    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.RemoveVhost_1301);
    }
}
