/*
 * Stops one server as a Callable on a pool thread and returns a success message. It logs in with
 * the subject passed to its constructor, calls downServer, and always logs out afterwards. A
 * DownFailedException propagates out of call(), and the caller receives it as the cause of an
 * ExecutionException.
 */
package jeus.tool.console.command.server;

import java.util.concurrent.Callable;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.ManagedServerManager;
import jeus.server.exceptions.DownFailedException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;

public class StopServerWorkImpl implements Callable<String> {
	private String serverName;
	private long shutdownTimeout;
	private Subject subject;

	public StopServerWorkImpl(String serverName, long shutdownTimeout, Subject subject){
		this.serverName = serverName;
		this.shutdownTimeout = shutdownTimeout;
		this.subject = subject;
	}

	@Override
	public String call() throws Exception {
		// Pool threads do not carry the caller's login, so the subject captured on the submitting
		// thread is logged in before the stop.
		SecurityCommonService.loginWithRuntimeException(subject);
		try{
			ManagedServerManager.downServer(serverName, shutdownTimeout);
			return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._338, serverName);
		}catch(DownFailedException e){
			throw e;
		}finally {
			// Logging out in finally means the pooled thread is not left logged in as this
			// subject, whether or not the stop succeeded.
			SecurityCommonService.logoutWithRuntimeException();
		}
	}

	/**
	 * The label includes the server name so that separate workers can be told apart.
	 */
	public String getName(){
		return "StopServerWorkImpl(" + serverName + ")";
	}
}
