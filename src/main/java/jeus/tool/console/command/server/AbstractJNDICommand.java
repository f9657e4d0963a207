/*
 * Serves console commands that inspect JNDI naming on servers. It builds a proxy to a server's
 * JNDI resource service MBean, defines an optional context-name option, and parses a command line
 * into a target server and context name through an inner checker that rejects backslashes and
 * asterisks. Two renderers describe bound objects. getRefAddrTabularData fills one row per address
 * of a Reference and nests a sub-table for references held inside addresses. writeInformation and
 * writeReferenceInfo write an indented text description into a StringBuffer, recursing one level
 * deeper for nested references.
 */
package jeus.tool.console.command.server;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.BinaryRefAddr;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.jndi.jns.common.DynamicLinkRef;
import jeus.jndi.objectfactory.ReferenceRefAddr;
import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.server.service.internal.JNDIResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.TabularData;
import jeus.util.StringUtil;
import jeus.util.logging.Utility;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;

public abstract class AbstractJNDICommand extends AbstractServerCommand implements
		Command {
	/**
	 * Key of the context-name option; JNDICommandOptionChecker reads it back from the parsed
	 * command line.
	 */
	protected static final String OPTION_NAME_JNDI_CONTEXT_NAME = "name";

	protected JNDIResourceServiceMBean getJNDIResourceServiceMBean(
			String serverName) throws IOException {
		// A local connection unless this is the admin server and serverName names another server;
		// see getMBeanServerConnection.
		MBeanServerConnection connection = getMBeanServerConnection(serverName);
		ObjectName objectName = JMXUtility.queryJNDIResourceService(connection,
				serverName);
		// The service is found by querying that connection with the server name, and the false
		// flag asks for a proxy without notification support.
		return (JNDIResourceServiceMBean) ClientSideJMXUtility.getProxy(
				connection, objectName, JNDIResourceServiceMBean.class, false);
	}

	/**********************************************************
	 * Create Options
	 ***********************************************************/
	protected Option getJNDIContextOption() {
		// Optional; help text shows its value as context-name.
		ArgumentOption contextNameOption = new ArgumentOption(
				OPTION_NAME_JNDI_CONTEXT_NAME, "the jndi context name");
		contextNameOption.setRequired(false);
		contextNameOption.setArgName("context-name");
		return contextNameOption;
	}

	/**********************************************************
	 * OptionChecker
	 ***********************************************************/
	protected class JNDICommandOptionChecker extends AbstractCommand.OptionParser {

		/**
		 * Stays null when the admin server runs the command without a server option, which
		 * getMBeanServerConnection treats as the local connection.
		 */
		private String serverName = null;
		/**
		 * Empty string, not null, when no name option is given, so callers always get a String.
		 */
		private String jndiName = "";

		protected JNDICommandOptionChecker(CommandLine cli) throws CommandException {
			super(cli);
		}

		@Override
		public JNDICommandOptionChecker invoke() throws CommandException {
			// server name
			if (cli.hasOption(OPTION_NAME_SERVER_NAME)) {
				// An explicit server option is checked by the inherited validateRunningServerName,
				// whose result becomes the target.
				serverName = validateRunningServerName();
			} else {
				// Without a server option a non-admin server targets itself, while the admin
				// server leaves serverName null.
				if (!AbstractJNDICommand.this.isAdminServer()) {
					serverName = AbstractJNDICommand.this.getServerName();
				}
			}
			// jndi context name
			if (cli.hasOption(OPTION_NAME_JNDI_CONTEXT_NAME)) {
				String givenJndiName = cli.getOptionValue(OPTION_NAME_JNDI_CONTEXT_NAME);
				// The backslash check runs first, so a name containing both a backslash and an
				// asterisk gets the backslash message.
				if (givenJndiName.contains("\\")) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._01));
				}
				if (givenJndiName.contains("*")) {
					// We do not yet support wild card.
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._02));
				}
				jndiName = givenJndiName;
			}
			
			// Returns itself so callers can chain invoke().getServerName() and getJndiName().
			return this;
		}
		
		public String getServerName() {
			return serverName;
		}

		public String getJndiName() {
			return jndiName;
		}
	}

	/**********************************************************
	 * Abstract Implementation
	 ***********************************************************/
	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	protected void getRefAddrTabularData(Reference reference,
			TabularData refAddrTabularData) {
		// Each row holds, in order, the reference class name, the factory class name, an indexed
		// address label, the content and the address type.
		refAddrTabularData.setDisplayNames(new String[] {
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._261),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._262),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._263),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._264),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._265) });

		Enumeration<RefAddr> refAddrEnumeration = reference.getAll();
		// Counts every address in the order getAll yields them, giving labels such as "[0]
		// StringRefAddr" and "[1] BinaryRefAddr".
		int index = 0;
		while (refAddrEnumeration.hasMoreElements()) {
			RefAddr refAddr = refAddrEnumeration.nextElement();
			if (refAddr instanceof BinaryRefAddr) {
				// Binary content is rendered through Utility.getDump, with the cast assuming the
				// content is a byte array.
				refAddrTabularData.addRow(reference.getClassName(), 
						reference.getFactoryClassName(), "[" + index + "] "+ refAddr.getClass().getSimpleName(), 
						Utility.getDump((byte[]) ((BinaryRefAddr) refAddr).getContent()), refAddr.getType());
			} else if (refAddr instanceof ReferenceRefAddr) {
				// A nested reference is expanded by recursion into its own table, which becomes
				// the content cell, so deeper nesting gives tables within tables.
				Reference refInAddr = (Reference) refAddr.getContent();
				if (refInAddr != null) {
					TabularData refAddrTabularData2 = new TabularData();
					getRefAddrTabularData(refInAddr, refAddrTabularData2);
					refAddrTabularData.addRow(reference.getClassName(), 
							reference.getFactoryClassName(), "[" + index + "] "+ refAddr.getClass().getSimpleName(), 
							refAddrTabularData2, refAddr.getType());
				} else {
					// A ReferenceRefAddr holding null gets the literal text "null Reference" as
					// content.
					refAddrTabularData.addRow(reference.getClassName(), 
							reference.getFactoryClassName(), "[" + index + "] "+ refAddr.getClass().getSimpleName(), 
							"null Reference", refAddr.getType());
				}
			} else {
				// Any other address shows its content's toString, and a null content stays a null
				// cell instead of throwing.
				String content = null;
				if(refAddr.getContent() != null) {
					content = refAddr.getContent().toString();
				}
				refAddrTabularData.addRow(reference.getClassName(), 
						reference.getFactoryClassName(), "[" + index + "] "+ refAddr.getClass().getSimpleName(), 
						content, refAddr.getType());
			}
			index++;
		}
	}

	/**
	 * LinkRef is a subclass of javax.naming.Reference, so it must be tested before the Reference
	 * branch or it would be written as a generic reference. Null writes nothing, and any other
	 * object is written by string concatenation.
	 */
	protected void writeInformation(StringBuffer buffer, int level, Object obj) throws NamingException{
		if(obj instanceof LinkRef){
			StringUtil.writeStringBuffer(buffer, level, "LinkRef linkname : "
					+ ((LinkRef)obj).getLinkName());
		} else if(obj instanceof DynamicLinkRef){
			StringUtil.writeStringBuffer(buffer, level, "DynamicLinkRef links : ");

			DynamicLinkRef dynamicLinkRef = (DynamicLinkRef)obj;
			List<String> links = dynamicLinkRef.getLinks();
			// Links go one level deeper than their heading, each prefixed with its position, as in
			// "[0] : first".
			level++;
			for(int i=0;i<links.size();i++){
				String link = links.get(i);
				StringUtil.writeStringBuffer(buffer, level,
						"[" + i + "] : " + link);
			}
		} else if(obj instanceof Reference){
			writeReferenceInfo(buffer, level, (Reference)obj);
		}	else if(obj == null) { 
			return; 
		}	else {
			StringUtil.writeStringBuffer(buffer, level, "object : "+obj);
		}
	}

	/**
	 * Names are written at the given level and each address one level deeper. A nested reference
	 * starts two levels deeper than this call: called at 0, addresses sit at 1, the nested
	 * reference's names at 2 and its addresses at 3.
	 */
	protected void writeReferenceInfo(StringBuffer buffer, int level, Reference ref) {
		StringUtil.writeStringBuffer(buffer, level, "Reference class name : "
				+ ref.getClassName());
		StringUtil.writeStringBuffer(buffer, level, "Reference Factory class name : "
				+ ref.getFactoryClassName());
		level++;
		Enumeration e = ref.getAll();
		int index = 0;
		while (e.hasMoreElements()) {
			RefAddr refAddr = (RefAddr) e.nextElement();
			// StringRefAddr, BinaryRefAddr, ReferenceRefAddr and SerializableRefAddr are tested in
			// that order; anything else falls to the generic line showing type and content.
			if (refAddr instanceof StringRefAddr) {
				StringUtil.writeStringBuffer(buffer, level, "[" + index + "] StringRefAddr : "
						+ refAddr.getContent() + ", RefAddr type : "
						+ refAddr.getType());
			} else if (refAddr instanceof BinaryRefAddr) {
				StringUtil.writeStringBuffer(buffer, level, "[" + index + "] BinaryRefAddr : "
						+ Utility.getDump((byte[]) (byte[]) refAddr.getContent())
						+ ", RefAddr type : " + refAddr.getType());
			} else if (refAddr instanceof ReferenceRefAddr) {
				StringUtil.writeStringBuffer(buffer, level, "[" + index
						+ "] ReferenceRefAddr : ");
				Reference refInAddr = (Reference) refAddr.getContent();
				if (refInAddr != null) {
					writeReferenceInfo(buffer, level + 1, refInAddr);
				} else {
					StringUtil.writeStringBuffer(buffer, level + 1, "null Reference, RefAddr type : "
							+ refAddr.getType());
				}
			} else if (refAddr instanceof SerializableRefAddr) {
				StringUtil.writeStringBuffer(buffer, level, "[" + index
						+ "] SerializableRefAddr : " + refAddr.getContent()
						+ ", RefAddr type : " + refAddr.getType());
			} else {
				StringUtil.writeStringBuffer(buffer, level, "[" + index
						+ "] RefAddr type : " + refAddr.getType()
						+ ", content : " + refAddr.getContent());
			}
			index++;
		}
		// The end marker sits at the address level and is written even when the reference has no
		// addresses.
		StringUtil.writeStringBuffer(buffer, level, "end of RefAddr");
	}
}
