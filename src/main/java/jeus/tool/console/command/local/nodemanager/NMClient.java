/*
 * Client for a line-based text protocol to a node manager over a plain or SSL socket. connect
 * stores the target so the client can reconnect, opens the socket, sends a CONNECT command and
 * waits up to ten seconds for a reply. Every line sent and expected back starts with a fixed magic
 * prefix and ends with CRLF. sendMessage first probes the connection with a JAVA command and
 * reconnects on I/O failure. checkResponse strips the prefix from each reply and turns ERR replies
 * into a CommandException.
 */
package jeus.tool.console.command.local.nodemanager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import jeus.nodemanager.command.NodeManagerCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.util.io.IOUtil;
import jeus.util.protocol.ssl.SSLConfig;

public class NMClient {
	private static final String MAGIC_CODE = "_NM973630NM_";
	private static final String CRLF = "\r\n";
	/**
	 * Read timeout applied only while waiting for the CONNECT reply.
	 */
	private static final int STAT_TIMEOUT_MILIS = 10000;

	private Socket socket;
	private BufferedReader input;
	private BufferedWriter output;

	private String host;
	private int port;
	private int timeout;
	private String connectionType;

	/**
	 * The fields are set before createSocket because it reads connectionType to choose SSL, and
	 * checkConnection reuses them to reconnect.
	 */
	public void connect(String host, int port, int timeout, String type) throws Exception {
		this.host = host;
		this.port = port;
		this.timeout = timeout;
		this.connectionType = type;

		createSocket(host, port, timeout);

		input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		output = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
		output.write(MAGIC_CODE + NodeManagerCommand.CONNECT.toString() + CRLF);
		output.flush();

		socket.setSoTimeout(STAT_TIMEOUT_MILIS); // When connecting, NM instance may not respond, socket timeout is set to avoid infinite waiting

		try {
			checkResponse();
		} finally {
			try {
				// Restores the default of no read timeout; a failure here is ignored so it cannot
				// hide the outcome of checkResponse.
				socket.setSoTimeout(0);
			} catch (SocketException se) {
			}
		}
	}
	
	protected void createSocket(String host, int port, int timeout) throws IOException, CommandException {
		// Only the exact value "ssl" selects TLS; null or anything else gives a plain socket,
		// where a null host means the local host.
		if ((connectionType != null) && connectionType.equals("ssl")) {
			createSSLSocket(host, port, timeout);
		} else {
			socket = new Socket();
			InetAddress address = null;
			if(host == null) {
				address = InetAddress.getLocalHost(); 
			} else {
				address = InetAddress.getByName(host);
			}
			socket.connect(new InetSocketAddress(address, port), timeout);
		}
	}

	/**
	 * A missing client SSL context is an IOException, while a failure building it becomes a
	 * CommandException; the handshake is started right after connecting so TLS errors surface
	 * here.
	 */
	private void createSSLSocket(String host, int port, int timeout) throws IOException, CommandException {
		SSLContext sslContext;
		try {
			sslContext = SSLConfig.getSSLContextForClient();
		} catch (Throwable ex) {
			throw new CommandException(ex.getMessage(), ex);
		}
		
		if(sslContext == null) {
			throw new IOException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMClient_903));
		}
		
		SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
		socket = sslSocketFactory.createSocket();
		socket.connect(new InetSocketAddress(host, port), timeout);
		((SSLSocket) socket).startHandshake();
	}

	public void sendMessage(String message) throws Exception {
		checkConnection();
		output.write(MAGIC_CODE);
		output.write(message + CRLF);
		output.flush();
	}
	
	/**
	 * A socket that never connected is connected. Otherwise a JAVA probe is sent and its reply
	 * read, and an IOException on that round trip closes everything and reconnects. A
	 * CommandException from an ERR reply is not caught.
	 */
	private void checkConnection() throws Exception {
		if(!socket.isConnected()) {
			connect(host, port, timeout, connectionType);
		} else {
			// Test Connection
			try {
				StringBuilder builder = new StringBuilder();
				builder.append(MAGIC_CODE).append(NodeManagerCommand.JAVA).append(CRLF);
				output.write(builder.toString());
				output.flush();
				checkResponse();
			} catch (IOException e) {
				close();
				connect(host, port, timeout, connectionType);
			}
		}
	}

	/**
	 * Blocks for one line, and end of stream closes the client. The line must start with the
	 * prefix and have something after it. The result is the text after the first two characters
	 * (the OK), or null if nothing follows; e.g. prefix+"OK" gives null and prefix+"OKready" gives
	 * "ready".
	 */
	public String checkResponse() throws Exception {
		String response = input.readLine();
		
		if (response == null) {
			close();
			throw new IOException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMClient_904));
		}
		
		int mc = response.indexOf(String.valueOf(MAGIC_CODE));
		
		if ((mc != 0) || (response.length() <= MAGIC_CODE.length())) {
			throw new IOException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.NMClient_905, response));
		}
		
		response = response.substring((mc + MAGIC_CODE.length()));
		
		String responseMsg = null;
		if (response.startsWith("ERR")) {
			throw new CommandException(response.substring("ERR".length() + 1));
		} else if (response.length() > "OK".length()) {
			responseMsg = response.substring("OK".length());
		}
		
		return responseMsg;
	}

	/**
	 * Closes reader, writer and socket while swallowing errors, so it can be called after a
	 * partial failure.
	 */
	public void close() throws IOException {
		IOUtil.closeSilently(input);
		IOUtil.closeSilently(output);
		IOUtil.closeSilently(socket);
	}
}
