/*
 * Shared base for domain administration commands. It obtains a proxy to the current server's
 * configuration manager MBean, activates pending configuration, and turns the domain-level outcome
 * into a one-column table. It also supplies helpers for logging, error wrapping, a force-lock
 * option and message lookup. Results are rendered with the table template, which matches the
 * tabular data built here.
 */
package jeus.tool.console.command.domain;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.config.ConfigurationType;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainAdminCommands;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Admin;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * The abstract command class for domain commands
 */
public abstract class AbstractDomainAdminCommand implements Command {
    /**
     * One static logger is shared by every subclass, so all domain commands log under the same
     * category.
     */
    protected final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.command.domain");
    protected final static String FORCELOCK_OPTION_NAME = "f";
    protected final static String FORCELOCK_LONG_OPTION_NAME = "forceLock";

    protected ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
        // Looks up the local MBean server connection and finds the configuration manager
        // registered for the server this code runs in. It then wraps that manager in a typed
        // proxy; the false argument asks for a proxy without notification broadcaster support.
        MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        ObjectName objectName = JMXUtility.queryConfigurationManager(localMBeanServer, JeusEnvironment.getCurrentServerName());
        return MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, objectName, ConfigurationManagerMBean.class, false);
    }

    /**
     * A CommandException is rethrown unchanged and is not logged. Any other throwable is logged
     * with the command name, then rethrown as a CommandException that carries its message and
     * keeps it as the cause.
     */
    final void handleThrowable(Throwable th) throws CommandException {
        if (th instanceof CommandException) {
            throw (CommandException) th;
        }
        logError(getName(), th);
        throw new CommandException(th.getMessage(), th);
    }

    /**
     * Adds a no-argument -f / --forceLock flag. With null input a new Options set is created;
     * otherwise the caller's set is changed and returned.
     */
    protected Options addForceLockOptions(Options options) {
        Options returnOptions;
        if (options == null) {
            returnOptions = new Options();
        } else {
            returnOptions = options;
        }
        Option forceLock = new Option(FORCELOCK_OPTION_NAME, FORCELOCK_LONG_OPTION_NAME, false, getMessage(JeusMessage_DomainConfigurationCommands._14));
        returnOptions.addOption(forceLock);
        return returnOptions;
    }

    final void logError(String commandName, Throwable th) {
        logger.log(JeusMessage_Admin._1106_LEVEL, JeusMessage_Admin._1106, commandName, th);
    }

    final void logError(String commandName, String err) {
        logger.log(JeusMessage_Admin._1107_LEVEL, JeusMessage_Admin._1107, commandName, err);
    }

    /* package */
    void reflectConfigurationChanges(ConfigurationManagerMBean configMBean, Result r) {
        List<TabularData> resultData = new ArrayList<TabularData>();
        TabularData configurationChangeTable = new TabularData();
        configurationChangeTable.setTitle(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_6));
        configurationChangeTable.setDisplayNames(new String[]{getMessage(JeusMessage_CommandDisplayNames._607)});
        resultData.add(configurationChangeTable);

        // activate() applies the pending configuration and returns a change record keyed by
        // configuration type. Only the domain record is reported here.
        Map<ConfigurationType, ConfigurationChange> configurationChangeMap = configMBean.activate();
        ConfigurationChange configurationChange = configurationChangeMap.get(ConfigurationType.DOMAIN_TYPE);

        // A missing result is marked pending before the switch, so the switch does not receive
        // null.
        if (configurationChange.getResult() == null) {
            configurationChange.setPending();
        }

        // Each listed outcome adds exactly one row. A result not listed here leaves the table with
        // only its title and header.
        switch (configurationChange.getResult()) {
            case EMPTY:
                configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_1));
                break;
            case FAILED:
                // A failed activation is written to the log as well as shown in the table.
                String errMsg = getMessage(JeusMessage_DomainAdminCommands.DomainCommon_2);
                logError(getName(), errMsg);
                configurationChangeTable.addRow(errMsg);
                break;
            case ACTIVATED:
                configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_3));
                break;
            case PENDING:
                configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_4));
                break;
            case PARTIALLY_ACTIVATED:
                configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_5));
                break;
        }

        r.setData(resultData);
    }

    protected static String getMessage(int messageId) {
        return ConsoleMessageBundle.getMessage(messageId);
    }

    protected static String getMessage(int messageId, Object... args) {
        return ConsoleMessageBundle.getMessage(messageId, args);
    }

    /**
     * Messages are looked up in argument order; with no IDs the list is empty.
     */
    protected static List<String> getMessages(int... messageIds) {
        List<String> result = new LinkedList<String>();
        for (int messageId : messageIds) {
            result.add(ConsoleMessageBundle.getMessage(messageId));
        }
        return result;
    }

    @Override
    public String getTemplateName() {
        return TableTemplate.class.getName();
    }
}
