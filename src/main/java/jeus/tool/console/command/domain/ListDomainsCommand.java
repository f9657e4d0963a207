/*
 * Lists the domain directories found under jeus.home/domains as a one-column table titled "List
 * Domains". run reads the base directory once. A missing or non-directory base throws a
 * CommandException, an unreadable listing returns a plain message, and otherwise every
 * subdirectory becomes a row.
 */
package jeus.tool.console.command.domain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * get domain name list in domains directory
 */
public class ListDomainsCommand extends AbstractDomainCommand {
	private static final String JEUS_HOME = System.getProperty("jeus.home");  
	
	/**
	 * Resolved once at class load from the jeus.home system property, so changing that property
	 * later has no effect on this command.
	 */
	private static final String DOMAIN_BASE_DIR = JEUS_HOME + File.separator + "domains";	
	
	
	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getSecurity() {
		return getName();
	}
	
	@Override
	public String[] getAliases() {
		return new String[] { "listdomains" };
	}
	
	@Override
	public String getName() {
		return "list-domains";
	}
	
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._723);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		List<TabularData> data = new ArrayList<TabularData>();
		
		TabularData table = new TabularData();
		table.setTitle("List Domains");
		table.setDisplayNames(new String[] { "Domains" });
		
		File domainsDir = new File(DOMAIN_BASE_DIR);
		if (domainsDir.exists() && domainsDir.isDirectory()) {
			File[] files = (domainsDir).listFiles();
			// listFiles returns null when the directory exists but cannot be read; that case is
			// reported as message 725 with the simple message template instead of a table.
			if (files == null) {
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._725));
				result.setTemplate(SimpleMessageTemplate.class.getName());
				return result;
			}
			
			for (File f : files) {
				if (f.isDirectory() && f.exists()) {
					// Keeps only the last path segment, e.g. /opt/jeus/domains/domain1 becomes
					// domain1; plain files in the base directory were skipped by the check above.
					table.addRow(f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(File.separator) + 1));
				}
			}
			data.add(table);
			result.setData(data);
			result.setTemplate(TableTemplate.class.getName());
			return result;
		} else {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._724));
		}
	}
}
