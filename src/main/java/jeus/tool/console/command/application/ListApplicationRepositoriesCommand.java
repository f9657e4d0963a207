/*
 * Implements the list-application-repositories command on top of the configuration display
 * command. It accepts no options. process writes each application repository entry in the domain
 * configuration as one row of a single-column table.
 */
package jeus.tool.console.command.application;

import java.util.List;

import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.configuration.ShowConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.xml.binding.jeusDD.ApplicationRepositoryType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ListApplicationRepositoriesCommand extends ShowConfigurationCommand {

    public ListApplicationRepositoriesCommand()
    {
    }

    @Override
    public Options getOptions() {
        // An empty option set means the parser below has nothing to read.
        return new Options();
    }

    @Override
    public String[] getAliases() {
        return new String[] {"listapprepos"};
    }

    @Override
    public String getName() {
        return "list-application-repositories";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._211);
    }

    @Override
    protected AbstractCommand.OptionParser getOptionParser(CommandLine cli) {
        // This anonymous parser's invoke parses nothing and simply returns itself, because the
        // command has no options to extract.
        return new AbstractCommand.OptionParser(cli) {
            @Override
            public AbstractCommand.OptionParser invoke() throws CommandException {
                return this;
            }
        };
    }

    @Override
    protected Result process(AbstractCommand.OptionParser optionParser, DomainType domainType) throws CommandException {
        Result result = new Result();
        TabularData tabularData = new TabularData();
        result.setTable(tabularData);

        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._247));
        tabularData.setDisplayNames(new String[] {
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._248)
        });

        // When the domain has no repositories element, the table keeps its title and header but
        // has no rows.
        ApplicationRepositoryType applicationRepositoryType = domainType.getApplicationRepositories();
        if (applicationRepositoryType != null) {
            List<String> applicationRepositories = applicationRepositoryType.getApplicationRepository();
            // Rows follow the order of the configured list, one per entry, and duplicate entries
            // appear as duplicate rows.
            for (String applicationRepository : applicationRepositories) {
                tabularData.addRow(new Object[] {applicationRepository});
            }
        }

        return result;
    }
}
