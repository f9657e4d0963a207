/*
 * Changes the settings of one named WebtoB connector on one or more target servers in the domain
 * configuration, from the console. getOptions declares the flags, and offers a cluster/server
 * target group only on an admin server. run checks and parses the flags once, reading defaults
 * from the connector on the first target server, then applies the same changes to the matching
 * connector on every target server. All edits happen under an exclusive configuration lock and are
 * saved with one change query per server; if anything fails while the current user holds the lock,
 * the edit is cancelled. findWebtoBConnectorType is the lookup used by both the checking pass and
 * the apply loop.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;
import jeus.xml.binding.jeusDD.WebtobDomainSocketAddressType;
import jeus.xml.binding.jeusDD.WebtobIpAddressType;
import jeus.xml.binding.jeusDD.WebtobThreadPoolType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ModifyWebtoBConnectorCommand extends ModifyWebListenerCommand {

    private static final String COMMAND_NAME = "modify-webtob-connector";

    /**
     * Constants are used for flags that are both declared here and read in run; addr, port, obuf
     * and regid are spelled inline instead.
     */
    private static final String FIXED_THREAD_NUMBER_OPTION_NAME = "num";
    private static final String SENDBUFFSIZE_OPTION_NAME = "sndbuf";
    private static final String RECEIVEBUFFSIZE_OPTION_NAME = "rcvbuf";
    private static final String WJP_VERSION_OPTION_NAME = "ver";
    private static final String WEBTOBHOME_OPTION_NAME = "wbhome";
    private static final String IPCPORT_OPTION_NAME = "ipcport";
    private static final String DOMAINSOCKET_OPTION_NAME = "dsocket";
    private static final String CLOUD_MODE_OPTION_NAME = "cloud";
    private static final String HTH_COUNT_OPTION_NAME = "hth";

    @SuppressWarnings("static-access")
    public Options getOptions() {
        Options options = new Options();
        // Only an admin server gets the target flags and the force-lock flag. Cluster and server
        // share one OptionGroup, so at most one of them can be given.
        if (isAdminServer()) {
            OptionGroup optionGroup = new OptionGroup();

            // In cloud mode the cluster flag is left out, so the group then holds only -server.
            if (!JeusEnvironment.currentServerContext().isCloudMode()) {
                OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_01));
                OptionBuilder.hasArg();
                OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_13));
                Option clusterOption = OptionBuilder.create("cluster");
                optionGroup.addOption(clusterOption);
            }

            OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_02));
            OptionBuilder.hasArg();
            OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_14));
            Option serverOption = OptionBuilder.create("server");
            optionGroup.addOption(serverOption);

            options.addOptionGroup(optionGroup);

            Option forceLock = makeForceLockOption();
            options.addOption(forceLock);
        }
        // The connector name is the only required flag, and any value that is left out keeps the
        // connector's current setting.
        Option nameOption = new Option("name", true, getMessage(JeusMessage_WebCommands.ModifyWebListener_2202));
        nameOption.setRequired(true);
        nameOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyWebListener_2203));
        options.addOption(nameOption);

        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1703));
        OptionBuilder.hasArg();
        Option threadPoolFixedNumOption = OptionBuilder.create(FIXED_THREAD_NUMBER_OPTION_NAME);
        threadPoolFixedNumOption.setDescription(getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1704));
        options.addOption(threadPoolFixedNumOption);

        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.ModifyWebListener_2215));
        OptionBuilder.hasArg();
        Option outputBufOption = OptionBuilder.create("obuf");
        outputBufOption.setDescription(getMessage(JeusMessage_WebCommands.ModifyWebListener_2216));
        options.addOption(outputBufOption);

        Option versionOption = new Option(WJP_VERSION_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddWebConnection_1162));
        versionOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1161));
        options.addOption(versionOption);

        Option addrOption = new Option("addr", true, "");
        addrOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1502));
        addrOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1503));
        options.addOption(addrOption);

        Option portOption = new Option("port", true, "");
        portOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504));
        portOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1505));
        options.addOption(portOption);

        // -dsocket takes no argument. It only selects the domain socket address, whose values come
        // from -wbhome and -ipcport.
        Option dsocketOption = new Option(DOMAINSOCKET_OPTION_NAME, false, "");
        dsocketOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1508));
        dsocketOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1509));
        options.addOption(dsocketOption);

        Option webtobHomeOption = new Option(WEBTOBHOME_OPTION_NAME, true, "");
        webtobHomeOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1510));
        webtobHomeOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1511));
        options.addOption(webtobHomeOption);

        // -cloud takes no argument. When given, run clears both the network and the domain socket
        // addresses, and this takes precedence over -port and -dsocket.
        Option cloudModeOption = new Option(CLOUD_MODE_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1708));
        options.addOption(cloudModeOption);

        Option ipcPortOption = new Option(IPCPORT_OPTION_NAME, true, "");
        ipcPortOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512));
        ipcPortOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1513));
        options.addOption(ipcPortOption);

        Option regIdOption = new Option("regid", true, "");
        regIdOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1506));
        regIdOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1507));
        options.addOption(regIdOption);


        Option sndBufOption = new Option(SENDBUFFSIZE_OPTION_NAME, true, "");
        sndBufOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1517));
        sndBufOption.setDescription(getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1706));
        options.addOption(sndBufOption);

		Option rcvBufOption = new Option(RECEIVEBUFFSIZE_OPTION_NAME, true, "");
		rcvBufOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1519));
		rcvBufOption.setDescription(getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1707));
        options.addOption(rcvBufOption);

        Option hthOption = new Option(HTH_COUNT_OPTION_NAME, true, "");
        hthOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1523));
        hthOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1524));
        options.addOption(hthOption);


        return options;
	}

    @Override
    public final Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        String targetName = getTargetName(cli, false);
        // The server list is indexed at 0 below, so the resolved target must yield at least one
        // server.
        List<String> serverNames = getTargetServerNames(cli, targetName);
        String webConnectionName = cli.getOptionValue("name");

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

			// -f forces the exclusive lock. The lock is taken before any domain type is read, so
			// the inner catch can cancel exactly this edit.
			boolean forceLock = cli.hasOption("f");

			configMBean.tryLockExclusive(forceLock);

			try {
				DomainType currentDomainType;
				// The ADMIN-HTTP connector is edited on the domain type from getXmlDomainType;
				// every other connector is edited on the editing domain type.
				if ("ADMIN-HTTP".equals(webConnectionName)) {
					currentDomainType = (DomainType) configMBean.getXmlDomainType();
				} else {
				    currentDomainType = (DomainType) configMBean.getEditingDomainType();
				}

				// Defaults such as the current pool size and output buffer size are read only from
				// the first server's connector. They are used for checking, while the values
				// actually written come from the flags.
				String representativeServerName = serverNames.get(0);
				WebtobConnectorType webtobConnectorType = findWebtoBConnectorType(currentDomainType, representativeServerName,
						webConnectionName);
			WebtobThreadPoolType targetThreadPoolType = webtobConnectorType.getThreadPool();

			int outputBufferSize = -1;

			// port stays fixed at 1 and is only passed to checkOptionValidness; the -port value is
			// held separately in serverPort.
			int port = 1;
			String regId = null;

			boolean hasOutputBufferSize = cli.hasOption("obuf");
            int serverPort = -1;
			String serverAddress = null;
			String webtobHome = null;
			int ipcBasePort = -1;

			boolean cloudMode = false;

			// Rejects mixing TCP and domain socket settings: -port with -wbhome or -ipcport, or
			// -dsocket with -addr. -port with -dsocket also fails unless -cloud is given, because
			// -port demands -addr and -dsocket with -addr is rejected here.
			if (cli.hasOption("port") && (cli.hasOption(WEBTOBHOME_OPTION_NAME) || cli.hasOption(IPCPORT_OPTION_NAME))
					|| cli.hasOption(DOMAINSOCKET_OPTION_NAME) && cli.hasOption("addr")) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1514,
						getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1502), getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504),
						getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1508), getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1510),
						getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512)));
			}

                // -1 marks a buffer flag as absent and a negative user value is rejected. Later, 0
                // clears the setting and a positive value sets it; e.g. -sndbuf 0 removes the send
                // buffer size from every target connector.
                int sendBufferSize = -1;
                int receiveBufferSize = -1;
                if(cli.hasOption(SENDBUFFSIZE_OPTION_NAME)){
                    // A non-numeric value makes parseInt throw NumberFormatException, which the
                    // inner catch turns into a lock cancel before handleThrowable receives it.
                    sendBufferSize = Integer.parseInt(cli.getOptionValue(SENDBUFFSIZE_OPTION_NAME));
                    if(sendBufferSize < 0){
                        throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1521, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1517)));
                    }
                }
                if(cli.hasOption(RECEIVEBUFFSIZE_OPTION_NAME)){
                    receiveBufferSize = Integer.parseInt(cli.getOptionValue(RECEIVEBUFFSIZE_OPTION_NAME));
                    if(receiveBufferSize < 0){
                        throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1521, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1519)));
                    }
                }
                // Unlike the buffer sizes, -hth has no range check here. Only a positive count is
                // applied later, so 0 or a negative value leaves the count unchanged.
                int hthCount = -1;
                if (cli.hasOption(HTH_COUNT_OPTION_NAME)) {
                    hthCount = Integer.parseInt(cli.getOptionValue(HTH_COUNT_OPTION_NAME));
                }

            /* check and get ThreadPool Values and Version */
            int fixedThreadNum;
            // Without -num the current pool size is used, so checkOptionValidness still gets a
            // real value even when the pool is not touched.
            if (cli.hasOption(FIXED_THREAD_NUMBER_OPTION_NAME)) {
                fixedThreadNum = Integer.parseInt(cli.getOptionValue(FIXED_THREAD_NUMBER_OPTION_NAME));
            } else {
                fixedThreadNum = targetThreadPoolType.getNumber();
            }
            boolean hasVersionOption = false;
            // Only versions 1 and 2 pass; e.g. -ver 0 or -ver 3 throws. hasVersionOption keeps the
            // default 2 from being written when -ver is absent.
            int wjpVersion = 2;
            if (cli.hasOption(WJP_VERSION_OPTION_NAME)) {
					wjpVersion = Integer.parseInt(cli.getOptionValue(WJP_VERSION_OPTION_NAME));
					if (wjpVersion <= 0 || wjpVersion >= 3) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1522));
					}
					hasVersionOption = true;
				}
            // The else-if also assigns hasOutputBufferSize from the first connector, so an
            // existing size is still validated even though only an -obuf value is written later.
            if (hasOutputBufferSize) {
                outputBufferSize = Integer.parseInt(cli.getOptionValue("obuf"));
            } else if ((hasOutputBufferSize = webtobConnectorType.isSetOutputBufferSize())) {
                outputBufferSize = webtobConnectorType.getOutputBufferSize();
            }

				if (cli.hasOption("regid")) {
					regId = cli.getOptionValue("regid");
					// Registration ids longer than 15 characters are rejected, so a 16-character
					// id throws.
					if (regId.length() > 15) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515,
								getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1506), 15));
					}
				}

            // Address flags are resolved in priority order: -cloud, then -port (which needs a
            // positive value and -addr), then the domain socket values. Once an earlier branch
            // matches, the later ones are skipped entirely.
            if (cli.hasOption(CLOUD_MODE_OPTION_NAME)) {
                cloudMode = true;
            } else if (cli.hasOption("port")) {
                serverPort = Integer.parseInt(cli.getOptionValue("port"));
                if (serverPort <= 0) {
                    throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515,
                            getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504), 0));
                }
                    if (!cli.hasOption("addr")) {
                        throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1516, "addr", "port"));
                    }
                    String addrValue = cli.getOptionValue("addr");
                    serverAddress = addrValue;
                } else {
                // -wbhome and -ipcport are parsed even without -dsocket, but the loop applies them
                // only when -dsocket is given.
                if (cli.hasOption(WEBTOBHOME_OPTION_NAME)) {
                    webtobHome = cli.getOptionValue(WEBTOBHOME_OPTION_NAME);
                }
                if (cli.hasOption(IPCPORT_OPTION_NAME)) {
                    ipcBasePort = Integer.parseInt(cli.getOptionValue(IPCPORT_OPTION_NAME));
                    if (ipcBasePort <= 0) {
                        throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515,
                                getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512), 0));
                    }
                }
            }

            if (hasOutputBufferSize) {
                checkOutputBufferSizeValidness(outputBufferSize);
            }
            checkOptionValidness(fixedThreadNum, fixedThreadNum, 1L, port);

            // One change query per server is collected and passed to saveDomainType together with
            // the edited domain type.
            List<String> changeList = new ArrayList<String>();

            for (final String serverName : serverNames) {
                // Each server's connector is a separate element, so it is looked up again. A
                // server without the named connector throws inside the lock, which cancels the
                // edit before anything is saved.
                webtobConnectorType = findWebtoBConnectorType(currentDomainType, serverName, webConnectionName);
                targetThreadPoolType = webtobConnectorType.getThreadPool();
                assert (targetThreadPoolType != null);
                assert (webtobConnectorType != null);

                // Only an explicit -obuf is written; a size merely read from the first connector
                // is not copied to the other servers.
                if (cli.hasOption("obuf")) {
                    webtobConnectorType.setOutputBufferSize(outputBufferSize);
                }

                // The version is written only when -ver was given and differs from this server's
                // current value.
                int oldWjpVersion = webtobConnectorType.getWjpVersion();
                if (hasVersionOption && wjpVersion != oldWjpVersion) {
                    webtobConnectorType.setWjpVersion(wjpVersion);
                }
                if (cli.hasOption(FIXED_THREAD_NUMBER_OPTION_NAME)) {
                    targetThreadPoolType.setNumber(fixedThreadNum);
                }

                if(sendBufferSize > 0) {
                    webtobConnectorType.setSendBufferSize(sendBufferSize);
                } else if(sendBufferSize == 0) {
                    webtobConnectorType.setSendBufferSize(null);
                }
                if(receiveBufferSize > 0) {
                    webtobConnectorType.setReceiveBufferSize(receiveBufferSize);
                } else if(receiveBufferSize == 0) {
                    webtobConnectorType.setReceiveBufferSize(null);
                }
				if (hthCount > 0) {
					webtobConnectorType.setHthCount(hthCount);
				}

                            // An existing address element is reused and updated in place, and a
                            // new one is created only when the connector had none. Setting one
                            // address kind does not clear the other; only -cloud clears both.
                            // -addr without -port, or -wbhome without -dsocket, changes nothing.
                            WebtobIpAddressType webtobIpAddressType = webtobConnectorType.getNetworkAddress();
                            WebtobDomainSocketAddressType webtobDomainSocketAddressType = webtobConnectorType.getDomainSocketAddress();

                            if (cloudMode) {
                                webtobConnectorType.setNetworkAddress(null);
                                webtobConnectorType.setDomainSocketAddress(null);
                            } else if (cli.hasOption("port")) {
                                if (webtobIpAddressType == null) {
                                    webtobIpAddressType = new WebtobIpAddressType();
                                }
                                webtobIpAddressType.setPort(serverPort);
                                if (serverAddress != null) {
                                    webtobIpAddressType.setIpAddress(serverAddress);
                                }
                                webtobConnectorType.setNetworkAddress(webtobIpAddressType);
                            } else if (cli.hasOption(DOMAINSOCKET_OPTION_NAME)) {
                                if (webtobDomainSocketAddressType == null) {
                                    webtobDomainSocketAddressType = new WebtobDomainSocketAddressType();
                                }
                                if (webtobHome != null) {
                                    webtobDomainSocketAddressType.setWebtobHome(webtobHome);
                                }
                                if (ipcBasePort > 0) {
                                    webtobDomainSocketAddressType.setWebtobIpcbaseport(ipcBasePort);
                                }
                                webtobConnectorType.setDomainSocketAddress(webtobDomainSocketAddressType);
                            }

				if (regId != null) {
					webtobConnectorType.setRegistrationId(regId);
                }
                changeList.add(getWebtobConnectorQuery(serverName, webConnectionName));
            }

            // The save happens once, after every server has been edited.
            // reflectConfigurationChanges then fills result with the outcome.
            configMBean.saveDomainType(currentDomainType, changeList);
            reflectConfigurationChanges(configMBean, result);
			} catch (Throwable t) {
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw t;
			}
		} catch (Throwable t) {
			handleThrowable(t);
		}

        // The post message points the user to the name of ShowWebEngineConfigurationCommand with
        // -cn appended.
        result.setPostMessage(JeusMessage_WebCommands.General_10, new ShowWebEngineConfigurationCommand().getName() + " -cn");
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "modwebtobcon" };
    }

    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1701);
    }

    /**
     * Resolves the server entry, then scans its WebtoB connectors for an exact, case-sensitive
     * name match. The first match is returned; if none matches, a CommandException is thrown.
     */
    WebtobConnectorType findWebtoBConnectorType(DomainType domainType, String serverName, String webConnectionName)
            throws CommandException {
        ServerType targetServerType = findServerType(domainType, serverName);
		for (WebtobConnectorType type : getWebConnectionsType(targetServerType).getWebtobConnector()) {
			if (type.getName().equals(webConnectionName)) {
				return type;
			}
		}
        throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyWebtoBConnector_1702));
    }
}
