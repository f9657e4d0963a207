/*
 * Turns on the web, EJB and JMS engines in the stored domain configuration of the target servers.
 * run checks that at least one engine option was given and takes the exclusive configuration lock.
 * It sets the chosen flags to true on each server's entry in the editing copy of the domain, saves
 * once, and reports how the change was applied. If anything fails after locking, the edit is
 * cancelled while this user still holds the lock.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class EnableEnginesCommand extends AbstractEngineCommand {
    private static final String COMMAND_NAME = "enable-engines";

    public EnableEnginesCommand() {
    }

    /**
     * Adds the force-lock flag, read as "f" in run, to the parent's options.
     */
    public Options getOptions() {
        Options options = super.getOptions();

        addForceLockOptions(options);

        return options;
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        ServerGroupOptionParser optionParser = new ServerGroupOptionParser(cli).invoke();
        List<String> targetServerNames = optionParser.getTargetServerNames();

        boolean allOption = cli.hasOption("all");
        boolean webOption = cli.hasOption("web");
        boolean ejbOption = cli.hasOption("ejb");
        boolean jmsOption = cli.hasOption("jms");

        // Fails before any configuration access if no engine option was passed.
        if (!allOption && !webOption && !ejbOption && !jmsOption) {
            throw new CommandException(getMessage(JeusMessage_Command._212, "all", "web",
                    "ejb", "jms"));
        }

        // Text for the final message, where "all" wins over the single options: all plus ejb gives
        // "All ".
        StringBuilder engines = new StringBuilder();
        if (allOption) {
            engines.append("All ");
        } else {
            if (webOption) {
                engines.append("Web ");
            }
            if (ejbOption) {
                engines.append("EJB ");
            }
            if (jmsOption) {
                engines.append("JMS ");
            }
        }

        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            boolean forceLock = cli.hasOption("f");
            // Locks before reading the editing domain; the f flag is passed through as the force
            // argument.
            configMBean.tryLockExclusive(forceLock);
            try {
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
                for (String serverName : targetServerNames) {
                    // Resolves the server by name in the editing domain, server templates
                    // included.
                    ServerType targetServerType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(serverName, currentDomainType);
                    assert targetServerType != null;

                    boolean hasSetUseWebEngine = targetServerType.isSetUseWebEngine();
                    boolean hasSetUseEjbEngine = targetServerType.isSetUseEjbEngine();
                    boolean hasSetUseJmsEngine = targetServerType.isSetUseJmsEngine();

                    if (allOption) {
                        // An engine flag is set to true when it is unset or false; an explicit
                        // true is not rewritten. An unset flag thus becomes explicitly true.
                        if ((hasSetUseWebEngine && !targetServerType.getUseWebEngine()) || !hasSetUseWebEngine) {
                            targetServerType.setUseWebEngine(true);
                        }
                        if ((hasSetUseEjbEngine && !targetServerType.getUseEjbEngine()) || !hasSetUseEjbEngine) {
                            targetServerType.setUseEjbEngine(true);
                        }
                        if ((hasSetUseJmsEngine && !targetServerType.getUseJmsEngine()) || !hasSetUseJmsEngine) {
                            targetServerType.setUseJmsEngine(true);
                        }
                        // Skips the single-engine checks for this server once all has been
                        // applied.
                        continue;
                    }
                    // Only the named engines are switched on; the others keep their present value,
                    // set or unset.
                    if (webOption && ((hasSetUseWebEngine && !targetServerType.getUseWebEngine()) || !hasSetUseWebEngine)) {
                        targetServerType.setUseWebEngine(true);
                    }
                    if (ejbOption && ((hasSetUseEjbEngine && !targetServerType.getUseEjbEngine()) || !hasSetUseEjbEngine)) {
                        targetServerType.setUseEjbEngine(true);
                    }
                    if (jmsOption && ((hasSetUseJmsEngine && !targetServerType.getUseJmsEngine()) || !hasSetUseJmsEngine)) {
                        targetServerType.setUseJmsEngine(true);
                    }
                }

                // All servers are saved in one call after the loop. An exception during editing
                // skips the save and cancels the edit.
                configMBean.saveDomainType(currentDomainType, new ArrayList<String>());
                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                // Only the lock owner cancels; the throwable is then passed on to the outer
                // handler.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable th) {
            handleThrowable(th);
        }
        // Lists the engines gathered above; for example, web and ejb give "Web EJB ".
        result.setMessage(getMessage(JeusMessage_Command._219, engines.toString()));

        return result;
    }

    public String getSimpleDescription() {
        return getMessage(JeusMessage_Command._209);
    }

    public String[] getAliases() {
        return new String[]{"engineon"};
    }

    public String getName() {
        return COMMAND_NAME;
    }
}
