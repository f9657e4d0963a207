/*
 * Implements the console command that tells a node manager to shut down, and optionally to stop
 * its servers as well. run first reuses a connection already stored on the console context. If
 * there is none, it opens a new NMClient from either a node manager properties file or the host,
 * port and type options, and temporarily overrides the client SSL system properties for an ssl
 * connection. It then sends one text message, built from the STOP_NODE_MANAGER command plus an
 * optional stop-server flag and timeout, and reports the node manager's reply. Whatever the
 * outcome of the send, a finally block clears the connection entries on the context.
 */
package jeus.tool.console.command.local.nodemanager;

import java.io.IOException;
import java.io.PrintWriter;

import jeus.nodemanager.NodeManagerConfig;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.nodemanager.util.NMEncryptionUtil;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class NMStopCommand implements Command {
    /**
     * run looks options up by these names. Here host and port are full names, unlike the h and p
     * of NMConnectCommand, and p instead selects the properties file.
     */
    protected static final String OPTION_NAME_PROPERTIES_FILE_NAME = "p";
    protected static final String OPTION_NAME_HOST_NAME = "host";
    protected static final String OPTION_NAME_PORT_NAME = "port";
    protected static final String OPTION_NAME_TYPE_NAME = "t";
    protected static final String OPTION_NAME_VERBOSE = "verbose";
    protected static final String OPTION_NAME_TRUSTSTORE_NAME = "ts";
    protected static final String OPTION_NAME_TRUSTSTORE_PASS_NAME = "tsp";
    protected static final String OPTION_NAME_STOP_SERVER_NAME = "stopServer";
    
    /**
     * The shutdown-mode options are read only when stopServer is given.
     */
    private static final String OPTION_NAME_FORCE = "f";
    private static final String OPTION_NAME_GRACEFUL = "g";
    private static final String OPTION_NAME_TIMEOUT = "to";

    /**
     * Builds a new Options set on each call, and each OptionBuilder sequence ends in create, which
     * uses up the builder's static settings. verbose, stopServer, f and g are flags; the rest take
     * one argument. No option is required, because run can get host and port from an existing
     * connection, the properties file or a prompt.
     */
    public Options getOptions() {
        Options options = new Options();

        OptionBuilder.withArgName(OPTION_NAME_VERBOSE);
        OptionBuilder.withDescription("enable verbose output");
        options.addOption(OptionBuilder.create(OPTION_NAME_VERBOSE));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._709));
        OptionBuilder.withLongOpt("properties");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("node manager properties file path");
        options.addOption(OptionBuilder.create(OPTION_NAME_PROPERTIES_FILE_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._710));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("host address of node manager");
        options.addOption(OptionBuilder.create(OPTION_NAME_HOST_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._711));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("port of node manager");
        options.addOption(OptionBuilder.create(OPTION_NAME_PORT_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._712));
        OptionBuilder.withLongOpt("type");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("connection type[ssl, plain]");
        options.addOption(OptionBuilder.create(OPTION_NAME_TYPE_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._713));
        OptionBuilder.withLongOpt("truststoreFile");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("truststore file path");
        options.addOption(OptionBuilder.create(OPTION_NAME_TRUSTSTORE_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._714));
        OptionBuilder.withLongOpt("truststorePass");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("truststore file's password");
        options.addOption(OptionBuilder.create(OPTION_NAME_TRUSTSTORE_PASS_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._715));
        OptionBuilder.withDescription("stop server");
        options.addOption(OptionBuilder.create(OPTION_NAME_STOP_SERVER_NAME));
        
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._717));
        OptionBuilder.withDescription("Disregards graceful service shutdown and forcibly shut down.");
        options.addOption(OptionBuilder.create(OPTION_NAME_FORCE));
        
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._718));
        OptionBuilder.withDescription("Graceful shutdown is waiting for all working threads.");
        options.addOption(OptionBuilder.create(OPTION_NAME_GRACEFUL));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._719));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("The graceful shutdown timeout, in seconds.");
        options.addOption(OptionBuilder.create(OPTION_NAME_TIMEOUT));

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        return new String[] {
            "stop-nm",
            "stopnm",
            "nm-stop",
            "nmstop"
        };
    }

    @Override
    public String getName() {
        return "stop-nodemanager";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._502);
    }

    @Override
    public String getDetailedDescription() {
        return getSimpleDescription();
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String host = null;
        int port = -1;
        String type = "plain";

        // originalUseSSL starts empty, but both truststore values are read up front. That lets the
        // finally block after connect restore all three properties unconditionally whenever the
        // type is ssl.
        String originalUseSSL = "";
        String originalTruststore = System.getProperty("jeus.ssl.truststore");
        String originalTruststorePass = System.getProperty("jeus.ssl.trustpass");

        if (cli.hasOption(OPTION_NAME_VERBOSE)) {
            // Turns on verbose mode by running the verbose command through the context and
            // printing its result to standard output.
            ConsoleUtil.printResult(new PrintWriter(System.out), context.run("verbose -on"));
        }

        NMClient nmClient;
        // An existing connection is reused as it is, and no SSL property is changed on this path.
        if (context.isNMConnected()) {
            host = context.getNMAddress();
            port = context.getNMPort();
            nmClient = context.getNMClient();
        } else {

            if (cli.hasOption(OPTION_NAME_PROPERTIES_FILE_NAME)) {
                String propertiesFilePath = cli.getOptionValue(OPTION_NAME_PROPERTIES_FILE_NAME);

                // The file is loaded into the shared NodeManagerConfig instance after init. Any
                // load failure becomes a CommandException with message _716.
                NodeManagerConfig config = NodeManagerConfig.getInstance();

                config.init();
                try {
                    config.loadConfigfile(propertiesFilePath);
                } catch (Exception e) {
                    throw new CommandException(JeusMessage_NodeManagementCommands._716, new Object[]{e});
                }

                // Missing values fall back to localhost and port 7730; a configured port of 0 or
                // below counts as missing.
                host = config.getHost();
                if (host == null) {
                    host = "localhost";
                }

                port = config.getPort();
                if (port <= 0) {
                    port = 7730;
                }

                // On this path the connection type follows the config's SSL listener flag, and the
                // t, ts and tsp options are not read.
                boolean useSSL = config.isUseSSLListener();
                type = useSSL ? "ssl" : "plain";

                if (useSSL) {
                    NMEncryptionUtil.init();
                    originalUseSSL = System.getProperty("jeus.net.client.use-ssl");
                    System.setProperty("jeus.net.client.use-ssl", "true");

                    // The truststore file and password are overridden only when the config
                    // supplies them.
                    if (config.getTruststoreFile() != null) {
                        originalTruststore = System.getProperty("jeus.ssl.truststore");
                        String truststorePath = config.getTruststoreFile();
                        System.setProperty("jeus.ssl.truststore", truststorePath);
                    }

                    if (config.getTruststorePass() != null) {
                        originalTruststorePass = System.getProperty("jeus.ssl.trustpass");
                        String truststorePassword = config.getTruststorePass();
                        System.setProperty("jeus.ssl.trustpass", truststorePassword);
                    }
                }
            } else {
                // Without a properties file, host and port come from options or prompts. A port
                // that does not parse as an int fails with NMStop_1025.
                if (!cli.hasOption(OPTION_NAME_HOST_NAME)) {
                    host = context.readLine(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1013));
                } else {
                    host = cli.getOptionValue(OPTION_NAME_HOST_NAME);
                }

                String port_opt;
                if (!cli.hasOption(OPTION_NAME_PORT_NAME)) {
                    port_opt = context.readLine(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMConnect_1014));
                } else {
                    port_opt = cli.getOptionValue(OPTION_NAME_PORT_NAME);
                }

                try {
                    port = Integer.parseInt(port_opt);
                } catch (NumberFormatException e) {
                    throw new CommandException(JeusMessage_LocalCommands.NMStop_1025);
                }

                // With no t option, the type follows the jeus.net.client.use-ssl property. "true"
                // in any letter case gives ssl, any other value gives plain, and an unset property
                // keeps the plain default.
                if (cli.hasOption(OPTION_NAME_TYPE_NAME)) {
                    type = cli.getOptionValue(OPTION_NAME_TYPE_NAME);
                } else {
                    // Fall back to the client SSL system property
                    if (System.getProperty("jeus.net.client.use-ssl") != null) {
                        type = Boolean.parseBoolean(System.getProperty("jeus.net.client.use-ssl")) ? "ssl" : "plain";
                    }
                }

                // Same SSL setup as the config path, except that the truststore values come from
                // the ts and tsp options.
                if (type.equals("ssl")) {
                    NMEncryptionUtil.init();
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
            }

            // On an I/O failure the client is closed before the failure is rethrown; any error
            // from close itself is ignored.
            nmClient = new NMClient();
            try {
                nmClient.connect(host, port, 10000, type);
            } catch (IOException e) {
                result.setError(true);
                result.setMessage(JeusMessage_NodeManagementCommands._118);
                try {
                    nmClient.close();
                } catch (IOException e2) {
                    // ignored
                }
                throw new CommandException(e);
            } catch (CommandException e) {
                throw e;
            } catch (Exception e) {
                throw new CommandException(e.getMessage(), e);
            } finally {
                // Restores the SSL properties whether or not connect succeeded. A value that was
                // unset before is written back as an empty string, because System.setProperty
                // rejects null.
                if (type.equals("ssl")) {
                    System.setProperty("jeus.net.client.use-ssl", originalUseSSL == null ? "" : originalUseSSL);
                    System.setProperty("jeus.ssl.truststore", originalTruststore == null ? "" : originalTruststore);
                    System.setProperty("jeus.ssl.trustpass", originalTruststorePass == null ? "" : originalTruststorePass);
                }
            }
        }

        // The message is the command's text form, plus " true <timeout>" when stopServer is given.
        // The timeout is the to value when present, which must parse as a long and be 0 or more.
        // Otherwise it is -2 for f, 0 for g, or -1 when neither is set, with f checked before g.
        // For example, "-stopServer -to 30" appends " true 30", while "-stopServer -f -g" appends
        // " true -2".
        StringBuilder builder = new StringBuilder();
        builder.append(NodeManagerCommand.STOP_NODE_MANAGER.toString());
        if (cli.hasOption(OPTION_NAME_STOP_SERVER_NAME)) {
            long shutdownTimeout;
            if (cli.hasOption(OPTION_NAME_TIMEOUT)) {
                try {
                    shutdownTimeout = Long.parseLong(cli.getOptionValue(OPTION_NAME_TIMEOUT));
                } catch (NumberFormatException nfe) {
                    throw new CommandException(JeusMessage_LocalCommands.LocalShutdown_403);
                }
                // Rejecting a negative explicit value means a negative timeout can only come from
                // the f branch or the default branch.
                if (shutdownTimeout < 0) throw new CommandException(JeusMessage_LocalCommands.LocalShutdown_403);
            } else {
                if (cli.hasOption(OPTION_NAME_FORCE)) {
                    shutdownTimeout = -2;
                } else if (cli.hasOption(OPTION_NAME_GRACEFUL)) {
                    shutdownTimeout = 0;
                } else {
                    shutdownTimeout = -1;
                }
            }
            builder.append(" ").append(Boolean.TRUE); // with_stopserver
            builder.append(" ").append(shutdownTimeout); // timeout
        }
        try {
            nmClient.sendMessage(builder.toString());

            // When the reply from checkResponse is non-empty, it is appended after the NMStop_1026
            // message with a leading space.
            String resultMsg = nmClient.checkResponse();

            result.setMessage(JeusMessage_LocalCommands.NMStop_1026);
            if (resultMsg != null && resultMsg.length() > 0) {
                result.addMessage(" " + resultMsg);
            }
        } catch (IOException e) {
            // A failure while sending or reading the reply closes the client and is rethrown with
            // the _118 message.
            result.setError(true);
            result.setMessage(JeusMessage_NodeManagementCommands._118);
            try {
                nmClient.close();
            } catch (IOException e2) {
                // ignored.
            }
            throw new CommandException(JeusMessage_NodeManagementCommands._118, new Object[]{e});
        } catch (CommandException e) {
            throw e;
        } catch (Exception e) {
            throw new CommandException(e.getMessage(), e);
        } finally {
            // Clears the stored connection even when it was reused from an earlier
            // connect-nodemanager and even when sending failed, resetting the keys
            // NMConnectCommand sets, except the connection type.
            context.setNMClient(null);
            context.set("_isNMConnected", false);
            context.set("_NMDomainName", null);
            context.set("_NMAddress", null);
            context.set("_NMPort", null);
        }

        return result;
    }
}
