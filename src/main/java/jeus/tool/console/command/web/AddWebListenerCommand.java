/*
 * Adds one web listener to the web connections of each targeted server. The listener is HTTP,
 * AJP13 or TCP, is bound by name to an existing server listener, and has a thread pool sized from
 * -tmin and -tmax. run checks the options and takes an exclusive configuration lock. It then
 * checks every server, builds a single listener object, and appends it to the matching listener
 * list of each server. Each list is validated with WebContainerJaxbHelper before the domain is
 * saved with one change query per server. Auto-tuning and a thread limit are accepted only for
 * HTTP listeners, and a failure while the lock is held cancels the edit.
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
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.Http2Type;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class AddWebListenerCommand extends AbstractAddWebConnectionCommand {
	private static final String COMMAND_NAME = "add-web-listener";

	private static final String HTTP_LISTENER_TYPE_OPTION_NAME = "http";
	private static final String TCP_LISTENER_TYPE_OPTION_NAME = "tcp";
	private static final String AJP_LISTENER_TYPE_OPTION_NAME = "ajp";
	private static final String SERVER_LISTENER_REF_OPTION_NAME = "slref";
	private static final String DISPATCHER_CONFIG_CLASS_OPTION_NAME = "dcc";
	private static final String ENABLE_HTTP2_OPTION_NAME = "http2";

	protected static final String THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME = "tauto";
	protected static final String THREAD_POOL_LIMIT_OPTION_NAME = "tlimit";

	/**
	 * Default minimum thread count: with 8 available processors and neither -tmin nor -tmax given,
	 * the pool is sized 8 to 8.
	 */
	private static final int numCore = Runtime.getRuntime().availableProcessors();

	/**
	 * Records which branch built the listener, so the second server loop adds toBeAdded to the
	 * matching list with the matching cast.
	 */
	enum LISTENER_TYPE {
		HTTP, AJP13, TCP
	}
	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		// The group is required, and commons-cli lets only one option of a group be selected, so
		// exactly one of -http, -tcp or -ajp must be given.
		OptionGroup typeOptionGroup = new OptionGroup();

		Option httpTypeOption = new Option(HTTP_LISTENER_TYPE_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.AddWebListener_2008));
		typeOptionGroup.addOption(httpTypeOption);

		Option tcpTypeOption = new Option(TCP_LISTENER_TYPE_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.AddWebListener_2010));
		typeOptionGroup.addOption(tcpTypeOption);

		Option ajpTypeOption = new Option(AJP_LISTENER_TYPE_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.AddWebListener_2009));
		typeOptionGroup.addOption(ajpTypeOption);

        typeOptionGroup.setRequired(true);
		options.addOptionGroup(typeOptionGroup);

		Option refOption = new Option(SERVER_LISTENER_REF_OPTION_NAME, true,getMessage( JeusMessage_WebCommands.AddWebListener_2011));
		refOption.setRequired(true);
		refOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebListener_2002));
		options.addOption(refOption);

		// -dcc is optional for the parser, but run requires it whenever -tcp is chosen.
		Option tcpDispatcherConfigClass = new Option(DISPATCHER_CONFIG_CLASS_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.AddWebListener_2012));
		tcpDispatcherConfigClass.setArgName(getMessage(JeusMessage_WebCommands.AddWebListener_2003));
		options.addOption(tcpDispatcherConfigClass);

		Option enableHttp2Option = new Option(ENABLE_HTTP2_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.AddWebListener_2007));
		options.addOption(enableHttp2Option);

		// ThreadPool Auto tuning feature
		Option enableAutoTuningOption = new Option(THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.ModifyWebListener_2224));
		options.addOption(enableAutoTuningOption);

		Option threadLimitOption = new Option(THREAD_POOL_LIMIT_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyWebListener_2227));
		threadLimitOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyWebListener_2226));
		options.addOption(threadLimitOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		//사용자 만들 리스너 타입 체크
		if(cli.hasOption(TCP_LISTENER_TYPE_OPTION_NAME) && !cli.hasOption(DISPATCHER_CONFIG_CLASS_OPTION_NAME)){
			throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebListener_2004));
		}

		// set required options
		String webConnectionName = cli.getOptionValue("name");
		String serverListenerRefName = cli.getOptionValue(SERVER_LISTENER_REF_OPTION_NAME);

		// The name ADMIN-HTTP is refused for a new listener.
		if ("ADMIN-HTTP".equals(webConnectionName)) {
            throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebListener_2005));
		}

		try {
			int threadMin;
			if (cli.hasOption("tmin")) {
				// A non-numeric value throws NumberFormatException, which falls to the outer catch
				// and handleThrowable.
				threadMin = Integer.parseInt(cli.getOptionValue("tmin"));
			} else {
				threadMin = numCore;
			}

			int threadMax;
			if (cli.hasOption("tmax")) {
				threadMax = Integer.parseInt(cli.getOptionValue("tmax"));
			} else {
				// The maximum defaults to the minimum, so giving only -tmin 4 yields a pool of 4
				// to 4.
				threadMax = threadMin;
			}

			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

				// All servers are checked for a valid name, thread counts and an existing server
				// listener before anything is built or changed.
				for (String representativeServerName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, representativeServerName);
					checkOptionValidness(targetServerType, webConnectionName, threadMin, threadMax);
					checkServerListenerRef(targetServerType, serverListenerRefName);
				}

				boolean enableAutoTuning = false;
				if (cli.hasOption(THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME)) {
					enableAutoTuning = true;
				}

				// Zero means no -tlimit was given; checkAutoTuningOptionValidness treats any other
				// value, negatives included, as a requested limit.
				int threadLimit = 0;
				if (cli.hasOption(THREAD_POOL_LIMIT_OPTION_NAME)) {
					threadLimit = Integer.parseInt(cli.getOptionValue(THREAD_POOL_LIMIT_OPTION_NAME));
				}

				ObjectFactory objectFactory = new ObjectFactory();
				ThreadPoolType threadPoolType = makeThreadPoolType(objectFactory, threadMin, threadMax);

				Object toBeAdded;
				LISTENER_TYPE type;
				if (cli.hasOption(AJP_LISTENER_TYPE_OPTION_NAME)) {
					Ajp13ListenerType listenerType = objectFactory.createAjp13ListenerType();
					// For AJP and TCP listeners this rejects -tauto and -tlimit; it runs before
					// fillDefault, so an invalid request builds nothing.
					if(!checkAutoTuningOptionValidness(listenerType, enableAutoTuning, threadLimit)){
						throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyWebListener_2228));
					}
					XMLUtils.fillDefault(listenerType);
					listenerType.setName(webConnectionName);
					listenerType.setServerListenerRef(serverListenerRefName);
					listenerType.setThreadPool(threadPoolType);

					toBeAdded = listenerType;
					type = LISTENER_TYPE.AJP13;
				} else if (cli.hasOption(TCP_LISTENER_TYPE_OPTION_NAME)) {
					TcpListenerType listenerType = objectFactory.createTcpListenerType();
					if(!checkAutoTuningOptionValidness(listenerType, enableAutoTuning, threadLimit)){
						throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyWebListener_2228));
					}
					XMLUtils.fillDefault(listenerType);
					listenerType.setName(webConnectionName);
					listenerType.setServerListenerRef(serverListenerRefName);
					listenerType.setThreadPool(threadPoolType);
					// Only the TCP branch stores the -dcc value.
					listenerType.setDispatcherConfigClass(cli.getOptionValue(DISPATCHER_CONFIG_CLASS_OPTION_NAME));

					toBeAdded = listenerType;
					type = LISTENER_TYPE.TCP;
				} else {
					HttpListenerType listenerType = objectFactory.createHttpListenerType();
					if(!checkAutoTuningOptionValidness(listenerType, enableAutoTuning, threadLimit)){
						throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyWebListener_2228));
					}
					XMLUtils.fillDefault(listenerType);
					listenerType.setName(webConnectionName);
					listenerType.setServerListenerRef(serverListenerRefName);

					// Only the HTTP branch copies the auto-tuning flag and limit into the pool;
					// the other branches were already refused if either was set.
					threadPoolType.setUseAutoTuning(enableAutoTuning);
					threadPoolType.setLimit(threadLimit);
					listenerType.setThreadPool(threadPoolType);

					// -http2 takes effect only here; with -ajp or -tcp the flag is accepted by the
					// parser but ignored.
					if (cli.hasOption(ENABLE_HTTP2_OPTION_NAME)) {
						Http2Type http2Type = objectFactory.createHttp2Type();
						XMLUtils.fillDefault(http2Type);
						listenerType.setHttp2(http2Type);
					}

					toBeAdded = listenerType;
					type = LISTENER_TYPE.HTTP;
				}

				assert toBeAdded != null;

				List<String> changeList = new ArrayList<String>();
				for (String serverName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;

					// The server's base listener name is passed to each validator along with the
					// updated list.
					String baseServerListenerName = targetServerType.getListeners().getBase();

					if (type == LISTENER_TYPE.AJP13) {
						List<Ajp13ListenerType> listeners = getWebConnectionsType(targetServerType).getAjp13Listener();
						// The listener is appended before validation, so a validator exception
						// leaves it in the editing copy until the inner catch cancels the edit.
						// The same object is added to every server.
						listeners.add((Ajp13ListenerType)toBeAdded);
						WebContainerJaxbHelper.validateAjp13Listener(listeners, baseServerListenerName);
						changeList.add(getAjp13ListenerQuery(serverName));
					} else if(type == LISTENER_TYPE.TCP) {
						List<TcpListenerType> listeners = getWebConnectionsType(targetServerType).getTcpListener();
						listeners.add((TcpListenerType) toBeAdded);
						WebContainerJaxbHelper.validateTcpListener(listeners, baseServerListenerName);
						changeList.add(getTcpListenerQuery(serverName));
					} else {
						List<HttpListenerType> listeners = getWebConnectionsType(targetServerType).getHttpListener();
						listeners.add((HttpListenerType) toBeAdded);
						WebContainerJaxbHelper.validateHttpListener(listeners, baseServerListenerName);
						changeList.add(getHttpListenerQuery(serverName));
					}
				}

				configMBean.saveDomainType(currentDomainType, changeList);

				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				if (configMBean.currentUserHasLock())
					configMBean.cancel();
				throw th;
			}
		} catch (Throwable t) {
			handleThrowable(t);
		}

		result.setPostMessage(JeusMessage_WebCommands.General_10, new ShowWebEngineConfigurationCommand().getName()
				+ " -cn");
		return result;
	}

	/**
	 * Linear, case-sensitive search for a server listener with exactly this name; if none matches,
	 * the command fails.
	 */
	private void checkServerListenerRef(ServerType targetServerType, String serverListenerRefName) throws CommandException {
		for (ListenerType listenerType : targetServerType.getListeners().getListener()) {
			if (listenerType.getName().equals(serverListenerRefName)) {
				return;
			}
		}
		throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebListener_2006));
	}

	/**
	 * Returns false when auto-tuning or a limit is asked for on a non-HTTP listener, or when a
	 * limit is given without auto-tuning. HTTP with -tauto and limit 0 gives true, HTTP with limit
	 * 100 but no -tauto gives false, AJP with -tauto gives false, and no tuning options gives true
	 * for any type.
	 */
	private boolean checkAutoTuningOptionValidness(Object listenerType, boolean enableAutoTuning, int threadLimit) {
		boolean result = true;
		if (enableAutoTuning || threadLimit != 0) {
			if (listenerType instanceof HttpListenerType) {
				result = true;
			} else {
				result = false;
			}
		}

		if (enableAutoTuning == false && !(threadLimit == 0)) {
			result = false;
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addwebl" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddWebListener_2001);
	}
}
