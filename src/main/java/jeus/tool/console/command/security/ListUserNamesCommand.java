/*
 * Lists every subject name from the selected domain's subject management bean in a three-column
 * table: the name, a locked or unlocked label, and either the expiry time or a no-expiry label.
 * Each row costs one extra getSubject call to read the lock and expiry state.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
import java.util.List;

import jeus.management.JeusManagementException;
import jeus.security.base.Subject;
import jeus.security.management.SubjectMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ListUserNamesCommand extends AbstractSecurityCommand {
	public Options getOptions() {
		Options options = super.getOptions();
		return options;
	}

	public String getSecurity()
    {
        return getName();
    }

	public String[] getAliases() {
		return new String[] { "listusernames", "getusernames" };
	}

	public String getName() {
		return "list-user-names";
	}

	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._108);
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// Null when the domain option is absent, and passed to getSubjectMoMBean unchanged.
		String domainName = null;
		if (cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}

		try {
			List<TabularData> tables = new ArrayList<TabularData>();
			TabularData tabularData = new TabularData();
			// Column order here must match the value order in addRow below: name, lock label,
			// expiry label.
			tabularData.setDisplayNames(new String[] { ConsoleMessageBundle
					.getMessage(JeusMessage_CommandDisplayNames._402),
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._403),
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._416), });
			tables.add(tabularData);
			SubjectMoMBean subjectMoMBean;
			try {
				subjectMoMBean = getSubjectMoMBean(domainName);
			} catch (JeusManagementException jmxEx) {
				throw new CommandException(ConsoleMessageBundle
						.getMessage(JeusMessage_SecurityCommands._501, domainName));
			}

			for (Object subjectName : subjectMoMBean.getSubjectNames()) {
				String name = subjectName.toString();
				Subject subject = subjectMoMBean.getSubject(name);
				// Label _404 is used when getLockState is true, otherwise _405; _417 is filled
				// with getExpiryTime when getExpiryTimeState is true, otherwise _418 is used. A
				// null Boolean from either state would throw NullPointerException on booleanValue,
				// which the catch below turns into a CommandException.
				tabularData.addRow(new String[] {
						name,
						subject.getLockState()
								.booleanValue() ? ConsoleMessageBundle
								.getMessage(JeusMessage_CommandDisplayNames._404) : ConsoleMessageBundle
								.getMessage(JeusMessage_CommandDisplayNames._405),
						subject.getExpiryTimeState().booleanValue() ? ConsoleMessageBundle
								.getMessage(JeusMessage_CommandDisplayNames._417, subject.getExpiryTime())
								: ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._418) });
			}

			result.setData(tables);
			result.setTemplate(TableTemplate.class.getName());
		} catch (Exception e) {
			// The exception is printed, then rewrapped with its message and cause, so a failure on
			// any one subject ends the whole listing.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
