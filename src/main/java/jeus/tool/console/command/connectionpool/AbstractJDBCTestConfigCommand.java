/*
 * Declares the test-data-source-config console command: its name, its aliases, its security key,
 * and a required id option naming the JDBC data source, leaving execution to subclasses.
 */
package jeus.tool.console.command.connectionpool;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * AbstractJDBCTestConfigCommand provides functions to test whether the configuration values of a JDBC data source are valid.
 *
 */
public abstract class AbstractJDBCTestConfigCommand extends AbstractConnectionPoolCommand
{
    @Override
    public Options getOptions()
    {
        Options options = new Options();
        Option idOption = new Option("id", true, "JDBC data source ID");
        idOption.setArgName("data-source-id");
        // Marking id as required makes commons-cli reject the command line before execution when
        // no data source ID is given.
        idOption.setRequired(true);
        options.addOption(idOption);
        return options;
    }

    @Override
    public String getSecurity()
    {
        // As with the pool info command, the security key is the command name itself.
        return getName();
    }

    @Override
    public String[] getAliases()
    {
        return new String[]{"testdsconf", "testdsconfig", "testdscfg"};
    }

    @Override
    public String getName()
    {
        return "test-data-source-config";
    }

    @Override
    public String getSimpleDescription()
    {
        return "test configuration validity of JDBC data source";
    }
}
