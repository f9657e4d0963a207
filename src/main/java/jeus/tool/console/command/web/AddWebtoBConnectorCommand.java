/*
 * Implements a console command that adds one WebtoB connector to the web engine configuration of
 * one or more target servers. getOptions builds the command-line schema, and on an admin server it
 * adds a choice between a cluster and a server target plus a force-lock option. run first checks
 * and converts every option value, then takes the exclusive configuration lock. It builds a single
 * connector object, appends it to each target server's connector list, validates each list and
 * saves the domain once with one change query per server. Any failure after the lock is taken
 * cancels the edit session if this user still holds the lock, then goes through handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.engine.descriptor.WebContainerJaxbHelper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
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

public class AddWebtoBConnectorCommand extends AbstractAddWebConnectionCommand{
	
	private static final String COMMAND_NAME = "add-webtob-connector";

	private static final String FIXED_THREAD_NUMBER_OPTION_NAME = "num";

	private static final String WJP_VERSION_OPTION_NAME = "ver";

	private static final String DOMAINSOCKET_OPTION_NAME = "dsocket";
	
	private static final String WEBTOBHOME_OPTION_NAME = "wbhome";
	
	private static final String IPCPORT_OPTION_NAME = "ipcport";

	private static final String SENDBUFFSIZE_OPTION_NAME = "sndbuf";

	private static final String RECEIVEBUFFSIZE_OPTION_NAME = "rcvbuf";

	private static final String HTH_COUNT_OPTION_NAME = "hth";

	@Override
	public String getSecurity() {
		// The command name doubles as the security key checked for this command.
		return getName();
	}
	
	public AddWebtoBConnectorCommand() {
	}
	
	@Override
	public Options getOptions() {
		// A new Options object is built on every call, so the schema reflects the server mode at
		// call time.
		Options o = new Options();// -n(-name) -wbhome -regid ... -addr -port

		// Target options exist only on an admin server. Putting -cluster and -server in one
		// OptionGroup allows at most one of them. -cluster is left out in cloud mode.
		if (isAdminServer()) {
			OptionGroup og = new OptionGroup();
			if (!JeusEnvironment.currentServerContext().isCloudMode()) {
				// OptionBuilder keeps static state: these calls pile up settings that the
				// following create() consumes and resets, so each chain must end in create()
				// before the next one starts.
				OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_01));
				OptionBuilder.hasArg();
				OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_13));
				Option option = OptionBuilder.create("cluster");
				og.addOption(option);
			}
			
			OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_02));
			OptionBuilder.hasArg();
			OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_14));
			Option ogo = OptionBuilder.create("server");

			og.addOption(ogo);
			
			o.addOptionGroup(og);

			Option fLock = makeForceLockOption();
			o.addOption(fLock);
		}	
		
		Option connectionName = new Option("name", true, getMessage(JeusMessage_WebCommands.AddWebConnection_1151));
		connectionName.setRequired(true);
		connectionName.setArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1152));

		o.addOption(connectionName);

		OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1159));
		OptionBuilder.hasArg();
		// The fixed thread count is required; run parses it without a presence check for that
		// reason.
		Option threadPoolFixedNumOption =  OptionBuilder.create(FIXED_THREAD_NUMBER_OPTION_NAME);
		threadPoolFixedNumOption.setRequired(true);
		threadPoolFixedNumOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebConnection_1160));
		o.addOption(threadPoolFixedNumOption);
		
		// The registration id is required, so run can read its length without a null check; the
		// 15-character limit is enforced in run, not here.
		Option registrationId = new Option("regid", true, "");
		registrationId.setRequired(true);
		registrationId.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1506));
		registrationId.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1507));
		
		o.addOption(registrationId);
		
		OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1161));
		OptionBuilder.hasArg();
		Option wjpVersionOption =  OptionBuilder.create(WJP_VERSION_OPTION_NAME);
		wjpVersionOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebConnection_1162));
		o.addOption(wjpVersionOption);
		
		
		Option addr = new Option("addr", true, "");
		addr.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1502));
		addr.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1503));
		
		o.addOption(addr);

		Option port = new Option("port", true, "");
		port.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504));
		port.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1505));
		
		// -dsocket is a bare flag with no argument; it selects the domain-socket address form.
		Option domainSocketOption = new Option(DOMAINSOCKET_OPTION_NAME, false, "");
		domainSocketOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1508));
		domainSocketOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1509));
		
		// -port and -dsocket share a group, so at most one may be given; the group is not
		// required, so giving neither is also accepted. -addr, -wbhome and -ipcport sit outside
		// the group, and their conflicts are checked in run.
		OptionGroup bOrP = new OptionGroup();
		bOrP.addOption(port);
		bOrP.addOption(domainSocketOption);
		bOrP.setRequired(false);
		o.addOptionGroup(bOrP);
		
		Option webtobHome = new Option(WEBTOBHOME_OPTION_NAME, true, "");
		webtobHome.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1510));
		webtobHome.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1511));
		
		o.addOption(webtobHome);

		Option ipcport = new Option(IPCPORT_OPTION_NAME, true, "");
		ipcport.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512));
		ipcport.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1513));
		
		o.addOption(ipcport);

		Option sendBufferSize = new Option(SENDBUFFSIZE_OPTION_NAME, true, "");
		sendBufferSize.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1517));
		sendBufferSize.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1518));
		
		o.addOption(sendBufferSize);

		Option receiveBufferSize = new Option(RECEIVEBUFFSIZE_OPTION_NAME, true, "");
		receiveBufferSize.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1519));
		receiveBufferSize.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1520));
		
		o.addOption(receiveBufferSize);

		Option hthOption = new Option(HTH_COUNT_OPTION_NAME, true, "");
		hthOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1523));
		hthOption.setDescription(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1524));
		
		o.addOption(hthOption);
		
		return o;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Result run(CommandLine cl, ConsoleContext ctx)
			throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		
		String targetName = getTargetName(cl, true);
		List<String> serverNames = getTargetServerNames(cl, targetName); 
		
		final String webConnectionName = cl.getOptionValue("name");
		try {
			// 1. Check value
			int tport = -1;
			String taddr = null;
			String domainSocketHome = null;
			int ipcBasePort = -1;

			// Rejects mixed address forms: TCP (-port) combined with domain-socket settings
			// (-wbhome or -ipcport), or -dsocket combined with -addr. For example, "-port 9900
			// -wbhome x" fails here before any parsing.
			if ((cl.hasOption("port") && (cl.hasOption(WEBTOBHOME_OPTION_NAME) || cl.hasOption(IPCPORT_OPTION_NAME)))
					|| (cl.hasOption(DOMAINSOCKET_OPTION_NAME) && cl.hasOption("addr"))) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1514, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1502), getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504),
						getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1508), getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1510), getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512)));
			}

			// TCP form: the port must be positive and -addr is mandatory alongside it. A
			// non-numeric port makes parseInt throw NumberFormatException, which reaches
			// handleThrowable through the outer catch.
			if (cl.hasOption("port")) {
				tport = Integer.parseInt(cl.getOptionValue("port"));
				if (tport <= 0) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1504), 0));
				}
				if (cl.hasOption("addr")) {
					String addrValue = cl.getOptionValue("addr");
					taddr = addrValue;
				} else {
					throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1516, "addr", "port"));
				}
			} else { // if used as wireline as domain socket
				// -wbhome and -ipcport are read whenever -port is absent, but they end up in the
				// configuration only if -dsocket is also present.
				if (cl.hasOption(WEBTOBHOME_OPTION_NAME)) {
					domainSocketHome = cl.getOptionValue(WEBTOBHOME_OPTION_NAME);
				} 

				if (cl.hasOption(IPCPORT_OPTION_NAME)) {
					ipcBasePort = Integer.parseInt(cl.getOptionValue(IPCPORT_OPTION_NAME));
					if (ipcBasePort <= 0) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1512), 0));
					}
				}
				
			}
			
			String regId = cl.getOptionValue("regid");
			// A registration id longer than 15 characters is rejected; for example, a 16-character
			// id fails here.
			if (regId.length() > 15) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1515, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1506), 15));
			}
			// The -1 default, and an explicit 0, both leave the buffer size unset, because only
			// positive values are written later.
			int sendBufferSize = -1;
			int receiveBufferSize = -1;

			if (cl.hasOption(SENDBUFFSIZE_OPTION_NAME)) {
				sendBufferSize = Integer.parseInt(cl.getOptionValue(SENDBUFFSIZE_OPTION_NAME));

				if (sendBufferSize < 0) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1521, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1517)));
				}
			}

			if (cl.hasOption(RECEIVEBUFFSIZE_OPTION_NAME)) {
				receiveBufferSize = Integer.parseInt(cl.getOptionValue(RECEIVEBUFFSIZE_OPTION_NAME));

				if (receiveBufferSize < 0) {
					throw new CommandException(
							getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1521, getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1519)));
				}
			}

			// hth defaults to 1, and any non-positive value is quietly replaced with 1, so "-hth
			// 0" becomes 1 instead of producing an error.
			int hthCount = 1;
			if (cl.hasOption(HTH_COUNT_OPTION_NAME)) {
				hthCount = Integer.parseInt(cl.getOptionValue(HTH_COUNT_OPTION_NAME));
				if (hthCount <= 0) {
					hthCount = 1;
				}
			}

			int fixedThreadNum = Integer.parseInt(cl.getOptionValue(FIXED_THREAD_NUMBER_OPTION_NAME));
			
			// The WJP version defaults to 2. Only 1 or 2 pass the check; for example, "-ver 3" and
			// "-ver 0" are both rejected.
			int wjpVersion = 2;
			if (cl.hasOption(WJP_VERSION_OPTION_NAME)) {
				wjpVersion = Integer.parseInt(cl.getOptionValue(WJP_VERSION_OPTION_NAME));
				if (wjpVersion <= 0 || wjpVersion >= 3) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1522));
				}
			}
			
			// The lock is taken only after all option parsing, so bad input fails without locking
			// the configuration. With -f, the lock is requested in force mode.
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean fLock = cl.hasOption("f");
			configMBean.tryLockExclusive(fLock);
			
			// This inner try exists to release the edit session whenever anything fails while the
			// lock is held.
			try {
				DomainType domain = (DomainType) configMBean.getEditingDomainType();

				// Each target server is checked before any server is modified, so a failing check
				// leaves no partial change. The fixed thread count is passed as both count
				// arguments.
				for (String representativeServerName : serverNames) {
					ServerType server = findServerType(domain, representativeServerName);
					checkOptionValidness(server, webConnectionName, fixedThreadNum, fixedThreadNum);
				}
				
				ObjectFactory of = new ObjectFactory();

				// The thread pool and the connector are built once and shared by every target
				// server.
				WebtobThreadPoolType queue = makeThreadPoolType(of, fixedThreadNum);

				WebtobConnectorType webtobCon = of.createWebtobConnectorType();
				// Defaults are filled in first, so the explicit values set below override them.
				XMLUtils.fillDefault(webtobCon);

				webtobCon.setName(webConnectionName);

				// With neither -port nor -dsocket, no network or domain-socket address is set on
				// the connector.
				if (cl.hasOption("port")) { // tcp/ip connection
					WebtobIpAddressType webtobIpAddressType = of.createWebtobIpAddressType();
					webtobIpAddressType.setPort(tport);
					if (taddr != null) {
						webtobIpAddressType.setIpAddress(taddr);
					}
					webtobCon.setNetworkAddress(webtobIpAddressType);
				} else {
					if (cl.hasOption(DOMAINSOCKET_OPTION_NAME)) {
						WebtobDomainSocketAddressType webtobDomainSocketAddressType = of
								.createWebtobDomainSocketAddressType();

						if (domainSocketHome != null) {
							webtobDomainSocketAddressType.setWebtobHome(domainSocketHome);
						}

						if (ipcBasePort > 0) {
							webtobDomainSocketAddressType.setWebtobIpcbaseport(ipcBasePort);
						}

						webtobCon.setDomainSocketAddress(webtobDomainSocketAddressType);
					}

				}

				webtobCon.setRegistrationId(regId);
				webtobCon.setWjpVersion(wjpVersion);
				webtobCon.setThreadPool(queue);
				
				// A buffer size is written only when it is positive.
				if (sendBufferSize > 0) {
					webtobCon.setSendBufferSize(sendBufferSize);
				}

				if (receiveBufferSize > 0) {
					webtobCon.setReceiveBufferSize(receiveBufferSize);
				}
				webtobCon.setHthCount(hthCount);
				
				List<String> changeList = new ArrayList<>();
				// The same connector instance is added to each server's list. Validation runs over
				// the whole list, including existing connectors, so a clash such as a duplicate
				// name fails here before anything is saved.
				for (String serverName : serverNames) {
					ServerType server = findServerType(domain, serverName);
					assert server != null;
					
					List<WebtobConnectorType> currentWebtobCons = getWebConnectionsType(server).getWebtobConnector();
					currentWebtobCons.add(webtobCon);
					
					WebContainerJaxbHelper.validateWebtobConnector(currentWebtobCons);
					
					changeList.add(getWebtobConnectorQuery(serverName));
				}
				
				// All servers are saved in one call, and changeList carries one query per server.
				configMBean.saveDomainType(domain, changeList);
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				// cancel is attempted only if this user still holds the lock; the original
				// throwable is then rethrown to the outer handler.
				if(configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}	
				throw th;
			}
		} catch (Throwable th) {
			// Every failure, both from validation and from the configuration calls, is reported
			// through handleThrowable.
			handleThrowable(th);
		}

		// The post message points the user to a command that shows the resulting configuration.
		result.setPostMessage(JeusMessage_WebCommands.General_10, "show-web-engine-configuration -cn");
		return result;
	}

	@Override
	public String[] getAliases() {
		String[] aliases = { "addwebtobcon" };
		return aliases;
	}

	@Override
	public String getName() {
		return COMMAND_NAME; 
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddWebtoBConnector_1501);
	}
}
