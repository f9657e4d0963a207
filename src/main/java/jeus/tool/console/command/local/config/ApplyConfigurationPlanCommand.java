/*
 * Runs as a console command that applies a configuration plan to a domain configuration XML file
 * and writes the edited result to a target file. run resolves the plan, source and target paths
 * against the working directory and checks that plan and source are existing files. It then calls
 * setupUtils before apply, because apply and its helpers use the parser, schema factory, class
 * loader and order-table source that setupUtils stores in fields. apply schema-validates both
 * inputs, reads each plan configuration's action, XPath and value, and edits the parsed source DOM
 * by deleting, replacing, appending or inserting elements. A deep copy of the edited document is
 * sorted and validated before the original is serialized to the target.
 */
package jeus.tool.console.command.local.config;

import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import jeus.deploy.plan.NamespaceContextImpl;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.xml.ordering.ElementOrderTable;
import jeus.util.xml.ordering.ElementOrderTableSource;
import jeus.util.xml.ordering.ElementSort;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps its parser and schema helpers in instance fields that setupUtils fills at the start of
 * each run.
 */
public class ApplyConfigurationPlanCommand implements Command {
	/**
	 * Each option has a short and a long name; run reads the values by the short name.
	 */
	private static final String OPTION_NAME_CONFIGURATION_PLAN_PATH = "plan";
	private static final String OPTION_NAME_CONFIGURATION_PLAN_PATH_LONG = "configPlanPath";
	private static final String OPTION_NAME_CONFIGURATION_SOURCE_PATH = "src";
	private static final String OPTION_NAME_CONFIGURATION_SOURCE_PATH_LONG = "configSourcePath";
	private static final String OPTION_NAME_CONFIGURATION_TARGET_PATH= "target";
	private static final String OPTION_NAME_CONFIGURATION_TARGET_PATH_LONG = "configTargetPath";
	
	/**
	 * Null until setupUtils runs, so apply, validate, validateDocument and parseXML depend on
	 * setupUtils having been called first.
	 */
	DocumentBuilder documentBuilder;
	SchemaFactory schemaFactory;
	ClassLoader rootClassLoader;

	/**
	 * Supplies a per-document element order table that validateDocument uses to reorder elements
	 * before the schema check.
	 */
	ElementOrderTableSource elementOrderTableSource;
	
	/**
	 * Schema names are class-path resource names resolved through rootClassLoader, not file-system
	 * paths.
	 */
	private final static String JEUS_CONFIGURATION_PLAN_SCHEMA_NAME = "jeus/xml/schemas/jeus-configuration-plan.xsd";
	private final static String JEUS_CONFIGURATION_SCHEMA_NAME = "jeus/xml/schemas/jeus-domain.xsd";
	private final static String JEUS_NAMESPACE = "http://www.tmaxsoft.com/xml/ns/jeus";
	/**
	 * These pieces build a wrapper start tag that declares JEUS_NAMESPACE as the default namespace
	 * around a plan value fragment.
	 */
	private final static String ATRRIBUTE_XMLNS = "xmlns";
	private final static String ATTRIBUTE_XMLNS_COLON = "xmlns:";
	private final static String DUMMY_TAG_OPEN_LEFT = "<dummy";
	private final static String DUMMY_TAG_OPEN_RIGHT = ">";
	private final static String DUMMY_TAG_CLOSE = "</dummy>";
	private final static String EQUALS = "=";
	private final static String SPACE = " ";
	private final static String QUOTATION_MARK = "\"";
	
	@Override
	public Options getOptions()
	{
		// All three options are marked required, so parsing a command line that lacks any of them
		// fails before run is reached.
		Options options = new Options();
		
		// OptionBuilder keeps its settings in static state until create is called, so each block
		// of calls must end with create before the next option begins.
		OptionBuilder.isRequired();
		OptionBuilder.withArgName( ConsoleMessageBundle.getMessage( JeusMessage_LocalCommands.ApplyConfiguratinoPlan_801 ) );
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(  ConsoleMessageBundle.getMessage( JeusMessage_LocalCommands.ApplyConfiguratinoPlan_802 ) );
		OptionBuilder.withLongOpt(OPTION_NAME_CONFIGURATION_PLAN_PATH_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_CONFIGURATION_PLAN_PATH));
		
		OptionBuilder.isRequired();
		OptionBuilder.withArgName( ConsoleMessageBundle.getMessage( JeusMessage_LocalCommands.ApplyConfiguratinoPlan_803 ) );
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(  ConsoleMessageBundle.getMessage( JeusMessage_LocalCommands.ApplyConfiguratinoPlan_804 ) );
		OptionBuilder.withLongOpt(OPTION_NAME_CONFIGURATION_SOURCE_PATH_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_CONFIGURATION_SOURCE_PATH));
		
		OptionBuilder.isRequired();
		OptionBuilder.withArgName( ConsoleMessageBundle.getMessage( JeusMessage_LocalCommands.ApplyConfiguratinoPlan_805 ) );
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(  ConsoleMessageBundle.getMessage( JeusMessage_LocalCommands.ApplyConfiguratinoPlan_806 ) );
		OptionBuilder.withLongOpt(OPTION_NAME_CONFIGURATION_TARGET_PATH_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_CONFIGURATION_TARGET_PATH));
		
		return options;
	}
	
	@Override
	public String getSecurity()
	{
		// The security check is keyed by the command name itself.
		return getName();
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "applycp" };
	}

	@Override
	public String getName()
	{
		return "apply-configuration-plan";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage( JeusMessage_DomainConfigurationCommands.ApplyConfigurationPlan_801 );
	}

	@Override
	public String getDetailedDescription()
	{
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	@Override
	public Result run( CommandLine cli, ConsoleContext context ) throws CommandException
	{
		Result result = new Result();

		//get plan
		String configurationPlanPath = cli.getOptionValue( OPTION_NAME_CONFIGURATION_PLAN_PATH );
	
		// A relative path is joined to user.dir: "plan.xml" with user.dir "/home/u" becomes
		// "/home/u/plan.xml", and that resolved path is also what the error message shows.
		File configurationPlanFile = new File( configurationPlanPath );
		if(!configurationPlanFile.isAbsolute()) {
			configurationPlanPath = System.getProperty("user.dir") + File.separator + configurationPlanPath;
			configurationPlanFile = new File( configurationPlanPath );
		}
		
		// A missing path and a directory path both fail with the same message.
		if (!configurationPlanFile.exists() || configurationPlanFile.isDirectory()) {
			throw new CommandException( ConsoleMessageBundle.getMessage( JeusMessage_DomainConfigurationCommands.ApplyConfigurationPlan_802, configurationPlanPath) );
		} 
		
		//get config
		String configurationSourcePath = cli.getOptionValue( OPTION_NAME_CONFIGURATION_SOURCE_PATH );
		
		File configurationSourceFile = new File( configurationSourcePath );
		if(!configurationSourceFile.isAbsolute()) {
			configurationSourcePath = System.getProperty("user.dir") + File.separator + configurationSourcePath;
	    	configurationSourceFile = new File( configurationSourcePath );
		}
		if (!configurationSourceFile.exists() || configurationSourceFile.isDirectory()) {
			throw new CommandException( ConsoleMessageBundle.getMessage( JeusMessage_DomainConfigurationCommands.ApplyConfigurationPlan_802, configurationSourcePath) );
		}

		//get target
		String configurationTargetPath = cli.getOptionValue( OPTION_NAME_CONFIGURATION_TARGET_PATH );
		
		// The target is not checked for existence; writeToTarget creates it or overwrites it.
		File configurationTargetFile = new File( configurationTargetPath );
		if(!configurationTargetFile.isAbsolute()) {
			configurationTargetPath = System.getProperty("user.dir") + File.separator + configurationTargetPath;
			configurationTargetFile = new File( configurationTargetPath );
		}
		
		try	{
			// setupUtils must run before apply, which relies on the fields it sets.
			setupUtils();
			
			apply(configurationPlanFile, configurationSourceFile, configurationTargetFile);
			
			result.setMessage( ConsoleMessageBundle.getMessage( JeusMessage_DomainConfigurationCommands.ApplyConfigurationPlan_803 ) );
			return result;
		}
		catch (Exception exception) {
			// The stack trace is printed before wrapping, and the thrown message joins the
			// localized text with the cause's own message.
			exception.printStackTrace();
			throw new CommandException( ConsoleMessageBundle.getMessage( JeusMessage_DomainConfigurationCommands.ApplyConfigurationPlan_804 ) + " : " +  exception.getMessage(), exception );
		}
	}
	
	/**
	 * validate parses and checks each file on its own copy; parseXML then parses the file again,
	 * and only that second document is edited and written.
	 */
	public void apply( File configurationPlanFile, File configurationSourceFile, File configurationTargetFile ) throws Exception {
		validate( configurationPlanFile, JEUS_CONFIGURATION_PLAN_SCHEMA_NAME );
		Document configurationPlanDocument = parseXML(configurationPlanFile);
		
		validate( configurationSourceFile, JEUS_CONFIGURATION_SCHEMA_NAME );
		Document configurationSourceDocument = parseXML(configurationSourceFile);

		// The "*" namespace wildcard matches configuration elements in any namespace and at any
		// depth, in document order.
		NodeList configurations = configurationPlanDocument.getElementsByTagNameNS("*", "configuration");
		
		XPathFactory xPathFactory = XPathFactory.newInstance();
		XPath xpath = xPathFactory.newXPath();
		
		NamespaceContextImpl namespaceContext = new NamespaceContextImpl();
		
		for(int i = 0 ; i < configurations.getLength() ; i++) {
			Node configuration = configurations.item(i);
			
			// reset returns the XPath to its freshly created state, so the cleared context must be
			// set again; clearing it keeps one entry's prefixes out of the next.
			xpath.reset();
			namespaceContext.clear();
			xpath.setNamespaceContext(namespaceContext);
			
			String action = null;
			String xPath = null;
			String value = null;

			XPathExpression xPathExpression = null;
			Object result = null;
			
			NodeList configurationChildren = configuration.getChildNodes();
			// Children are matched by node name, which includes any prefix, so a prefixed child
			// such as "p:action" does not match "action".
			for(int l = 0 ; l < configurationChildren.getLength() ; l++) {
				Node configurationChild = configurationChildren.item(l);
				
				if(configurationChild.getNodeName().equals("action")) {
					NodeList actionChildren = configurationChild.getChildNodes();
					// Only the first text child is taken; text after another child node inside
					// action is ignored.
					for(int m = 0 ; m < actionChildren.getLength() ; m++) {
						Node actionChild = actionChildren.item(m);
						
						if(actionChild.getNodeType() == Node.TEXT_NODE) {
							action = actionChild.getTextContent();
							break;
						}
					}
				} else if(configurationChild.getNodeName().equals("xpath")) {
					// Prefixes are collected from the xpath element and its ancestors before the
					// expression text is read.
					composeNamespaceContext(configurationChild, namespaceContext);
					
					NodeList xPathChildren = configurationChild.getChildNodes();
					for(int m = 0 ; m < xPathChildren.getLength() ; m++) {
						Node xPathChild = xPathChildren.item(m);
						
						if(xPathChild.getNodeType() == Node.TEXT_NODE) {
							xPath = xPathChild.getTextContent();
							break;
						}
					}
				} else if(configurationChild.getNodeName().equals("value")) {
					NodeList valueChildren = configurationChild.getChildNodes();
					for(int m = 0 ; m < valueChildren.getLength() ; m++) {
						Node valueChild = valueChildren.item(m);
						
						// The value must be in a CDATA section; plain text children of value are
						// skipped.
						if(valueChild.getNodeType() == Node.CDATA_SECTION_NODE) {
							value = valueChild.getTextContent();
							break;
						}
					}
					
					//add dummy namespace
					StringBuilder valueWithNamespace = new StringBuilder(value);
					// For example, value "<a/><b/>" becomes "<dummy xmlns=\"" + JEUS_NAMESPACE +
					// "\"><a/><b/></dummy>", so unprefixed fragment elements get that namespace
					// and several top-level elements parse as one document.
					valueWithNamespace.insert(0, DUMMY_TAG_OPEN_LEFT + SPACE + ATRRIBUTE_XMLNS + EQUALS + QUOTATION_MARK + JEUS_NAMESPACE + QUOTATION_MARK + DUMMY_TAG_OPEN_RIGHT);
					valueWithNamespace.append(DUMMY_TAG_CLOSE);
					value = valueWithNamespace.toString();
				}
				
				// Scanning stops once the needed parts are found; DELETE needs no value.
				if(action != null && xPath != null && (action.equals("DELETE") || value != null)) {
					break;
				}
			}
			
			// Actions are compared case-sensitively, and an action matching none of the four
			// branches leaves the document unchanged.
			if(action.equals("DELETE")) {
				// Each expression runs against the source document as already changed by earlier
				// configurations, so later entries see earlier edits.
				xPathExpression = xpath.compile(xPath);
				result = xPathExpression.evaluate(configurationSourceDocument, XPathConstants.NODESET);
				
				NodeList nodeList = (NodeList) result;
				Node currentNode = null;
				Node parentNode = null;
				for (int l = 0; l < nodeList.getLength(); l++) {
					currentNode = nodeList.item(l);
					
					// Non-element matches such as attributes or text nodes are left alone.
					if( currentNode.getNodeType() == Node.ELEMENT_NODE ) {
						parentNode = currentNode.getParentNode();
						parentNode.removeChild(currentNode);
					}
				}
			} else if (action.equals("REPLACE")) {
				StringReader stringReader = new StringReader(value);
				
				try {
					// The wrapped value is parsed into its own document, and the children of the
					// dummy root are the fragment.
					NodeList fragmentNodeChildren = documentBuilder.parse(new InputSource(stringReader)).getDocumentElement().getChildNodes();
					
					// Only the first element child of the fragment is used, since the loop breaks
					// after it: for "<a/><b/>" only <a/> is applied.
					for(int l = 0 ; l < fragmentNodeChildren.getLength() ; l++) {
						Node fragmentNodeChild = fragmentNodeChildren.item(l);
						if( fragmentNodeChild.getNodeType() == Node.ELEMENT_NODE ) {
							// The fragment is imported into the source document once and cloned
							// for each match, because a node can only have one parent.
							Node fragmentNode = configurationSourceDocument.importNode(fragmentNodeChild, true);
							
							// Although inside the loop, this evaluation runs once, for the first
							// element child only.
							xPathExpression = xpath.compile(xPath);
							result = xPathExpression.evaluate(configurationSourceDocument, XPathConstants.NODESET);
							
							NodeList nodeList = (NodeList) result;
							Node currentNode = null;
							Node parentNode = null;
							for (int m = 0; m < nodeList.getLength(); m++) {
								currentNode = nodeList.item(m);
								
								if( currentNode.getNodeType() == Node.ELEMENT_NODE ) {
									parentNode = currentNode.getParentNode();
									
									Node fragmentNodeCloned = fragmentNode.cloneNode(true);
									// Each matched element is swapped for its own clone of the
									// fragment in the same position.
									parentNode.replaceChild(fragmentNodeCloned, currentNode);
								}
							}
							break;
						}
					}
				} finally {
					stringReader.close();
				}
				
			} else if (action.equals("APPEND_CHILD")) {
				StringReader stringReader = new StringReader(value);
				
				try {
					NodeList fragmentNodeChildren = documentBuilder.parse(new InputSource(stringReader)).getDocumentElement().getChildNodes();
					
					for(int l = 0 ; l < fragmentNodeChildren.getLength() ; l++) {
						Node fragmentNodeChild = fragmentNodeChildren.item(l);
						if( fragmentNodeChild.getNodeType() == Node.ELEMENT_NODE ) {
							// Imported once and cloned per match, as in the REPLACE branch.
							Node fragmentNode = configurationSourceDocument.importNode(fragmentNodeChild, true);
							
							xPathExpression = xpath.compile(xPath);
							result = xPathExpression.evaluate(configurationSourceDocument, XPathConstants.NODESET);
							
							NodeList nodeList = (NodeList) result;
							Node currentNode = null;
							for (int m = 0; m < nodeList.getLength(); m++) {
								currentNode = nodeList.item(m);
								
								if( currentNode.getNodeType() == Node.ELEMENT_NODE ) {
									Node fragmentNodeCloned = fragmentNode.cloneNode(true);
									// The clone becomes the last child of every matched element.
									currentNode.appendChild(fragmentNodeCloned);
								}
							}
							break;
						}
					}
				} finally {
					stringReader.close();
				}
				
			} else if (action.equals("INSERT_BEFORE")) {
				StringReader stringReader = new StringReader(value);
				
				try {
					NodeList fragmentNodeChildren = documentBuilder.parse(new InputSource(stringReader)).getDocumentElement().getChildNodes();
					
					for(int l = 0 ; l < fragmentNodeChildren.getLength() ; l++) {
						Node fragmentNodeChild = fragmentNodeChildren.item(l);
						if( fragmentNodeChild.getNodeType() == Node.ELEMENT_NODE ) {
							// Imported once and cloned per match, as in the REPLACE branch.
							Node fragmentNode = configurationSourceDocument.importNode(fragmentNodeChild, true);
							
							xPathExpression = xpath.compile(xPath);
							result = xPathExpression.evaluate(configurationSourceDocument, XPathConstants.NODESET);
							
							NodeList nodeList = (NodeList) result;
							Node currentNode = null;
							Node parentNode = null;
							for (int m = 0; m < nodeList.getLength(); m++) {
								currentNode = nodeList.item(m);
								
								if( currentNode.getNodeType() == Node.ELEMENT_NODE ) {
									parentNode = currentNode.getParentNode();
									
									Node fragmentNodeCloned = fragmentNode.cloneNode(true);
									// The clone is placed immediately before each matched element,
									// as its previous sibling.
									parentNode.insertBefore(fragmentNodeCloned, currentNode);
								}
							}
							break;
						}
					}
				} finally {
					stringReader.close();
				}
				
			}
		}
		
		// validateDocument may reorder elements through ElementSort, so it works on a deep copy; a
		// schema error throws here, before anything is written to the target.
		Document configurationSourceDocumentCloned =  (Document) configurationSourceDocument.cloneNode(true);
		validateDocument( configurationSourceDocumentCloned, JEUS_CONFIGURATION_SCHEMA_NAME );
		
		if(configurationSourceDocument != null) {
			writeToTarget( configurationSourceDocument, configurationTargetFile );
		}
	}
	
	/**
	 * Walks from the node up to the document, adding only prefixes not yet mapped, so the nearest
	 * declaration wins: with xmlns:p="A" on the parent and xmlns:p="B" on the root, p maps to A.
	 */
	private void composeNamespaceContext( Node node, NamespaceContextImpl namespaceContext ) {
		do {
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				
				// The first element visited is the xpath element itself, so the default prefix is
				// normally bound to that element's namespace.
				if(namespaceContext.getNamespaceURI(XMLConstants.DEFAULT_NS_PREFIX) == null) {
					namespaceContext.putNamespace(XMLConstants.DEFAULT_NS_PREFIX, node.getNamespaceURI());
				}
				
				NamedNodeMap attributes = node.getAttributes();
				for(int n = 0 ; n < attributes.getLength() ; n++) {
					Attr attribute = (Attr) attributes.item(n);
					String attributeName = attribute.getName();
					String attributeValue = attribute.getValue();
					
					// Only prefixed declarations are copied; the default prefix is taken from the
					// element's namespace instead.
					if(attributeName.startsWith(ATTRIBUTE_XMLNS_COLON)) {
						String namespacePrefix = attributeName.substring(ATTRIBUTE_XMLNS_COLON.length());
						if(namespaceContext.getNamespaceURI(namespacePrefix) == null) {
							namespaceContext.putNamespace(namespacePrefix, attributeValue);
						}
					}
				}
			}
			
			node = node.getParentNode();
		} while(node != null);
	}
	
	/**
	 * Builds fresh helpers for each run and stores them in the fields used by apply and the
	 * validation methods.
	 */
	private void setupUtils() throws Exception {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is required by getElementsByTagNameNS and getNamespaceURI in apply
		// and composeNamespaceContext.
		documentBuilderFactory.setNamespaceAware(true);
		// keep external entities and DTDs from being resolved while parsing
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		documentBuilder = documentBuilderFactory.newDocumentBuilder();
					
		schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		rootClassLoader = RootClassLoaderHelper.loader;
		
		// Order tables are looked up among class-path resources under this base name.
		elementOrderTableSource = new ElementOrderTableSource("jeus/xml/binding/resource");
	}
	
	/**
	 * The parsed document exists only for the check and is discarded afterwards.
	 */
	private void validate( File xML, String schemaName  ) throws Exception {		
		Document document = documentBuilder.parse(xML);
		
		validateDocument( document, schemaName );
	}
	
	private void validateDocument( Document document, String schemaName  ) throws Exception {
		// When an order table exists for this document, its elements are sorted before the schema
		// check runs.
		ElementOrderTable elementOrderTable = elementOrderTableSource.getElementOrderTable(document);
		
		if(elementOrderTable != null) {
			ElementSort.sort(document, elementOrderTable);
		}
		
		// The schema is loaded from the class path and compiled again on every call.
		URL scheamURL = rootClassLoader.getResource(schemaName);
		Schema schema = schemaFactory.newSchema(scheamURL);
		
		Validator validator = schema.newValidator();
		Source source = new DOMSource(document);
		// With no error handler set, a schema error throws, and run turns it into a
		// CommandException.
		validator.validate(source);
	}
	
	private Document parseXML( File xML) throws Exception {
		return documentBuilder.parse(xML);
	}
	
	private void writeToTarget( Document configurationDocument, File configurationTargetFile ) throws Exception {
		// Opening the stream creates the file or truncates an existing one; the parent directory
		// must already exist.
		FileOutputStream fileOutputStream = new FileOutputStream(configurationTargetFile);
		try {
			// Output is indented and encoded as UTF-8.
			XMLSerializer serializer = new XMLSerializer(fileOutputStream, new OutputFormat("xml", "UTF-8", true));
			serializer.serialize(configurationDocument);
		} finally {
			if(fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
	}
}
