/*
 * Implements the console command that opens a node manager connection and records it on the
 * console context for later node manager commands. getOptions declares the command-line switches.
 * run takes host, port and domain from those switches, prompting for any that is absent, and uses
 * the plain connection type unless another is given. For the ssl type it resolves the domain,
 * initialises encryption from the domain's security directory and temporarily overrides the client
 * SSL system properties, which a finally block puts back once the connection attempt ends. A
 * successful connect stores the NMClient, address, port, domain and type under context keys.
 */
package jeus.tool.console.command.local.nodemanager;

import java.io.IOException;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class NMConnectCommand implements Command {
    /**
     * run looks each option up by these short names, so changing one here also changes the
     * command-line switch the user must type.
     */
    protected final static String OPTION_NAME_DOMAIN_NAME = "domain";
    protected final static String OPTION_NAME_HOST_NAME = "h";
    protected final static String OPTION_NAME_PORT_NAME = "p";
    protected final static String OPTION_NAME_TYPE_NAME = "t";
    protected final static String OPTION_NAME_TRUSTSTORE_NAME = "ts";
    protected final static String OPTION_NAME_TRUSTSTORE_PASS_NAME = "tsp";

    /**
     * Builds a new Options set on each call. OptionBuilder holds its settings in static state
     * until create is called, so each withArgName/hasArg/withDescription sequence must end in its
     * own create before the next option starts. Domain, host and port are marked required; type
     * and the two truststore options are optional.
     */
    public Options getOptions() {
        Options options = new Options();

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1001));
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1002));
        options.addOption(OptionBuilder.create(OPTION_NAME_DOMAIN_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1003));
        OptionBuilder.withLongOpt("host");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1004));
        options.addOption(OptionBuilder.create(OPTION_NAME_HOST_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1005));
        OptionBuilder.withLongOpt("port");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1006));
        options.addOption(OptionBuilder.create(OPTION_NAME_PORT_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1007));
        OptionBuilder.withLongOpt("type");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1008));
        options.addOption(OptionBuilder.create(OPTION_NAME_TYPE_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1009));
        OptionBuilder.withLongOpt("truststoreFile");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1010));
        options.addOption(OptionBuilder.create(OPTION_NAME_TRUSTSTORE_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1011));
        OptionBuilder.withLongOpt("truststorePass");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1012));
        options.addOption(OptionBuilder.create(OPTION_NAME_TRUSTSTORE_PASS_NAME));

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }
    
    public String getName() {
        return "connect-nodemanager";
    }

    public String[] getAliases() {
        return new String[]{"connect-nm", "connectnm", "nm-connect", "nmconnect"};
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._501);
    }

    public String getDetailedDescription() {
        return getSimpleDescription();
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // Host, port and domain each come from their option when it is present, and otherwise from
        // an interactive prompt on the console context.
        String hostname;
        if (!cli.hasOption(OPTION_NAME_HOST_NAME)) {
            hostname = context.readLine(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1013));
        } else {
            hostname = cli.getOptionValue(OPTION_NAME_HOST_NAME);
        }

        String port;
        if (!cli.hasOption(OPTION_NAME_PORT_NAME)) {
            port = context.readLine(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1014));
        } else {
            port = cli.getOptionValue(OPTION_NAME_PORT_NAME);
        }

        String domainName;
        if (!cli.hasOption(OPTION_NAME_DOMAIN_NAME)) {
            domainName = context.readLine(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1015));
        } else {
            domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
        }

        String type;
        // Only the exact, case-sensitive value "ssl" triggers the SSL setup below. Any other
        // value, such as "SSL", skips that setup but is still passed unchanged to
        // NMClient.connect.
        if (cli.hasOption(OPTION_NAME_TYPE_NAME)) {
            type = cli.getOptionValue(OPTION_NAME_TYPE_NAME);
        } else {
            type = "plain";
        }

        // Empty strings mean "not overwritten"; the finally block restores a truststore property
        // only when the matching option caused it to be replaced.
        String originalUseSSL = "";
        String originalTruststore = "";
        String originalTruststorePass = "";

        if (type.equals("ssl")) {
            ClientContext clientContext = new ClientContextImpl();
            DomainContext domain = null;
            try {
                // Resolving the domain can fail with MultipleDomainsException or
                // DomainNotExistException. Either one is reported as a CommandException before any
                // system property is changed.
                domain = clientContext.createDomainContext(domainName, null);
                clientContext.checkDomainDIR();
            } catch (MultipleDomainsException ex) {
                throw new CommandException(
                        ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_247));
            } catch (DomainNotExistException ex) {
                throw new CommandException(
                        ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_246));
            }
            // Encryption is initialised from the resolved domain's security directory before the
            // SSL client properties are switched on.
            EncryptionUtil.init(domain.getSecurityDirPath(), null);

            // The previous value is kept so it can be restored after the connection attempt;
            // System.getProperty returns null when the property was unset.
            originalUseSSL = System.getProperty("jeus.net.client.use-ssl");
            System.setProperty("jeus.net.client.use-ssl", "true");

            if (cli.hasOption(OPTION_NAME_TRUSTSTORE_NAME)) {
                originalTruststore = System.getProperty("jeus.ssl.truststore");
                String truststorePath = cli.getOptionValue(OPTION_NAME_TRUSTSTORE_NAME);
                System.setProperty("jeus.ssl.truststore", truststorePath);
            }

            if (cli.hasOption(OPTION_NAME_TRUSTSTORE_PASS_NAME)) {
                originalTruststorePass = System.getProperty("jeus.ssl.trustpass");
                String truststorePassword = cli.getOptionValue(OPTION_NAME_TRUSTSTORE_PASS_NAME);
                System.setProperty("jeus.ssl.trustpass", truststorePassword);
            }
        }

        int portInt;
        try {
            // A non-numeric port, such as "77x0", is rejected with a CommandException naming the p
            // option.
            portInt = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._5, OPTION_NAME_PORT_NAME));
        }

        try {
            result.setMessage(JeusMessage_NodeManagementCommands._116, hostname + ":" + portInt);

            NMClient nmClient = new NMClient();
            // Connects using a 10000 timeout value and the chosen type string.
            nmClient.connect(hostname, portInt, 10000, type);

            result.setMessage(JeusMessage_NodeManagementCommands._117, domainName);

            // Save connection information on the context.
            context.setNMClient(nmClient);
            // NMStopCommand resets these same keys to false or null when it finishes.
            context.set("_isNMConnected", true);
            context.set("_NMDomainName", domainName);
            context.set("_NMAddress", hostname);
            context.set("_NMPort", Integer.parseInt(port));
            context.set("_NMConnectionType", type);
        } catch (IOException e) {
            // An I/O failure during connect marks the result as an error and is rethrown with the
            // _118 message, carrying the IOException as its argument.
            result.setError(true);
            result.setMessage(JeusMessage_NodeManagementCommands._118);

            throw new CommandException(JeusMessage_NodeManagementCommands._118, new Object[]{e});
        } catch (Exception e) {
            result.setError(true);
            result.setMessage(e.getMessage());

            // A CommandException passes through unchanged; any other exception is wrapped, keeping
            // its own message.
            if (e instanceof CommandException) {
                throw (CommandException)e;
            } else {
                throw new CommandException(e.getMessage(), e);
            }
        } finally {
            // Runs on success and on failure alike. System.setProperty rejects a null value, so a
            // property that was unset before is written back as an empty string rather than
            // removed.
            if (type.equals("ssl")) {
                System.setProperty("jeus.net.client.use-ssl", originalUseSSL == null ? "" : originalUseSSL);
                if (cli.hasOption(OPTION_NAME_TRUSTSTORE_NAME)) {
                    System.setProperty("jeus.ssl.truststore", originalTruststore == null ? "" : originalTruststore);
                }
                if (cli.hasOption(OPTION_NAME_TRUSTSTORE_PASS_NAME)) {
                    System.setProperty("jeus.ssl.trustpass", originalTruststorePass == null ? "" : originalTruststorePass);
                }
            }
        }

        return result;
    }
}
