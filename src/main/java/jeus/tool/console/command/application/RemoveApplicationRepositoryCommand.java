/*
 * Removes one entry from the domain's list of application repository directories, or shows the
 * current list when no removable path is given. `ApplicationPathOptionParser` validates the
 * `-path` argument on disk and replaces it with the repository path that the domain service
 * reports as registered. `process` then matches that path against the `DomainType` repository
 * entries and edits the list in place. Whether anything was removed decides if the returned
 * wrapper reports a REMOVE or a SHOW.
 */
package jeus.tool.console.command.application;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.xml.binding.jeusDD.ApplicationRepositoryType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveApplicationRepositoryCommand extends DynamicConfigurationCommand {

    private static final String APP_REPOSITORY_PATH_OPTION_NAME = "path";

    @Override
    public Options getOptions(Options options) {
        ArgumentOption appRepositoryPathOption = new ArgumentOption(APP_REPOSITORY_PATH_OPTION_NAME, JeusMessage_ApplicationCommands.RemoveApplicationRepository_1301);
        appRepositoryPathOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RemoveApplicationRepository_1302));
        options.addOption(appRepositoryPathOption);

        options = appendOptions(options);
        return options;
    }

    @Override
    public String[] getAliases() {
        return new String[] {"rmapprepo", "removeapprepo", "uninstallapps"};
    }

    @Override
    public String getName() {
        return "remove-application-repository";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplications_403);
    }

    /**
     * Supplies the changes query recorded after a successful removal; for this command it is the
     * empty string.
     */
    private String getQuery() {
        return "";
    }

    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_10));
        configResult.setAction(Action.REMOVE);

        // The cast holds because `getOptionParser` always creates an
        // `ApplicationPathOptionParser`.
        ApplicationPathOptionParser applicationPathOptionParser = (ApplicationPathOptionParser) optionParser;
        String appRepositoryPath = applicationPathOptionParser.getApplicationRepoPath();

        // strip a trailing separator
        if (appRepositoryPath != null && appRepositoryPath.endsWith(File.separator)) {
            // Only one trailing separator is removed. For example, "/apps/repo/" has its last '/'
            // at index 10, which gives "/apps/repo". A lone "/" becomes empty and so falls through
            // to the show branch.
            int idx = appRepositoryPath.lastIndexOf(File.separator);
            appRepositoryPath = appRepositoryPath.substring(0, idx);
        }

        ApplicationRepositoryType applicationRepositoryType = domainType.getApplicationRepositories();
        // When the domain has no repositories element at all, this is an error rather than a plain
        // listing.
        if (applicationRepositoryType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplications_401));
        }

        List<String> applicationRepositoryList = applicationRepositoryType.getApplicationRepository();
        if (appRepositoryPath != null && !appRepositoryPath.isEmpty()) {
            File removeFile = new File(appRepositoryPath);

            boolean remove = false;
            for (String applicationRepository : applicationRepositoryList) {
                File file = new File(applicationRepository);
                // Paths are compared as `File` objects rather than as raw strings. On a match the
                // stored string is kept so that `remove(Object)` deletes exactly that list entry;
                // if several entries match, the last one found is used.
                if (file.equals(removeFile)) {
                    appRepositoryPath = applicationRepository;
                    remove = true;
                }
            }

            if (remove) {
                applicationRepositoryList.remove(appRepositoryPath);
                // Once the last repository is removed, the whole repositories element is set to
                // null instead of being left as an empty list.
                if (applicationRepositoryList.isEmpty()) {
                    domainType.setApplicationRepositories(null);
                }

                configResult.addChangesQuery(getQuery());
                configResult.addShowCommand(getName());
                configResult.addShowCommand(new ListApplicationRepositoriesCommand().getName());
            } else {
                // No entry matched, so nothing is changed: the result turns into a notice plus a
                // listing of the current repositories.
                configResult.setAction(Action.SHOW);
                configResult.addNoticeMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplications_402));

                Map<String, Object> configValues = new HashMap<String, Object>();
                configResult.setCurrentConfigs(configValues);

                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._221), applicationRepositoryList);
            }
        } else {
            // With no usable path, the command only lists the configured repositories.
            configResult.setAction(Action.SHOW);

            Map<String, Object> configValues = new HashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);

            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._221), applicationRepositoryList);
        }

        return configResult;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new ApplicationPathOptionParser(cli);
    }

    private class ApplicationPathOptionParser extends DynamicConfigurationOptionParser {
        private String applicationRepoPath = null;

        protected ApplicationPathOptionParser(CommandLine cli) {
            super(cli);
        }

        public String getApplicationRepoPath() {
            return applicationRepoPath;
        }

        @Override
        public ApplicationPathOptionParser invoke() throws CommandException {
            // The base parser handles the shared options first. The path checks then run in a
            // fixed order: the path must exist, be absolute and be a directory.
            super.invoke();

            if (cli.hasOption(APP_REPOSITORY_PATH_OPTION_NAME)) {
                try {
                    applicationRepoPath = cli.getOptionValue(APP_REPOSITORY_PATH_OPTION_NAME);
                } catch (Exception e) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_08), e);
                }

                File file = new File(applicationRepoPath);
                if (!file.exists()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_04, applicationRepoPath));
                } else if (!file.isAbsolute()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_05, applicationRepoPath));
                } else if (!file.isDirectory()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.Application_09, applicationRepoPath));
                }

                DomainApplicationManagementService domainApplicationManagementService = DomainApplicationManagementService.getInstance();
                // A null answer means the service does not know this repository. Otherwise the
                // service's form of the path replaces the user's text, and that form is what
                // `process` compares against.
                String repoPath = domainApplicationManagementService.hasThisApplicationRepository(applicationRepoPath);
                if (repoPath == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplications_402));
                }

                applicationRepoPath = repoPath;
            }
            return this;
        }
    }
}
