/*
 * Reads the domain configuration through the configuration manager MBean and renders the web
 * engine settings of one server, or of a cluster's member servers, as a list of TabularData tables
 * for the console. getOptions adds one no-argument flag per configuration section to the primary
 * options, and run turns the flags that are present into a choice of sections. With no section
 * flag every section is shown. run calls the print helpers in a fixed order, and each helper
 * appends one or more tables to a single shared resultData list. That list is wrapped in the
 * returned Result.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.engine.descriptor.WebContainerJaxbHelper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.CommonWebConnectionType;
import jeus.xml.binding.jeusDD.CompositeListenerType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.EncodingSubType;
import jeus.xml.binding.jeusDD.EncodingType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HeaderFieldType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.JspEngineType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.RequestEncodingType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.ThreadStateNotifyType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebConnectionsType;
import jeus.xml.binding.jeusDD.WebContainerEncodingType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ShowWebEngineConfigurationCommand extends WebEngineAbstractCommand {
	/**
	 * Returned by getName, and through it by getSecurity, so the command's display name and its
	 * security name are the same string.
	 */
	public static final String COMMAND_NAME = "show-web-engine-configuration";

	/**
	 * Each constant pair below holds the short and the long name of one section flag. run tests
	 * for each flag by its short name, and getOptions registers both names. Only this short name
	 * is public; the others are private to this command.
	 */
	public static final String VIRTUAL_HOST = "vh";
	private static final String VIRTUAL_HOST_FULL_NAME = "virtual host";

	private static final String WEB_CONNECTION = "cn";
	private static final String WEB_CONNECTION_FULL_NAME = "web-connections";

	private static final String ACCESS_LOG = "al";
	private static final String ACCESS_LOG_FULL_NAME = "access-log";

	private static final String SESSION_CONFIG = "sc";
	private static final String SESSION_CONFIG_FULL_NAME = "session-config";

	private static final String RESPONSE_HEADER = "rh";
	private static final String RESPONSE_HEADER_FULL_NAME = "response-header";

	private static final String MONITORING = "mo";
	private static final String MONITORING_FULL_NAME = "monitoring";

	private static final String ENCODING = "enc";
	private static final String ENCODING_FULL_NAME = "encoding";

	private static final String COOKIE_POLICY = "cp";
	private static final String COOKIE_POLICY_FULL_NAME = "cookie-policy";

	private static final String JSP_ENGINE = "jsp";
	private static final String JSP_ENGINE_FULL_NAME = "jsp-engine";

	private static final String ERROR_PAGE = "erp";
	private static final String ERROR_PAGE_FULL_NAME = "error-page";
	
	private static final String ASYNC_TIMEOUT_THREADS = "att";
	private static final String ASYNC_TIMEOUT_THREADS_FULL_NAME = "async-timeout_thread";

	private static final String PROPERTIES = "pr";
	private static final String PROPERTIES_FULL_NAME = "properties";
	
	private static final String ATTACH_STACKTRACE = "ast";
	private static final String ATTACH_STACKTRACE_FULL_NAME = "attach-stacktrace";

	@Override
	public Options getOptions() {
		// Section flags are added on top of the superclass's primary option set, so anything that
		// set defines, such as the target or the cluster switch read in run, stays available
		// alongside them.
		Options options = super.getPrimaryOptions();
		// Every section flag is built with hasArg false and a description from the web-commands
		// message bundle. The web-connections flag is the only one that is later changed to accept
		// a value.
		Option virtualHost = new Option(VIRTUAL_HOST, VIRTUAL_HOST_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2353));
		Option webConnections = new Option(WEB_CONNECTION, WEB_CONNECTION_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2354));
		Option accessLog = new Option(ACCESS_LOG, ACCESS_LOG_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2355));
		Option sessionConfig = new Option(SESSION_CONFIG, SESSION_CONFIG_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2356));
		Option responseHeader = new Option(RESPONSE_HEADER, RESPONSE_HEADER_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2357));
		Option monitoring = new Option(MONITORING, MONITORING_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2358));
		Option encoding = new Option(ENCODING, ENCODING_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2359));
		Option cookiePolicy = new Option(COOKIE_POLICY, COOKIE_POLICY_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2360));
		Option jspEngine = new Option(JSP_ENGINE, JSP_ENGINE_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2361));
		Option properties = new Option(PROPERTIES, PROPERTIES_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2362));
		Option errorPage = new Option(ERROR_PAGE, ERROR_PAGE_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2363));
		Option asyncTimeoutThread = new Option(ASYNC_TIMEOUT_THREADS, ASYNC_TIMEOUT_THREADS_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_2364));
		Option attachStackTrace = new Option(ATTACH_STACKTRACE, ATTACH_STACKTRACE_FULL_NAME, false, getMessage(JeusMessage_WebCommands.ShowCfg_23641));
		
		// Gives the web-connections flag one optional argument. "-cn" on its own shows every
		// connection type, while "-cn http" keeps only HTTP listeners. run validates this argument
		// against six type names before anything is printed for it.
		webConnections.setArgs(1);
		webConnections.setOptionalArg(true);
		webConnections.setArgName("connection-type");

		options.addOption(virtualHost);
		options.addOption(webConnections);
		options.addOption(accessLog);
		options.addOption(sessionConfig);
		options.addOption(responseHeader);
		options.addOption(monitoring);
		options.addOption(encoding);
		options.addOption(cookiePolicy);
		options.addOption(jspEngine);
		options.addOption(properties);
		options.addOption(errorPage);
		options.addOption(asyncTimeoutThread);
		options.addOption(attachStackTrace);

		return options;
	}

	@Override
	public String getSecurity() {
		// Uses the command name as the security key, so permission checks for this command are
		// keyed by "show-web-engine-configuration".
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		// Tables are collected into resultData in the order the section blocks below run. That
		// order is the order the console shows them in.
		Result result = new Result();
		List<String> serverNames = new ArrayList<String>();
		List<TabularData> resultData = new ArrayList<TabularData>();

		// With the cluster flag the resolved name is treated as a cluster and expanded to its
		// member servers. Without the flag it is used directly as the single server name. Either
		// way the non-cluster titles of most sections show this name.
		String targetName = getTargetName(cli, false);
		if (cli.hasOption("cluster")) {
			serverNames.addAll(getServerNamesOfCluster(targetName));
			// A cluster with no member servers stops the command here, before any configuration is
			// read. This check also guarantees that serverNames.get(0) below always has an
			// element.
			if (serverNames.isEmpty()) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.General_07));
			}
		} else {
			serverNames.add(targetName);
		}

		// True when at least one of the thirteen section flags is present. Each block below runs
		// when no section flag was given at all, or when its own flag was.
		boolean hasModuleOptions = false;
		if (cli.hasOption(VIRTUAL_HOST) ||
		    cli.hasOption(WEB_CONNECTION) ||
			cli.hasOption(ACCESS_LOG) ||
			cli.hasOption(SESSION_CONFIG) ||
			cli.hasOption(RESPONSE_HEADER) ||
			cli.hasOption(MONITORING) ||
			cli.hasOption(ENCODING) ||
			cli.hasOption(COOKIE_POLICY) ||
			cli.hasOption(JSP_ENGINE) ||
			cli.hasOption(PROPERTIES) ||
			cli.hasOption(ERROR_PAGE) ||
			cli.hasOption(ASYNC_TIMEOUT_THREADS) ||
			cli.hasOption(ATTACH_STACKTRACE)
		) {
			hasModuleOptions = true;
		}

		try {
			// The domain configuration comes back from the MBean as an untyped object and is cast
			// to the JAXB DomainType. All sections read from this one snapshot.
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			DomainType currentDomainType = (DomainType) configMBean.getXmlDomainType();
			// Apart from web connections, every section shows only the first listed server's
			// engine. For a cluster, that first member stands in for the whole cluster, and its
			// data appears under the cluster name.
			String representativeServerName = serverNames.get(0);
			ServerType targetServerType = findServerType(currentDomainType, representativeServerName);
			WebContainerType webEngine = targetServerType.getWebEngine();

			// Error page, async timeout threads and attach stacktrace share one table, which holds
			// default-error-page, attach-stacktrace-on-error and async-timeout-min-threads
			// together. Any one of the three flags, or a mix of them, adds that table exactly
			// once.
			if (!hasModuleOptions || cli.hasOption(ERROR_PAGE) || cli.hasOption(ASYNC_TIMEOUT_THREADS) || cli.hasOption(ATTACH_STACKTRACE)) {
				printCommonEngineConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(MONITORING)) {
				printMonitoringConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(ENCODING)) {
				// The encoding table is created here and always added to resultData. When the
				// engine has no encoding element, printEncodingConfiguration fills it as a "not
				// configured" table instead of leaving it empty.
				TabularData encodingData = new TabularData();
				printEncodingConfiguration(targetName, webEngine.getEncoding(), encodingData, false);
				resultData.add(encodingData);
			}

			if (!hasModuleOptions || cli.hasOption(COOKIE_POLICY)) {
				printCookiePolicyConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(JSP_ENGINE)) {
				printJspEngineConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(RESPONSE_HEADER)) {
				printResponseHeaderConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(VIRTUAL_HOST)) {
				printVirtualhostConfiguration(targetName, webEngine, resultData, currentDomainType);
			}

			if (!hasModuleOptions || cli.hasOption(WEB_CONNECTION)) {
				// getOptionValue returns null both when the flag is absent, in the no-flag case,
				// and when it is given without a value. printWebConnectionConfiguration treats
				// null as "every connection type".
				String connectionType = cli.getOptionValue(WEB_CONNECTION);

				// Any value other than the six known type names aborts with a message that names
				// the flag and the bad value. A null value skips this check.
				if (connectionType != null && !"http".equals(connectionType) && !"webtob".equals(connectionType) && !"tmax".equals(connectionType)
						&& !"ajp13".equals(connectionType) && !"tcp".equals(connectionType) && !"composite".equals(connectionType)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.ShowCfg_2386, WEB_CONNECTION, connectionType));
				}

				// Only this section walks every server in serverNames, and it titles each table
				// with that server's own name rather than targetName. The loop also reassigns
				// webEngine, so the access-log, session-config and properties blocks below read
				// the last listed server's engine. Moving those blocks above this one would change
				// which server's engine they show.
				for (String serverName : serverNames) {
					targetServerType = findServerType(currentDomainType, serverName);
					webEngine = targetServerType.getWebEngine();
					printWebConnectionConfiguration(serverName, webEngine, connectionType, resultData);
				}
			}

			if (!hasModuleOptions || cli.hasOption(ACCESS_LOG)) {
				printAccessLogConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(SESSION_CONFIG)) {
				printSessionConfigConfiguration(targetName, webEngine, resultData);
			}

			if (!hasModuleOptions || cli.hasOption(PROPERTIES)) {
				printPropertiesConfiguration(targetName, webEngine, resultData);
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		result.setData(resultData);
		return result;
	}

	/**
	 * Adds one two-column table per configured virtual host, with rows for names, access log,
	 * properties, encoding, stack-trace setting and target applications. When no virtual host is
	 * set, it adds a single one-column "not configured" table labelled "Virtual Host".
	 */
	private void printVirtualhostConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData, DomainType currentDomainType) {
		if (webEngine.isSetVirtualHost()) {
			List<VirtualHostType> virtualhosts = webEngine.getVirtualHost();
			for (VirtualHostType virtualhost : virtualhosts) {
				TabularData virtualhostData = new TabularData();
				virtualhostData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2368, virtualhost.getVirtualHostName(), serverName));
				virtualhostData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
				virtualhostData.addRow("virtual-host-name", virtualhost.getVirtualHostName());
				// Host names are joined one per line, and the trailing newline is then cut. For
				// example, hosts "a" and "b" build "a\nb\n", which becomes "a\nb" in the host-name
				// cell.
				List<String> hostnames = virtualhost.getHostName();
				StringBuilder sb = new StringBuilder();
				for (String hostname : hostnames) {
					sb.append(hostname).append("\n");
				}
				sb.replace(sb.lastIndexOf("\n"), sb.length(), "");
				virtualhostData.addRow("host-name", sb.toString());

				// The virtual host's own access log is shown row by row. When the virtual host has
				// none, a single access-log row holds the ShowCfg_2367 placeholder that this class
				// uses for unset optional elements.
				if (virtualhost.isSetAccessLog()) {
					AccessLogType virtualAccessLog = virtualhost.getAccessLog();
					virtualhostData.addRow("access-log.enable", virtualAccessLog.getEnable());
					virtualhostData.addRow("access-log.format", virtualAccessLog.getFormat());
					// Unlike the engine-level access log, an unset exclude-ext is shown here with
					// the placeholder rather than left out.
					if (virtualAccessLog.isSetExcludeExt()) {
						virtualhostData.addRow("access-log.exclude-ext", virtualAccessLog.getExcludeExt());
					} else {
						virtualhostData.addRow("access-log.exclude-ext", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
					}
					virtualhostData.addRow("access-log.use-parent-handlerst", virtualAccessLog.getUseParentHandlers());
					virtualhostData.addRow("access-log.formatter-pattern", virtualAccessLog.getFormatterPattern());
					virtualhostData.addRow("access-log.enable-host-name-lookup", virtualAccessLog.getEnableHostNameLookup());
					// Only file handlers that have both a name and a permission are listed, and
					// the number counts listed handlers only. Handlers A(p), B(no permission) and
					// C(q) give "1. A\n   p\n2. C\n   q\n". The trailing newline is kept here.
					List<FileHandlerType> virtualFileHandlers = virtualAccessLog.getHandler().getFileHandler();
					StringBuilder sbFileHandler = new StringBuilder();
					int numOfFileHandler = 1;
					for (FileHandlerType virtualFileHandler : virtualFileHandlers) {
						if (virtualFileHandler.getName() != null && virtualFileHandler.getPermission() != null) {
							sbFileHandler.append(numOfFileHandler++).append(". ").append(virtualFileHandler.getName()).append("\n   ").append(virtualFileHandler.getPermission()).append("\n");
						}
					}
					// The row label has two lines so that its name and permission parts line up
					// with the two-line entries in the value cell.
					virtualhostData.addRow("access-log.handler.file-handler.name\naccess-log.handler.file-handler.permission", sbFileHandler.toString());
				} else {
					virtualhostData.addRow("access-log", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
				}

				// A properties element with an empty list is treated like a missing one and gets
				// the placeholder. The non-empty check also means the joined text always ends in a
				// newline for the trim below. For example, a=1 and b=2 become "a=1\nb=2".
				if (virtualhost.isSetProperties() && !virtualhost.getProperties().getProperty().isEmpty()) {
					List<PropertyType> properties = virtualhost.getProperties().getProperty();
					StringBuilder sbProperties = new StringBuilder();
					for (PropertyType property : properties) {
						sbProperties.append(property.getKey()).append("=").append(property.getValue()).append("\n");
					}
					sbProperties.replace(sbProperties.lastIndexOf("\n"), sbProperties.length(), "");
					virtualhostData.addRow("properties", sbProperties.toString());
				} else {
					virtualhostData.addRow("properties", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
				}

				// Virtual-host encoding rows go into this same table with isVirtualHost true, so
				// the table's title and columns stay as set above. An unset encoding adds no row
				// at all.
				if (virtualhost.isSetEncoding()) {
					printEncodingConfiguration(virtualhost.getVirtualHostName(), virtualhost.getEncoding(), virtualhostData, true);
				}

				if (virtualhost.isSetAttachStacktraceOnError()) {
					virtualhostData.addRow("attach-stacktrace-on-error", virtualhost.getAttachStacktraceOnError());
				}

				// Collects the ids of deployed applications that target this virtual host, matched
				// only by the virtual host's name on each target-server entry. An application with
				// several matching target entries is listed once per entry.
				DeployedApplicationsType deployedApplications = currentDomainType.getDeployedApplications();
				StringBuilder sb1 = new StringBuilder();
				if (deployedApplications != null && deployedApplications.isSetDeployedApplication()) {
					for (DeployedApplicationType deployedApplicationType : deployedApplications.getDeployedApplication()) {
						List<ApplicationTargetType> targetServers = deployedApplicationType.getTargetServer();
						for (ApplicationTargetType serverTargetType : targetServers) {
							if (serverTargetType.isSetVirtualHost() && serverTargetType.getVirtualHost().equals(virtualhost.getVirtualHostName())) {
								sb1.append(deployedApplicationType.getId()).append("\n");
							}
						}
					}
				}

				// The trim runs only when at least one id was collected, and the row is added only
				// in that case. A virtual host with no target applications therefore has no
				// "target applications" row.
				if (sb1.length() > 0) {
					sb1.replace(sb1.lastIndexOf("\n"), sb1.length(), "");
				}

				if (sb1.length() > 0) {
					virtualhostData.addRow("target applications", sb1.toString());
				}

				resultData.add(virtualhostData);
			}
		} else {
			// The fallback uses the single-column _607 layout and the ShowCfg_2383 and
			// ShowCfg_2384 messages. Most sections without configuration use this same pattern.
			TabularData virtualhostData = new TabularData();
			virtualhostData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Virtual Host", serverName));
			virtualhostData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			virtualhostData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Virtual Host"));
			resultData.add(virtualhostData);
		}
	}

	/**
	 * Fills the given table with one WebTob connector's settings. The connector address is shown
	 * in one of three ways: a network address (port and ip-address), a domain socket ("use-pipe"
	 * true with webtob-home and ipc base port), or neither ("use-pipe" false).
	 */
	private void printWebtobConnectorConfiguration(WebtobConnectorType webtob, TabularData webConnectionData, String serverName) {
		webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2369, webtob.getName(), serverName));
		webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		webConnectionData.addRow("name", webtob.getName());
		if (webtob.isSetNetworkAddress()) {
			webConnectionData.addRow("port", webtob.getNetworkAddress().getPort());
			String serverAddress = webtob.getNetworkAddress().getIpAddress();
			webConnectionData.addRow("ip-address", serverAddress);
		} else {
			if (webtob.isSetDomainSocketAddress()){
				webConnectionData.addRow("use-pipe", "true");
				if (webtob.getDomainSocketAddress().isSetWebtobHome()) {
					webConnectionData.addRow("webtob-home", webtob.getDomainSocketAddress().getWebtobHome());
				} else {
					webConnectionData.addRow("webtob-home", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
				}
				webConnectionData.addRow("webtob-ipcbaseport", webtob.getDomainSocketAddress().getWebtobIpcbaseport());
			} else {
				webConnectionData.addRow("use-pipe", "false");
			}
		}
		// These rows are read without an isSet check, so they show whatever the JAXB getters
		// return for this connector.
		webConnectionData.addRow("wjp-version", webtob.getWjpVersion());
		webConnectionData.addRow("hth-count", webtob.getHthCount());
		webConnectionData.addRow("request-prefetch", webtob.getRequestPrefetch());
		webConnectionData.addRow("registration-id", webtob.getRegistrationId());
		webConnectionData.addRow("read-timeout", webtob.getReadTimeout());
		webConnectionData.addRow("reconnect-interval", webtob.getReconnectInterval());
		if (webtob.isSetConnectionType()) {
			webConnectionData.addRow("connection-type", webtob.getConnectionType().value());
		} else {
			webConnectionData.addRow("connection-type", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		addWebConnectionCommonInformation(webConnectionData, webtob);
		// WebTob shows only the pool's number plus its own thread-state-notify rows. It does not
		// use addThreadPoolCommonInformation, so min, max, idle time and queue rows do not appear
		// for this type.
		webConnectionData.addRow("threadpool.number", webtob.getThreadPool().getNumber());
		if (webtob.getThreadPool().isSetThreadStateNotify()) {
			addThreadStateNotifyInformation(webConnectionData, webtob.getThreadPool().getThreadStateNotify());
		} else {
			webConnectionData.addRow("threadpool.thread-state-notify", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		webConnectionData.addRow("send-buffer-size", webtob.getSendBufferSize());
		webConnectionData.addRow("receive-buffer-size", webtob.getReceiveBufferSize());
	}

	/**
	 * Fills the table with one HTTP listener's settings. After the rows shared by every connection
	 * type it adds the common thread-pool rows, plus auto-tuning and limit rows that only this
	 * type shows.
	 */
	private void printHttpListenerConfiguration(HttpListenerType http, TabularData webConnectionData, String serverName) {
		webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2370, http.getName(), serverName));
		webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		webConnectionData.addRow("name", http.getName());
		webConnectionData.addRow("server-listener-ref", http.getServerListenerRef());
		webConnectionData.addRow("server-access-control", http.getServerAccessControl());
		List<String> allowedServers = http.getAllowedServer();
		StringBuilder sb = new StringBuilder();
		// Allowed server names are appended with no separator between them, so the cell shows them
		// run together.
		for (String server : allowedServers) {
			sb.append(server);
		}
		webConnectionData.addRow("allowed-server", sb.toString());
		if (http.isSetConnectionType()) {
			webConnectionData.addRow("connection-type", http.getConnectionType().value());
		} else {
			webConnectionData.addRow("connection-type", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		addWebConnectionCommonInformation(webConnectionData, http);
		// The http2 row reports whether the http2 element is present at all, as a Boolean, not any
		// value inside it.
		webConnectionData.addRow("http2", Boolean.valueOf(http.isSetHttp2()));
		addThreadPoolCommonInformation(webConnectionData, http.getThreadPool());
		webConnectionData.addRow("use-auto-tuning", http.getThreadPool().getUseAutoTuning());
		webConnectionData.addRow("limit", http.getThreadPool().getLimit());
	}

	/**
	 * AJP13 listeners have a read-timeout row but no connection-type row. Their unset output
	 * buffer size falls back to the AJP-specific default in addWebConnectionCommonInformation.
	 */
	private void printAjp13ListenerConfiguration(Ajp13ListenerType ajp13, TabularData webConnectionData, String serverName) {
		webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2371, ajp13.getName(), serverName));
		webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		webConnectionData.addRow("name", ajp13.getName());
		webConnectionData.addRow("server-listener-ref", ajp13.getServerListenerRef());
		webConnectionData.addRow("read-timeout", ajp13.getReadTimeout());
		webConnectionData.addRow("server-access-control", ajp13.getServerAccessControl());
		List<String> allowedServers = ajp13.getAllowedServer();
		StringBuilder sb = new StringBuilder();
		for (String server : allowedServers) {
			sb.append(server);
		}
		webConnectionData.addRow("allowed-server", sb.toString());
		addWebConnectionCommonInformation(webConnectionData, ajp13);
		addThreadPoolCommonInformation(webConnectionData, ajp13.getThreadPool());
	}

	/**
	 * TCP listeners show the dispatcher config class and an optional connection type, followed by
	 * the shared connection rows and the common thread-pool rows.
	 */
	private void printTcpListenerConfiguration(TcpListenerType tcp, TabularData webConnectionData, String serverName) {
		webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2372, tcp.getName(), serverName));
		webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		webConnectionData.addRow("name", tcp.getName());
		webConnectionData.addRow("server-listener-ref", tcp.getServerListenerRef());
		webConnectionData.addRow("dispatcher-config-class", tcp.getDispatcherConfigClass());
		webConnectionData.addRow("server-access-control", tcp.getServerAccessControl());
		List<String> allowedServers = tcp.getAllowedServer();
		StringBuilder sb = new StringBuilder();
		for (String server : allowedServers) {
			sb.append(server);
		}
		webConnectionData.addRow("allowed-server", sb.toString());
		if (tcp.isSetConnectionType()) {
			webConnectionData.addRow("connection-type", tcp.getConnectionType().value());
		} else {
			webConnectionData.addRow("connection-type", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		addWebConnectionCommonInformation(webConnectionData, tcp);
		addThreadPoolCommonInformation(webConnectionData, tcp.getThreadPool());
	}

	/**
	 * Composite listeners show only name, listener reference, access control, allowed servers and
	 * the shared connection rows. No thread-pool rows are added for this type.
	 */
	private void printCompositeListenerConfiguration(CompositeListenerType composite, TabularData webConnectionData, String serverName) {
		webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2387, composite.getName(), serverName));
		webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		webConnectionData.addRow("name", composite.getName());
		webConnectionData.addRow("server-listener-ref", composite.getServerListenerRef());
		webConnectionData.addRow("server-access-control", composite.getServerAccessControl());
		List<String> allowedServers = composite.getAllowedServer();
		StringBuilder sb = new StringBuilder();
		for (String server : allowedServers) {
			sb.append(server);
		}
		webConnectionData.addRow("allowed-server", sb.toString());

		addWebConnectionCommonInformation(webConnectionData, composite);
	}

	/**
	 * Tmax connectors show their port directly. Each optional element here, from version to backup
	 * port and connection type, gets the placeholder when it is unset.
	 */
	private void printTmaxConnectorConfiguration(TmaxConnectorType tmax, TabularData webConnectionData, String serverName) {
		webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2373, tmax.getName(), serverName));
		webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		webConnectionData.addRow("name", tmax.getName());
		webConnectionData.addRow("port", tmax.getPort());
		webConnectionData.addRow("server-group-name", tmax.getServerGroupName());
		webConnectionData.addRow("server-name", tmax.getServerName());
		webConnectionData.addRow("dispatcher-config-class", tmax.getDispatcherConfigClass());
		webConnectionData.addRow("reconnect-interval", tmax.getReconnectInterval());
		webConnectionData.addRow("reconnect-count-for-backup", tmax.getReconnectCountForBackup());
		webConnectionData.addRow("tmax-address", tmax.getTmaxAddress());
		if (tmax.isSetTmaxVersion()) {
			webConnectionData.addRow("tmax-version", tmax.getTmaxVersion());
		} else {
			webConnectionData.addRow("tmax-version", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		if (tmax.isSetServerType()) {
			webConnectionData.addRow("server-type", tmax.getServerType());
		} else {
			webConnectionData.addRow("server-type", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		if (tmax.isSetXaresourceClass()) {
			webConnectionData.addRow("xaresource-class", tmax.getXaresourceClass());
		} else {
			webConnectionData.addRow("xaresource-class", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		if (tmax.isSetTmaxBackupAddress()) {
			webConnectionData.addRow("tmax-backup-address", tmax.getTmaxBackupAddress());
		} else {
			webConnectionData.addRow("tmax-backup-address", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		if (tmax.isSetTmaxBackupPort()) {
			webConnectionData.addRow("tmax-backup-port", tmax.getTmaxBackupPort());
		} else {
			webConnectionData.addRow("tmax-backup-port", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		if (tmax.isSetConnectionType()) {
			webConnectionData.addRow("connection-type", tmax.getConnectionType().value());
		} else {
			webConnectionData.addRow("connection-type", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		addWebConnectionCommonInformation(webConnectionData, tmax);
		addThreadPoolCommonInformation(webConnectionData, tmax.getThreadPool());
	}

	/**
	 * Appends one table per configured connection, grouped in the fixed order webtob, http, ajp13,
	 * tcp, composite, tmax. A null connectionType admits every group, and a name admits only the
	 * group it matches.
	 */
	private void printWebConnectionConfiguration(String serverName, WebContainerType webEngine, String connectionType, List<TabularData> resultData) {
		if (webEngine.isSetWebConnections()) {
			WebConnectionsType webConnectionType = webEngine.getWebConnections();
			if (connectionType == null || "webtob".equals(connectionType)) {
				for (WebtobConnectorType type : webConnectionType.getWebtobConnector()) {
					TabularData webConnectionData = new TabularData();
					printWebtobConnectorConfiguration(type, webConnectionData, serverName);
					resultData.add(webConnectionData);
				}
			}

			if (connectionType == null || "http".equals(connectionType)) {
				for (HttpListenerType type : webConnectionType.getHttpListener()) {
					TabularData webConnectionData = new TabularData();
					printHttpListenerConfiguration(type, webConnectionData, serverName);
					resultData.add(webConnectionData);
				}
			}

			if (connectionType == null || "ajp13".equals(connectionType)) {
				for (Ajp13ListenerType type : webConnectionType.getAjp13Listener()) {
					TabularData webConnectionData = new TabularData();
					printAjp13ListenerConfiguration(type, webConnectionData, serverName);
					resultData.add(webConnectionData);
				}
			}

			if (connectionType == null || "tcp".equals(connectionType)) {
				for (TcpListenerType type : webConnectionType.getTcpListener()) {
					TabularData webConnectionData = new TabularData();
					printTcpListenerConfiguration(type, webConnectionData, serverName);
					resultData.add(webConnectionData);
				}
			}

			if (connectionType == null || "composite".equals(connectionType)) {
				for (CompositeListenerType type : webConnectionType.getCompositeListener()) {
					TabularData webConnectionData = new TabularData();
					printCompositeListenerConfiguration(type, webConnectionData, serverName);
					resultData.add(webConnectionData);
				}
			}

			if (connectionType == null || "tmax".equals(connectionType)) {
				for (TmaxConnectorType type : webConnectionType.getTmaxConnector()) {
					TabularData webConnectionData = new TabularData();
					printTmaxConnectorConfiguration(type, webConnectionData, serverName);
					resultData.add(webConnectionData);
				}
			}

			// The check looks at the whole shared resultData list, not at what this call added.
			// The "not configured" table therefore appears only when no earlier section or server
			// has added any table. With a cluster, a later server with no matching connections
			// gets no placeholder.
			if (resultData.isEmpty()) {
				TabularData webConnectionData = new TabularData();
				webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, connectionType + " connections", serverName));
				webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
				webConnectionData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, connectionType + " connections"));
				resultData.add(webConnectionData);
			}
		} else {
			// A server whose engine has no web-connections element at all gets a "Web connections"
			// placeholder, whatever connectionType was asked for.
			TabularData webConnectionData = new TabularData();
			webConnectionData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Web connections", serverName));
			webConnectionData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			webConnectionData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Web connections"));
			resultData.add(webConnectionData);
		}
	}

	/**
	 * Adds the rows every connection type shares. The output buffer size is always shown as a
	 * number, using an engine default when it is not configured.
	 */
	private void addWebConnectionCommonInformation(TabularData webConnectionData, CommonWebConnectionType connection) {
		Integer outputBufferSize;
		// use the configured size, otherwise the engine default for this connection kind
		if (connection.isSetOutputBufferSize()) {
			outputBufferSize = connection.getOutputBufferSize();
		} else {
			// AJP13 listeners get their default from a separate helper than all other connection
			// kinds. Both helpers are passed null here because no configured size exists.
			if (connection instanceof Ajp13ListenerType) {
				outputBufferSize = WebContainerJaxbHelper.determineAjpOutputBufferSize(null);
			} else {
				outputBufferSize = WebContainerJaxbHelper.determineOutputBufferSize(null);
			}
		}
		webConnectionData.addRow("output-buffer-size", outputBufferSize);
		webConnectionData.addRow("postdata-read-timeout", connection.getPostdataReadTimeout());
		// A negative limit is shown as the ShowCfg_2385 message instead of the number. For
		// example, -1 prints that message, while 0 and any positive value print as they are.
		webConnectionData.addRow("max-post-size", connection.getMaxPostSize() < 0 ? getMessage(JeusMessage_WebCommands.ShowCfg_2385) : connection.getMaxPostSize());
		webConnectionData.addRow("max-parameter-count", connection.getMaxParameterCount() < 0 ? getMessage(JeusMessage_WebCommands.ShowCfg_2385) : connection.getMaxParameterCount());
		webConnectionData.addRow("max-header-count", connection.getMaxHeaderCount() < 0 ? getMessage(JeusMessage_WebCommands.ShowCfg_2385) : connection.getMaxHeaderCount());
		webConnectionData.addRow("max-header-size", connection.getMaxHeaderSize() < 0 ? getMessage(JeusMessage_WebCommands.ShowCfg_2385) : connection.getMaxHeaderSize());
		webConnectionData.addRow("max-querystring-size", connection.getMaxQuerystringSize() < 0 ? getMessage(JeusMessage_WebCommands.ShowCfg_2385) : connection.getMaxQuerystringSize());
	}

	/**
	 * Shared pool rows for HTTP, AJP13, TCP and Tmax. Max-queue follows the same negative-value
	 * rule as the connection limits, and an unset thread-state-notify becomes a single placeholder
	 * row.
	 */
	private void addThreadPoolCommonInformation(TabularData webConnectionData, ThreadPoolType threadPool) {
		webConnectionData.addRow("threadpool.min", threadPool.getMin());
		webConnectionData.addRow("threadpool.max", threadPool.getMax());
		webConnectionData.addRow("threadpool.max-idle-time", threadPool.getMaxIdleTime());
		webConnectionData.addRow("threadpool.max-queue", threadPool.getMaxQueue() < 0 ? getMessage(JeusMessage_WebCommands.ShowCfg_2385) : threadPool.getMaxQueue());
		if (threadPool.isSetThreadStateNotify()) {
			addThreadStateNotifyInformation(webConnectionData, threadPool.getThreadStateNotify());
		} else {
			webConnectionData.addRow("threadpool.thread-state-notify", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
	}

	/**
	 * Adds thread-state-notify rows under the "threadpool.thread-state-notify" prefix. Notify and
	 * restart subjects are optional and get the placeholder when unset.
	 */
	private void addThreadStateNotifyInformation(TabularData webConnectionData, ThreadStateNotifyType threadStateNotify) {
		webConnectionData.addRow("threadpool.thread-state-notify.max-thread-active-time", threadStateNotify.getMaxThreadActiveTime());
		webConnectionData.addRow("threadpool.thread-state-notify.notify-threshold-ratio", threadStateNotify.getNotifyThresholdRatio());
		webConnectionData.addRow("threadpool.thread-state-notify.restart-threshold-ratio", threadStateNotify.getRestartThresholdRatio());
		if (threadStateNotify.isSetNotifySubject()) {
			webConnectionData.addRow("threadpool.thread-state-notify.notify-subject", threadStateNotify.getNotifySubject());
		} else {
			webConnectionData.addRow("threadpool.thread-state-notify.notify-subject", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		if (threadStateNotify.isSetRestartSubject()) {
			webConnectionData.addRow("threadpool.thread-state-notify.restart-subject", threadStateNotify.getRestartSubject());
		} else {
			webConnectionData.addRow("threadpool.thread-state-notify.restart-subject", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		webConnectionData.addRow("threadpool.thread-state-notify.interrupt-thread", threadStateNotify.getInterruptThread());
		webConnectionData.addRow("threadpool.thread-state-notify.active-timeout-notification", threadStateNotify.getActiveTimeoutNotification());
	}

	/**
	 * Unlike most sections, this table always keeps its two-column session title. A missing
	 * session-config becomes one placeholder row instead of the single-column fallback table.
	 */
	private void printSessionConfigConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData sessionConfigData = new TabularData();
		sessionConfigData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2374, serverName));
		sessionConfigData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		if (webEngine.isSetSessionConfig()) {
			SessionConfigType sessionConfigType = webEngine.getSessionConfig();
			sessionConfigData.addRow("timeout", sessionConfigType.getTimeout());
			sessionConfigData.addRow("max-session-count", sessionConfigType.getMaxSessionCount());
			sessionConfigData.addRow("shared", sessionConfigType.getShared());
			sessionConfigData.addRow("reload-persistent", sessionConfigType.getReloadPersistent());
			// Tracking-mode and session-cookie children are read without isSet checks, so their
			// rows always appear whenever session-config itself is set.
			sessionConfigData.addRow("tracking-mode.cookie", sessionConfigType.getTrackingMode().getCookie());
			sessionConfigData.addRow("tracking-mode.url", sessionConfigType.getTrackingMode().getUrl());
			sessionConfigData.addRow("tracking-mode.ssl", sessionConfigType.getTrackingMode().getSsl());
			sessionConfigData.addRow("session-cookie.cookie-name", sessionConfigType.getSessionCookie().getCookieName());
			sessionConfigData.addRow("session-cookie.version", sessionConfigType.getSessionCookie().getVersion());
			if (sessionConfigType.getSessionCookie().isSetDomain()) {
				sessionConfigData.addRow("session-cookie.domain", sessionConfigType.getSessionCookie().getDomain());
			} else {
				sessionConfigData.addRow("session-cookie.domain", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			if (sessionConfigType.getSessionCookie().isSetPath()) {
				sessionConfigData.addRow("session-cookie.path", sessionConfigType.getSessionCookie().getPath());
			} else {
				sessionConfigData.addRow("session-cookie.path", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			sessionConfigData.addRow("session-cookie.max-age", sessionConfigType.getSessionCookie().getMaxAge());
			sessionConfigData.addRow("session-cookie.secure", sessionConfigType.getSessionCookie().getSecure());
			sessionConfigData.addRow("session-cookie.http-only", sessionConfigType.getSessionCookie().getHttpOnly());
			// The cookie comment row is added only for version-0 cookies. Other versions have no
			// comment row at all, not even the placeholder.
			if (sessionConfigType.getSessionCookie().getVersion() == 0) {
				if (sessionConfigType.getSessionCookie().isSetComment()) {
					sessionConfigData.addRow("session-cookie.comment", sessionConfigType.getSessionCookie().getComment());
				} else {
					sessionConfigData.addRow("session-cookie.comment", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
				}
			}
		} else {
			sessionConfigData.addRow("session-config", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		resultData.add(sessionConfigData);
	}

	/**
	 * Shows the engine-level access log. Unlike the virtual-host version, an unset exclude-ext
	 * leaves out the row entirely, and no enable-host-name-lookup row is shown.
	 */
	private void printAccessLogConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData accessLogData = new TabularData();
		if (webEngine.isSetAccessLog()) {
			accessLogData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2375, serverName));
			accessLogData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
			AccessLogType accessLogType = webEngine.getAccessLog();
			accessLogData.addRow("enable", accessLogType.getEnable());
			accessLogData.addRow("format", accessLogType.getFormat());
			if (accessLogType.isSetExcludeExt()) {
				accessLogData.addRow("exclude-ext", accessLogType.getExcludeExt());
			}
			accessLogData.addRow("use-parent-handlerst", accessLogType.getUseParentHandlers());
			accessLogData.addRow("formatter-pattern", accessLogType.getFormatterPattern());
			List<FileHandlerType> fileHandlers = accessLogType.getHandler().getFileHandler();
			StringBuilder sbFileHandler = new StringBuilder();
			int numOfFileHandler = 1;
			// Uses the same numbering and skip rule as the virtual-host file handlers: only
			// handlers with both a name and a permission are listed and counted.
			for (FileHandlerType fileHandler : fileHandlers) {
				if (fileHandler.getName() != null && fileHandler.getPermission() != null) {
					sbFileHandler.append(numOfFileHandler++).append(". ").append(fileHandler.getName()).append("\n   ").append(fileHandler.getPermission()).append("\n");
				}
			}
			accessLogData.addRow("access-log.handler.file-handler.name\naccess-log.handler.file-handler.permission", sbFileHandler.toString());
		} else {
			accessLogData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Access-log", serverName));
			accessLogData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			accessLogData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Access-log"));
		}
		resultData.add(accessLogData);
	}

	/**
	 * Each property becomes its own row, with the key as the row name. A properties element with
	 * an empty list yields a titled table with no rows, not the fallback table.
	 */
	private void printPropertiesConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData propertyesData = new TabularData();
		if (webEngine.isSetProperties()) {
			propertyesData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2376, serverName));
			propertyesData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
			List<PropertyType> properties = webEngine.getProperties().getProperty();
			for (PropertyType property : properties) {
				propertyesData.addRow(property.getKey(), property.getValue());
			}
		} else {
			propertyesData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Properties", serverName));
			propertyesData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			propertyesData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Properties"));
		}
		resultData.add(propertyesData);
	}

	/**
	 * Shows the JSP engine settings. Work dir, output dir, compile option and compile encoding are
	 * optional and get the placeholder when unset. The remaining rows are read directly.
	 */
	private void printJspEngineConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData jspEngineData = new TabularData();
		if (webEngine.isSetJspEngine()) {
			jspEngineData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2377, serverName));
			jspEngineData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
			JspEngineType jspEngineType = webEngine.getJspEngine();
			if (jspEngineType.isSetJspWorkDir()) {
				jspEngineData.addRow("jsp-work-dir", jspEngineType.getJspWorkDir());
			} else {
				jspEngineData.addRow("jsp-work-dir", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			jspEngineData.addRow("java-compiler", jspEngineType.getJavaCompiler());
			if (jspEngineType.isSetCompileOutputDir()) {
				jspEngineData.addRow("compile-output-dir", jspEngineType.getCompileOutputDir());
			} else {
				jspEngineData.addRow("compile-output-dir", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			if (jspEngineType.isSetCompileOption()) {
				jspEngineData.addRow("compile-option", jspEngineType.getCompileOption());
			} else {
				jspEngineData.addRow("compile-option", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			if (jspEngineType.isSetCompileEncoding()) {
				jspEngineData.addRow("compile-encoding", jspEngineType.getCompileEncoding());
			} else {
				jspEngineData.addRow("compile-encoding", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			jspEngineData.addRow("check-included-jspfile", jspEngineType.getCheckIncludedJspfile());
			jspEngineData.addRow("keep-generated", jspEngineType.getKeepGenerated());
			jspEngineData.addRow("graceful-jsp-reloading", jspEngineType.getGracefulJspReloading());
			jspEngineData.addRow("graceful-jsp-reloading-period", jspEngineType.getGracefulJspReloadingPeriod());
			jspEngineData.addRow("use-in-memory-compilation", jspEngineType.getUseInMemoryCompilation());
		} else {
			jspEngineData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "JSP Engine", serverName));
			jspEngineData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			jspEngineData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "JSP Engine"));
		}
		resultData.add(jspEngineData);
	}

	private void printResponseHeaderConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData customHeaderData = new TabularData();
		// Header rows appear only when response-header, custom-header and header-field are all
		// set. A gap at any of the three levels gives the "Response Custom Header" fallback table.
		if (webEngine.isSetResponseHeader() && webEngine.getResponseHeader().isSetCustomHeader()
				&& webEngine.getResponseHeader().getCustomHeader().isSetHeaderField()) {
			customHeaderData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2378, serverName));
			customHeaderData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
			List<HeaderFieldType> headerFields = webEngine.getResponseHeader().getCustomHeader().getHeaderField();
			// One row per header field, with the field name as the row name, so duplicate names
			// appear as separate rows.
			for (HeaderFieldType headerField : headerFields) {
				customHeaderData.addRow(headerField.getFieldName(), headerField.getFieldValue());
			}
		} else {
			customHeaderData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Response Custom Header", serverName));
			customHeaderData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			customHeaderData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Response Custom Header"));
		}

		resultData.add(customHeaderData);
	}

	/**
	 * A cookie policy without a write-value-on-header-policy still gets its titled table, holding
	 * one placeholder row. Only a missing cookie-policy element switches to the single-column
	 * fallback.
	 */
	private void printCookiePolicyConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData cookiePolicyData = new TabularData();
		if (webEngine.isSetCookiePolicy()) {
			cookiePolicyData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2379, serverName));
			cookiePolicyData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
			if (webEngine.getCookiePolicy().isSetWriteValueOnHeaderPolicy()) {
				cookiePolicyData.addRow("write-value-on-header-policy.apply-url-encoding-rule",
						webEngine.getCookiePolicy().getWriteValueOnHeaderPolicy().getApplyUrlEncodingRule());
				if (webEngine.getCookiePolicy().getWriteValueOnHeaderPolicy().isSetCharsetEncoding()) {
					cookiePolicyData.addRow("write-value-on-header-policy.charset-encoding",
							webEngine.getCookiePolicy().getWriteValueOnHeaderPolicy().getCharsetEncoding());
				} else {
					cookiePolicyData.addRow("write-value-on-header-policy.charset-encoding", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
				}
			} else {
				cookiePolicyData.addRow("write-value-on-header-policy", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
		} else {
			cookiePolicyData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Cookie Policy", serverName));
			cookiePolicyData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
			cookiePolicyData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Cookie Policy"));
		}
		resultData.add(cookiePolicyData);
	}

	/**
	 * Always adds a two-column table. Only the default error page is optional; the other two rows
	 * are read without an isSet check.
	 */
	private void printCommonEngineConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData enginegData = new TabularData();
		enginegData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2380, serverName));
		enginegData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		if (webEngine.isSetDefaultErrorPage()) {
			enginegData.addRow("default-error-page", webEngine.getDefaultErrorPage());
		} else {
			enginegData.addRow("default-error-page", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
		}
		enginegData.addRow("attach-stacktrace-on-error", webEngine.getAttachStacktraceOnError());
		enginegData.addRow("async-timeout-min-threads", webEngine.getAsyncTimeoutMinThreads());
		resultData.add(enginegData);
	}

	/**
	 * The monitoring element is read without an isSet check, and its three check flags are always
	 * shown.
	 */
	private void printMonitoringConfiguration(String serverName, WebContainerType webEngine, List<TabularData> resultData) {
		TabularData monitoringData = new TabularData();
		monitoringData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2381, serverName));
		monitoringData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
		monitoringData.addRow("check-thread-pool", webEngine.getMonitoring().getCheckThreadPool());
		monitoringData.addRow("check-class-reload", webEngine.getMonitoring().getCheckClassReload());
		monitoringData.addRow("check-session", webEngine.getMonitoring().getCheckSession());
		resultData.add(monitoringData);
	}

	/**
	 * isVirtualHost decides who owns the table. For the engine, this call sets the title and
	 * columns and, when encoding is null, writes the fallback table. For a virtual host, rows go
	 * into the caller's table and a null encoding adds nothing.
	 */
	private void printEncodingConfiguration(String name, WebContainerEncodingType appEncodingType, TabularData encodingData, boolean isVirtualHost) {
		if (appEncodingType != null) {
			if (!isVirtualHost) {
				encodingData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2382, name));
				encodingData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._605), getMessage(JeusMessage_CommandDisplayNames._606) });
			}

			// Request-url-encoding rows are shown only when the encoding object is an
			// EncodingType. Other WebContainerEncodingType kinds skip them and go straight to
			// request and response encoding.
			if (appEncodingType instanceof EncodingType) {
				EncodingType encodingType = (EncodingType) appEncodingType;
				if (encodingType.isSetRequestUrlEncoding()) {
					// Default wins over forced, so only one of the two rows is ever shown. If
					// default is set, forced is not displayed even when it is also set.
					if (encodingType.getRequestUrlEncoding().isSetDefault()) {
						encodingData.addRow("encoding.request-url-encoding.default", encodingType.getRequestUrlEncoding().getDefault());
					} else {
						encodingData.addRow("encoding.request-url-encoding.forced", encodingType.getRequestUrlEncoding().getForced());
					}
				} else {
					encodingData.addRow("encoding.request-url-encoding", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
				}
			}
			if (appEncodingType.isSetRequestEncoding()) {
				RequestEncodingType requestEncodingType = appEncodingType.getRequestEncoding();
				// Precedence runs default, then client-override, then forced, and exactly one row
				// is added. A forced value is shown only when the other two are unset.
				if (requestEncodingType.isSetDefault()) {
					encodingData.addRow("encoding.request-encoding.default", requestEncodingType.getDefault());
				} else if (requestEncodingType.isSetClientOverride()) {
					encodingData.addRow("encoding.request-encoding.client-override", requestEncodingType.getClientOverride());
				} else {
					encodingData.addRow("encoding.request-encoding.forced", requestEncodingType.getForced());
				}
			} else {
				encodingData.addRow("encoding.request-encoding", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
			if (appEncodingType.isSetResponseEncoding()) {
				EncodingSubType responseEncodingType = appEncodingType.getResponseEncoding();
				// Same rule as request-url-encoding: a set default hides forced, and forced is
				// shown only when default is unset.
				if (responseEncodingType.isSetDefault()) {
					encodingData.addRow("encoding.response-encoding.default", responseEncodingType.getDefault());
				} else {
					encodingData.addRow("encoding.response-encoding.forced", responseEncodingType.getForced());
				}
			} else {
				encodingData.addRow("encoding.response-encoding", getMessage(JeusMessage_WebCommands.ShowCfg_2367));
			}
		} else {
			if (!isVirtualHost) {
				encodingData.setTitle(getMessage(JeusMessage_WebCommands.ShowCfg_2383, "Encoding", name));
				encodingData.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607)});
				encodingData.addRow(getMessage(JeusMessage_WebCommands.ShowCfg_2384, "Encoding"));
			}
		}
	}

	@Override
	public String[] getAliases() {
		// Four alternative names resolve to this command in addition to COMMAND_NAME.
		return new String[] { "webcfg", "webconf", "showwebcfg", "showwebconf"};
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		// The one-line help text comes from the web-commands message bundle, not a literal.
		return getMessage(JeusMessage_WebCommands.ShowCfg_2351);
	}

}
