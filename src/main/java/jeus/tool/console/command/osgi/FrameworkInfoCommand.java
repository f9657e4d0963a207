/*
 * Implements show-osgi-framework-info, which prints OSGi framework data of one server as tables
 * instead of running a bundle operation. run validates the options and fetches framework MBean
 * proxies through the inherited query. Without -f it lists every framework of the server in one
 * table. With -f it prints an overview table for each matching framework and, with -lb, that
 * framework's installed bundles. Each table row comes from a remote getFrameworkInformation call
 * on a proxy.
 */
package jeus.tool.console.command.osgi;

import java.util.List;
import java.util.Set;

import jeus.osgi.OSGiFrameworkMBean;
import jeus.osgi.bundle.BundleInfo;
import jeus.osgi.bundle.BundleState;
import jeus.osgi.framework.FrameworkInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * FrameworkInfoCommend print information about OSGi frameworks. 
 */
public class FrameworkInfoCommand
	extends AbstractOSGiCommand {

	/**
	 * -s is required, -f is optional and -lb takes no argument. -lb is only accepted together with
	 * -f, which run enforces because the option parser does not.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		Option serverOption = getServerOption(true);
		Option listInstalledBunldesOption = new Option(OPT_LIST_BUNDLES, false, "List installed bundles in the frameworks.");
		options.addOption(serverOption);
		options.addOption(getFrameworkOption(false));
		options.addOption(listInstalledBunldesOption);
		return options;
	}

	private static final String OPT_LIST_BUNDLES = "lb";

	@Override
	public String getSecurity() {
		return getName();
	}

	/**
	 * All option validation happens before any MBean query.
	 */
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		String targetServer = cli.getOptionValue(OPT_SERVER);
		String targetFramework = cli.getOptionValue(OPT_FRAMEWORK);
		boolean listBundles = cli.hasOption(OPT_LIST_BUNDLES);
		validateServerOptionValue(targetServer);
		// The framework check is skipped when -f is absent, because a null name then means every
		// framework on the server.
		if (targetFramework != null)
			validateFrameworkOptionValue(targetFramework);
		if (targetFramework == null && listBundles) {
			throw new CommandException(JeusMessage_OSGICommands.Fwkinfo_27, OPT_LIST_BUNDLES, OPT_FRAMEWORK);
		}

		Set<OSGiFrameworkMBean> mBeans = null;
		try {
			// Any failure while connecting or querying, checked or unchecked, is reported as
			// General_01 carrying the cause.
			mBeans = getOSGiFrameworkMBeans(targetServer, targetFramework);
		} catch (Exception e) {
			throw new CommandException(JeusMessage_OSGICommands.General_01, new Object[] { e });
		}
		// An empty set means no framework MBean on the server matched the name or wildcard. This
		// is reported even when the name passed the configuration check.
		if (mBeans.isEmpty()) {
			throw new CommandException(JeusMessage_OSGICommands.Fwkinfo_13, targetServer);
		}
		// Without -f the result is a single summary table with no closing message.
		if (targetFramework == null) {
			result.addTable(getFrameworkListTable(targetServer, mBeans));
			return result;
		}

		// Each matched framework adds its overview table, followed by its bundle table when -lb
		// was given.
		for (OSGiFrameworkMBean mBean : mBeans) {
			FrameworkInfo frameworkInfo = mBean.getFrameworkInformation();
			result.addTable(getFrameworkOverviewTable(frameworkInfo));
			if (listBundles) {
				result.addTable(getInstalledBundleTable(frameworkInfo.getName(), frameworkInfo.getBundles()));
			}
		}
		result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Fwkinfo_03, targetFramework, targetServer));
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "osgiinfo", "fwkinfo" };
	}

	@Override
	public String getName() {
		return "show-osgi-framework-info";
	}

	@Override
	public String getSimpleDescription() {
		return "Print information about OSGi frameworks in the target server.";
	}

	@Override
	public String getDetailedDescription() {
		return null;
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}

	@Override
	public String getFrameworkOptionDescription() {
		return "Target framework name to print information.";
	}

	@Override
	protected String getServerOptionDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Fwkinfo_02);
	}

	private TabularData getFrameworkOverviewTable(FrameworkInfo info) {
		TabularData t = new TabularData();
		t.setTitle(JeusMessage_OSGICommands.Fwkinfo_04, info.getName());
		t.setDisplayNames(new int[] { JeusMessage_OSGICommands.Fwkinfo_05, JeusMessage_OSGICommands.Fwkinfo_06 });
		t.addRow(info.getSymbolicName(), info.getVersion());
		return t;
	}

	/**
	 * Builds one row per bundle with six columns. The numeric state is turned into a BundleState
	 * name, and a null start level is shown as an empty cell.
	 */
	private TabularData getInstalledBundleTable(String name, List<BundleInfo> bundles) {
		TabularData t = new TabularData();
		t.setTitle(JeusMessage_OSGICommands.Fwkinfo_07, name);
		t.setDisplayNames(new int[] { JeusMessage_OSGICommands.Fwkinfo_08, JeusMessage_OSGICommands.Fwkinfo_09,
				JeusMessage_OSGICommands.Fwkinfo_06, JeusMessage_OSGICommands.Fwkinfo_10, JeusMessage_OSGICommands.Fwkinfo_11,
				JeusMessage_OSGICommands.Fwkinfo_12 });
		for (BundleInfo bundle : bundles) {
			t.addRow(bundle.getId(), bundle.getName(), bundle.getVersion().toString(), bundle.getLocation(),
					BundleState.fromValue(bundle.getState()).toString(),
					(bundle.getStartLevel() != null) ? bundle.getStartLevel() : "");
		}
		return t;
	}

	/**
	 * Builds one row per MBean with name, symbolic name and version, in the set's iteration order.
	 */
	private TabularData getFrameworkListTable(String serverName, Set<OSGiFrameworkMBean> mBeans) {
		TabularData table = new TabularData();
		table.setTitle(JeusMessage_OSGICommands.Fwkinfo_14, serverName);
		table.setDisplayNames(new int[] { JeusMessage_OSGICommands.Fwkinfo_24, JeusMessage_OSGICommands.Fwkinfo_05,
				JeusMessage_OSGICommands.Fwkinfo_06 });
		for (OSGiFrameworkMBean mBean : mBeans) {
			FrameworkInfo info = mBean.getFrameworkInformation();
			table.addRow(info.getName(), info.getSymbolicName(), info.getVersion());
		}
		return table;
	}
}
