package jeus.tool.console.command.node;

import java.util.concurrent.Callable;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.server.exceptions.StartFailedException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;

/**
 * Task for starting a ManagedServer.
 */
public class StartServerWorkImpl implements Callable<String> {

	// Server name to start
	private String serverName;

	// Whether or not force to start ManagedServer in certain situation.
	private boolean force;

	// Whether or not to start the ManagedServer in standby mode
	private boolean standby;

	// Subject used to log in before running.
	private Subject subject;

	/**
	 * Constructor
	 * @param serverName the server name
	 * @param force indicating whether or not force to start ManagedServer
	 * @param standby indicating whether or not to start ManagedServer in standby mode
	 * @param subject the subject to log in with
	 */
	public StartServerWorkImpl(String serverName, boolean force, boolean standby, Subject subject) {
		this.serverName = serverName;
		this.force = force;
		this.standby = standby;
		this.subject = subject;
	}

	@Override
	public String call() throws Exception {
		// Login comes first so every ManagedServerManager call runs as the subject. The finally
		// logs out on every path, including a failed state lookup or start.
		try {
			SecurityCommonService.loginWithRuntimeException(subject);

			ManagedServerState serverState = ManagedServerManager.getServerState(serverName);
			// A standby server is started with startOnStandby. A false result returns message _331
			// instead of throwing, which differs from the unstartable-state branch below.
			if (serverState.isStandby()) {
				boolean startResult = ManagedServerManager.startOnStandby(serverName, force);
				if (startResult == false) {
					return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._331, serverName, serverState.toString());
				}
				// The state is read again after the start, so the message shows the new state
				// rather than the standby one.
				return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._337, serverName, ManagedServerManager.getServerState(serverName));
			} else if (serverState.isShutdown() || serverState.isFailed() || serverState.isDownFailed()) {
				ManagedServerManager.startServerWithFailedException(serverName, force, standby);
				return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._337, serverName, ManagedServerManager.getServerState(serverName));
			} else {
				// Any other state is rejected with an exception carrying the current state.
				throw new StartFailedException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._331, serverName, serverState.toString()));
			}
		} finally {
			SecurityCommonService.logoutWithRuntimeException();
		}
	}

	public String getName() {
		return "StartServerWorkImpl(" + serverName + ")";
	}
}
