/*
 * Implements update-bundle. It adds an optional -l/--location option to the inherited name,
 * version, framework and server options and carries the location as a third data entry. It then
 * asks the framework MBean to update the named bundle from that location.
 */
package jeus.tool.console.command.osgi;

import jeus.osgi.OSGiFrameworkMBean;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Update a bundle in an OSGi framework.
 */
public class UpdateBundleCommand
	extends AbstractBundleCommand {

	@Override
	public Options getOptions() {
		// Starting from the inherited option set keeps -name, -version, -f and -s; the location
		// option is not marked required.
		Options options = super.getOptions();
		Option location = new Option(OPT_LOCATION, OPT_LOCATION_LONG, true,
				ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Update_07));
		location.setArgName("location");
		options.addOption(location);
		return options;
	}
	private static final String OPT_LOCATION = "l";
	private static final String OPT_LOCATION_LONG = "location";

	@Override
	public String[] getAliases() {
		return new String[] { "updateb" };
	}

	@Override
	public String getName() {
		return "update-bundle";
	}

	@Override
	public String getSimpleDescription() {
		return "Update a bundle in the target framework.";
	}

	@Override
	protected String getNameOptionDescription() {
		return "Name of the bundle to update.";
	}

	@Override
	protected String getVersionOptionDescription() {
		return "Version of the bundle to update.";
	}

	/**
	 * Indexes 0 and 1 must stay name and version because the inherited doWork casts them; the
	 * location is appended at index 2 for doBundleWork.
	 */
	@Override
	protected Object[] getData(CommandLine cli) {
		return new Object[] { cli.getOptionValue(OPT_BUNDLE_NAME), cli.getOptionValue(OPT_BUNDLE_VERSION), cli.getOptionValue(OPT_LOCATION) };
	}

	@Override
	protected void doBundleWork(OSGiFrameworkMBean mBean, String symbolicName, String version, Object... data)
			throws Exception {
		// data[2] is null when -l is omitted, and it is passed on unchanged.
		mBean.update(symbolicName, version, (String) data[2]);
	}

	@Override
	protected String getSuccessMessage() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Update_06);
	}
}
