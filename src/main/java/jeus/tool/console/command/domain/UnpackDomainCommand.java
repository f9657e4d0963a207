/*
 * Unpacks a packed domain archive into the domains directory under the jeus.home property, then
 * lets the user retarget the admin server's listener and node manager. run resolves the zip path
 * and extracts it into a fixed scratch workspace. It takes the single top-level directory there as
 * the domain name, copies the workspace into the domains directory and removes the workspace. It
 * then loads config/domain.xml and applies the DAS URL, node name and node URL, taken from options
 * or from yes/no console prompts. domain.xml and nodes.xml are rewritten through JAXB only when
 * one of these steps marks them for saving.
 */
package jeus.tool.console.command.domain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.HostInfo;
import jeus.util.file.ConfigFile;
import jeus.util.file.FileUtils;
import jeus.util.file.ZipUtility;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.NodeType;
import jeus.xml.binding.jeusDD.NodesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class UnpackDomainCommand extends AbstractDomainCommand {
	/*
	 * -----------------------------------------------------------------
	 * private constants 
	 * -----------------------------------------------------------------
	 */
	private static final String OPTION_NAME_DOMAIN_NAME = "domain";
	/**
	 * Short option taking the archive path; it shares a required group with the domain option, so
	 * exactly one of the two must be given.
	 */
	private static final String OPTION_NAME_PACK_FILE_PATH = "p";
	private static final String OPTION_NAME_DAS_URL = "dasurl";
	private static final String OPTION_NAME_NODE_URL = "nodeurl";
	private static final String OPTION_NAME_NODE_NAME = "nodename";
	private static final String OPTION_NAME_DELETE = "delete";
	/**
	 * Flag without argument; combining it with the delete flag is rejected at the start of run.
	 */
	private static final String OPTION_NAME_OVERWIRTE = "overwrite";
	
	/**
	 * Replies accepted at every yes/no prompt, compared ignoring case; any other reply repeats the
	 * same prompt.
	 */
	private static final String USER_INPUT_YES="y";
	private static final String USER_INPUT_NO="n";
	
	/**
	 * Read once when the class loads, so every path below is fixed for the life of the process.
	 */
	private static final String JEUS_HOME = System.getProperty("jeus.home");
	private static final String DOMAIN_BASE_DIR = JEUS_HOME + File.separator + "domains";
	private static final String BACKUP_BASE_DIR = JEUS_HOME + File.separator + "backups";
	/**
	 * Scratch directory shared by every run; it is cleared before extraction and removed after the
	 * copy into the domains directory.
	 */
	private static final String WORK_SPACE = JEUS_HOME + File.separator + ".workspace" + File.separator + "tempDomain";
	private static final String nodesXmlFileName = "nodes.xml";

	@Override
	public Options getOptions() {
		Options options = new Options();
		
		// -p or -domain option
		OptionGroup optionGroup = new OptionGroup();
		
		ArgumentOption domainOption = new ArgumentOption(OPTION_NAME_DOMAIN_NAME, "domain name for default file path");
		domainOption.setArgName("domain-name");
		optionGroup.addOption(domainOption);
		
		// OptionBuilder keeps its settings in static state until create is called, so each
		// with/has chain must directly precede its own create call.
		OptionBuilder.withArgName("file-path");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Directory path for unpack file. default value is JEUS_HOME/backups/<domain-name>_packed.zip");
		optionGroup.addOption(OptionBuilder.create(OPTION_NAME_PACK_FILE_PATH));
		
		optionGroup.setRequired(true);
		options.addOptionGroup(optionGroup);
		
		OptionBuilder.withArgName(OPTION_NAME_DELETE);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription("unpack domain with delete option");
		options.addOption(OptionBuilder.create(OPTION_NAME_DELETE));
		
		OptionBuilder.withArgName(OPTION_NAME_OVERWIRTE);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription("unpack domain with overwrite option");
		options.addOption(OptionBuilder.create(OPTION_NAME_OVERWIRTE));
		
		OptionBuilder.withArgName("das-url");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("change the das url");
		options.addOption(OptionBuilder.create(OPTION_NAME_DAS_URL));
		
		OptionBuilder.withArgName("node-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("change the nodemanager");
		options.addOption(OptionBuilder.create(OPTION_NAME_NODE_NAME));
		
		OptionBuilder.withArgName("node-url");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("change the listen address of nodemanager");
		options.addOption(OptionBuilder.create(OPTION_NAME_NODE_URL));
		
		return options;
	}
	
	@Override
	public String getSecurity() {
		// The command's own name serves as the security key checked before it runs.
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"unpackdomain"};
	}

	@Override
	public String getName() {
		return "unpack-domain";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._719);
	}
	
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		
		FileInputStream fis = null;
		ZipInputStream zis = null;
		// One reader over standard input serves every prompt in run and is handed on to
		// saveNodesXml, so all answers come from the same buffered stream.
		BufferedReader input = new BufferedReader(new FileReader(FileDescriptor.in));
		String zipFileName = new String();
		boolean delete = false;
		boolean overwrite = false;
		
		if(cli.hasOption(OPTION_NAME_DELETE)){
			delete = true;
		}
		if(cli.hasOption(OPTION_NAME_OVERWIRTE)){
			overwrite = true;
		}
		
		//delete 와 overwrite 둘다 왔을 경우 -> exception.
		if(delete && overwrite ){
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._760));
		}
	
		// With the domain option the archive name is derived, e.g. "d1" gives
		// JEUS_HOME/backups/d1_packed.zip.
		if(cli.hasOption(OPTION_NAME_DOMAIN_NAME)){
			String name = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
			if(name == null || name.length() == 0){
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._713));
			}
			zipFileName = BACKUP_BASE_DIR + File.separator + name +"_packed.zip";
		}else{
			// Absolute means a drive prefix such as "C:\" on Windows or a leading slash elsewhere;
			// any other path is resolved against the backups directory, e.g. "a.zip" becomes
			// JEUS_HOME/backups/a.zip.
			String regex4absPath = System.getProperty("os.name").toLowerCase().contains("win")?"^([a-zA-Z]*:\\\\).*":"^/.*";
			zipFileName = cli.getOptionValue(OPTION_NAME_PACK_FILE_PATH);
			if ( ! zipFileName.matches(regex4absPath)){
				zipFileName = BACKUP_BASE_DIR + File.separator + zipFileName ;
			}
		}  
 
		File zipFile = new File(zipFileName);
		File workSpace = new File(WORK_SPACE);
		
		// The archive is checked before the workspace is touched, so a wrong path leaves any
		// existing workspace as it was.
		if(!zipFile.exists()){
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._720, zipFileName));
		}
		
		try {
			// Leftovers from an earlier run are removed first; otherwise getDomainName could see
			// more than one top-level directory and find no name.
			if(workSpace.exists()){
				FileUtils.remove(workSpace);
			}
			ZipUtility.unZipFile(zipFileName, WORK_SPACE, null, true);
		} catch (IOException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._721) + e.getMessage(), e);
		}
		
		String domainDir = null;
		// The domain name comes from the archive's contents, not from the domain option; zero or
		// several top-level directories give null and end in the error thrown at the bottom of
		// run.
		String domainName = getDomainName();
		
		if (domainName != null) {
			domainDir = DOMAIN_BASE_DIR + File.separator + domainName;
			File domainDirFile = new File(domainDir);
			
			try {
				// For an existing domain: with neither flag the command fails. With delete the old
				// directory is removed first, unless the console is connected to that same domain.
				// With overwrite the copy lands on top, so files absent from the archive stay.
				if (domainDirFile.exists()) {
					if (!overwrite && !delete) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._707, domainName));
					}if(delete) {
						if (context.isConnected() && context.getDomainName().equals(domainName)) {
							throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._771));
						}
						FileUtils.remove(domainDirFile);
					}
				}
				// A nodes.xml at the archive root replaces the shared domains/nodes.xml, whose
				// current content is kept as nodes.xml.bak. The code tries a rename first and
				// falls back to copying, keeping the timestamp, then deleting when the rename
				// fails.
				File zipXmlFile = new File(WORK_SPACE + File.separator + nodesXmlFileName);
				
				if(zipXmlFile.exists()){
					File nodesXmlFile = new File(DOMAIN_BASE_DIR + File.separator + nodesXmlFileName);
					if(nodesXmlFile.exists()){
						File backupNodesXmlFile = new File(nodesXmlFile.getAbsolutePath()+".bak");
						boolean rename = nodesXmlFile.renameTo(backupNodesXmlFile);
						if(!rename){
							FileUtils.copyWithLastModified(nodesXmlFile, backupNodesXmlFile);
							nodesXmlFile.delete();
						}
					}
				}
				// Copies everything in the workspace, including the domain directory and any
				// nodes.xml, into the domains directory.
				FileUtils.copy(WORK_SPACE, DOMAIN_BASE_DIR);
			}catch(IOException ioe){
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._721) + ioe.getMessage(), ioe);
			} finally {
				try {
					// Runs on success and on failure; a failed removal is ignored so it cannot
					// replace the result or the error already produced.
					FileUtils.remove(WORK_SPACE);
				} catch (IOException e) {
					/* ignored */
				}
			}
			
			//domain.xml 로딩
			ConfigFile configFile = new ConfigFile(domainDir + File.separator + "config", true);
			// The descriptor is read from the domain's config directory; any result other than a
			// DomainType is reported with the class name it actually got.
			JEUSDomainDescriptorFile jeusDomainDescriptorFile = new JEUSDomainDescriptorFile(configFile);
			
			DomainType domainType = null;
			try {
				Object object = jeusDomainDescriptorFile.getConfigDescriptor(null);
				if (!(object instanceof DomainType)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._743, (object == null) ? null : object.getClass().getName()));
				}
				domainType = (DomainType)object;
			} catch (FileNotFoundException e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._737, domainName));
			} catch (JAXBException e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._738, "domain.xml"), e);
			} catch (IOException e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._738, "domain.xml"), e);
			}
			
			/*
			 * <BASE 글로벌 설정 정보>
			 * -dasurl: BASELISTENER 의 IP, PORT
			 * -nodename: DAS 의 NODENAME
			 * */
			
			String inputDASURL = cli.hasOption(OPTION_NAME_DAS_URL) ? cli.getOptionValue(OPTION_NAME_DAS_URL) : null;
			// A given dasurl is split by HostInfo into the address and port used for the admin
			// server's base listener.
			String inputDASAddress = null;
			Integer inputDASPort = null;
			
			if (inputDASURL != null) {
				HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(inputDASURL);
				inputDASAddress = hostInfo.getHostname();
				inputDASPort = hostInfo.getPort();
			}
			
			String inputNodeName = cli.hasOption(OPTION_NAME_NODE_NAME) ? cli.getOptionValue(OPTION_NAME_NODE_NAME) : null;
			String inputNodeURL = cli.hasOption(OPTION_NAME_NODE_URL) ? cli.getOptionValue(OPTION_NAME_NODE_URL) : null;
			
			String dasListenAddress = null;
			Integer dasListenPort = null;
			
			// The DAS is the server whose name equals the admin server name, and its base listener
			// is the one named by the listeners' base setting; the listener is null when no base
			// is set.
			ServerType serverType = getDasServerType(domainType);
			ListenerType listenerType = getDasBaseListenerType(serverType);
			
			if (listenerType != null) {
				dasListenAddress = listenerType.getListenAddress();
				dasListenPort = listenerType.getListenPort();
			}
			
			String oldNodeName = serverType.getNodeName();
			String newNodeName = oldNodeName;
			
			boolean needToSave = false;
			
			if (dasListenAddress != null) {
				if (inputDASAddress == null || inputDASAddress.isEmpty()) {
					try {
						String yesOrNo;
						do{
							System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._733, dasListenAddress));
							yesOrNo = input.readLine();
						} while (!yesOrNo.equalsIgnoreCase(USER_INPUT_YES) && !yesOrNo.equalsIgnoreCase(USER_INPUT_NO));
						
						if(yesOrNo.equalsIgnoreCase(USER_INPUT_YES)){
							//das의 리슨주소를 입력 받음.
							System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._735));
							inputDASAddress = input.readLine().trim();
						}
					} catch (IOException e) {
						throw new CommandException(e.getMessage(), e);
					}
				} 
				if (inputDASAddress != null && !inputDASAddress.equals(dasListenAddress)) {
					List<ListenerType> listenersType = getDasListenersType(serverType);
					for (ListenerType lt : listenersType) {
						if (lt.getListenAddress() != null && 
							lt.getListenAddress().equals(dasListenAddress)) {
							lt.setListenAddress(inputDASAddress);
						}
					}
					needToSave = true;
				}
			}
			// The port comes from dasurl when given; otherwise the user is prompted. The prompt
			// loops until a positive integer arrives: "abc" or "0" print an error and ask again,
			// "9736" is accepted, and end of input aborts. Even after "n" the current port is
			// written back and a save is scheduled.
			if (dasListenPort != null) {
				if (inputDASURL == null) {
					try {
						String yesOrNo;
						do{
							System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._734, dasListenPort));
							yesOrNo = input.readLine();
						} while (!yesOrNo.equalsIgnoreCase(USER_INPUT_YES) && !yesOrNo.equalsIgnoreCase(USER_INPUT_NO));
						
						if(yesOrNo.equalsIgnoreCase(USER_INPUT_YES)){
							while (true) {
								System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._736));
								String portString = input.readLine();
								if (portString == null)
									throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._705, "baseport", portString));
								try {
									dasListenPort = Integer.parseInt(portString);
									if (dasListenPort > 0)
										break;
								} catch (NumberFormatException e) {
									// ignore to retry
								}
								System.out.println(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._705, "baseport", portString));
							}
						}
					} catch (IOException e) {
						throw new CommandException(e.getMessage(), e);
					}
				} else {
					dasListenPort = inputDASPort;
				}
				listenerType.setListenPort(dasListenPort);
				needToSave = true;
			}
			// The node name comes from the option or a prompt, where "n" keeps the old name.
			// saveNodesXml then writes nodes.xml before domain.xml is saved below.
			if(oldNodeName != null){	//새 노드 이름을 domain.xml 과 nodes.xml 에 반영함.
				if(inputNodeName == null){
					try {
						String yesOrNo;
						do{
							System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._744, oldNodeName));
							yesOrNo = input.readLine();
						} while (!yesOrNo.equalsIgnoreCase(USER_INPUT_YES) && !yesOrNo.equalsIgnoreCase(USER_INPUT_NO));
						if(yesOrNo.equalsIgnoreCase(USER_INPUT_YES)){
							//node name 입력
							System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._747));
							newNodeName = input.readLine();
						}						
					} catch (IOException e) {
						throw new CommandException(e.getMessage(), e);
					}
				}else{
					newNodeName = inputNodeName;
				}
				serverType.setNodeName(newNodeName);
				needToSave = true;
				saveNodesXml(oldNodeName, newNodeName, inputNodeURL, input);
			}
			
			if (needToSave) {
				try {
					// A fresh descriptor file object writes the edited DomainType back to the same
					// config directory.
					new JEUSDomainDescriptorFile(configFile).marshalConfigDescriptor(domainType);
				} catch (JAXBException e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._739, "domain.xml"), e);
				} catch (IOException e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._739, "domain.xml"), e);
				}
			}			
			// Success result naming the unpacked domain, rendered by the simple message template.
			Result result = new Result();
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._722, domainName));
			result.setTemplate(SimpleMessageTemplate.class.getName());
			return result;
		}else{
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._752));
		}
	}

	/**
	 * Reads domains/nodes.xml through JAXB and finds the node entry for the new name, falling back
	 * to the old name's entry, which it renames. It then sets host and port from nodeUrl or
	 * prompts and writes the file back with its original last-modified time.
	 */
	private void saveNodesXml(String oldNodeName, String newNodeName, String nodeUrl, BufferedReader input) throws CommandException {
		String inputNodeHost = null;
		Integer inputNodePort = null;
		
		if(nodeUrl != null ){
			HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(nodeUrl,7730);
			inputNodeHost = hostInfo.getHostname();
			inputNodePort = hostInfo.getPort();
		}
		
		JAXBContext jc;
		Marshaller marshaller = null;
		Unmarshaller unmarshaller;
		JAXBElement jaxb;
		NodesType nodesType;
		File nodesXml;
		long modifiedTime = 0;
		
		try {
			// The context covers the whole jeusDD binding package, and formatted output keeps the
			// rewritten nodes.xml indented.
			jc = JAXBContext.newInstance("jeus.xml.binding.jeusDD");
			marshaller = jc.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			unmarshaller = jc.createUnmarshaller();
			nodesXml = new File(DOMAIN_BASE_DIR + File.separator + nodesXmlFileName);
			jaxb = (JAXBElement)unmarshaller.unmarshal(nodesXml);
			nodesType = (NodesType)jaxb.getValue();
			// The timestamp is taken before any change so it can be restored after the rewrite.
			modifiedTime = nodesXml.lastModified();
		} catch (JAXBException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._738, "nodes.xml" ), e);
		}
		
		String nodeHost = null;
		Integer nodePort = null;
		NodeType serverNodeType = null;
		
		// Lookup by the new name comes first, so an existing entry is edited as is. E.g. old
		// "nodeA", new "nodeB": if nodeB exists its host and port are edited; if not, the nodeA
		// element is renamed nodeB.
		List<NodeType> nodeTypes = nodesType.getNode();
		for(NodeType nodeType : nodeTypes){
			if(nodeType.getName().equals(newNodeName)){
				nodeHost = nodeType.getHost();
				// The port is read from the java connection section when present, otherwise from
				// the ssh section.
				nodePort = nodeType.getJava() != null ? nodeType.getJava().getPort() : nodeType.getSsh().getPort();	
				serverNodeType = nodeType;
				break;
			}
		}
		
		//해당 노드이름을 사용하는 노드가 없으면 oldNodeName을 사용하는 엘레멘트를 찾아 본다.
		if(serverNodeType == null){
			for(NodeType nodeType : nodeTypes){
				if(nodeType.getName().equals(oldNodeName)){
					nodeHost = nodeType.getHost();
					nodePort = nodeType.getJava() != null ? nodeType.getJava().getPort() : nodeType.getSsh().getPort();
					serverNodeType = nodeType;
					serverNodeType.setName(newNodeName);
					break;
				}
			}
		}
		
		
		boolean needToSave = false;
		
		// The host comes from nodeUrl when given; otherwise the user may keep the current host or
		// type a new one.
		if (nodeHost != null) {
			if (inputNodeHost == null) {
				try {
					String yesOrNo;
					do{	
						System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._745, nodeHost));
						yesOrNo = input.readLine();
					} while (!yesOrNo.equalsIgnoreCase(USER_INPUT_YES) && !yesOrNo.equalsIgnoreCase(USER_INPUT_NO));
					if(yesOrNo.equalsIgnoreCase(USER_INPUT_YES)){
						System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._747));
						nodeHost = input.readLine();
					}
				} catch (IOException e) {
					throw new CommandException(e.getMessage(), e);
				}
			} else {
				nodeHost = inputNodeHost;
			}
			serverNodeType.setHost(nodeHost);
			needToSave = true;
		}
		// The port comes from nodeUrl when given; otherwise a "y" answer reads a new number.
		if (nodePort != null) {
			if (inputNodePort == null) {
				try {
					String yesOrNo;
					do{
						System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._746, nodePort));
						yesOrNo = input.readLine();
					} while (!yesOrNo.equalsIgnoreCase(USER_INPUT_YES) && !yesOrNo.equalsIgnoreCase(USER_INPUT_NO));
					if(yesOrNo.equalsIgnoreCase(USER_INPUT_YES)){
						System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._747));
						String nodePortStr = input.readLine();
						try{
							nodePort = Integer.parseInt(nodePortStr);
						}catch(NumberFormatException e){
							// A non-numeric node port aborts the command instead of prompting
							// again as the DAS port prompt does.
							throw new CommandException("");
						}
					}
				} catch (IOException e) {
					throw new CommandException(e.getMessage(), e);
				}
			} else {
				nodePort = inputNodePort;
			}
			// The port is written back into the same section it was read from, java first, then
			// ssh.
			if(serverNodeType.getJava() != null){
				serverNodeType.getJava().setPort(nodePort);
			}else{
				serverNodeType.getSsh().setPort(nodePort);
			}
			needToSave = true;
		}
		
		if(needToSave){
			try {
				FileWriter writer = new FileWriter(nodesXml);
				try {
					// The root is wrapped as a "nodes" element in the descriptor namespace, and
					// the writer is closed in finally even when marshalling fails.
					marshaller.marshal( new JAXBElement(
							new QName("http://www.tmaxsoft.com/xml/ns/jeus", "nodes"), 
							NodesType.class, (NodesType)nodesType), 
							writer);
				} finally {
					writer.close();
				}
				// Restores the timestamp read before editing, so the rewritten file keeps the
				// last-modified time it had when loaded.
				nodesXml.setLastModified(modifiedTime);
			} catch (JAXBException e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._739, "nodes.xml"), e);
			} catch (IOException e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._739, "nodes.xml"), e);
			}
		}
	}
	
	
	/**
	 * Returns null when no server name matches the admin server name.
	 */
	private static ServerType getDasServerType(DomainType domainType) {
		for (ServerType serverType : domainType.getServers().getServer()) {
			if (serverType.getName().equals(domainType.getAdminServerName())) {
				return serverType;
			}
		}
		return null;
	}
	
	/**
	 * Returns null when no base is set or no listener carries the base name.
	 */
	private static ListenerType getDasBaseListenerType(ServerType serverType) {
		if (serverType.getListeners().isSetBase()) {
			for (ListenerType listenerType : serverType.getListeners().getListener()) {
				if (listenerType.getName().equals(serverType.getListeners().getBase())) {
					return listenerType;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the descriptor's own listener list, so edits made in run change the DomainType that
	 * is later marshalled.
	 */
	private static List<ListenerType> getDasListenersType(ServerType serverType){
		return serverType.getListeners().getListener();
	}

	/**
	 * Streams each zip entry into the workspace. An entry whose canonical path falls outside the
	 * workspace, such as "../x", raises an IOException before anything is written. Directories are
	 * created, files are copied in 8 KB chunks, and each gets the entry's time.
	 */
	private ZipInputStream unzipAllFiles(ZipInputStream zis) throws IOException, CommandException{
		ZipEntry zipEntry;
		FileOutputStream fos;
		byte [] buffer = new byte[8192];
		File work = new File(WORK_SPACE);
	
		if(work.exists()){
			// File.delete removes a directory only when it is empty.
			work.delete();
		}
		String basePath = work.getCanonicalPath();
		
		while((zipEntry = zis.getNextEntry()) != null){
			String fileName = zipEntry.getName();
			File file = new File(WORK_SPACE + File.separator + fileName);
			String filePath = file.getCanonicalPath();
			// Comparing canonical paths with a trailing separator keeps a sibling such as
			// "tempDomain2" from passing as inside the workspace.
			if(!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)){
				throw new IOException("Entry is outside of the target directory: " + fileName);
			}
			if(zipEntry.isDirectory()){
				file.mkdirs();
			}else{
				File parent = file.getParentFile();
				// Parents are created first because a file entry can arrive before, or without,
				// the entry for its directory.
				parent.mkdirs();
				fos = new FileOutputStream(file);
				try{
					int numBytes;
					while ((numBytes = zis.read(buffer)) != -1){
						fos.write(buffer, 0, numBytes);
					}
				}finally{
					fos.close();
				}
			}
			file.setLastModified(zipEntry.getTime());
		}
		return zis;
	}
	
	/**
	 * Collects the names of directories directly under the domains directory; plain files such as
	 * nodes.xml are skipped.
	 */
	private List<String> getCurrentDomains() {
		File domainsDir = new File(DOMAIN_BASE_DIR);
		List<String> currentDomains = new ArrayList<String>();
		for (File child : domainsDir.listFiles()) {
			if (child.isDirectory()) {
				currentDomains.add(child.getName());
			}
		}
		return currentDomains;
	}
	
	/**
	 * Only the workspace's top-level directories count, so loose files such as nodes.xml are
	 * ignored. E.g. "mydomain/" plus nodes.xml gives "mydomain", while a missing workspace or two
	 * directories gives null.
	 */
	private String getDomainName(){
		File domainsDir = new File(WORK_SPACE);
		List<String> currentDomains = new ArrayList<String>();
		if(domainsDir.exists())
			for (File child : domainsDir.listFiles()) {
				if (child.isDirectory()) {
					currentDomains.add(child.getName());
				}
			}
		return currentDomains.size() != 1 ? null : currentDomains.get(0);
	}
}
