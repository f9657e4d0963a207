/*
 * Implements install-bundle. The required -l/--location value is the only entry in the data array.
 * The inherited run validates -f and -s and then calls doWork, which installs the bundle from that
 * location through the framework MBean proxy. Any exception from the proxy is turned into the
 * inherited failure message.
 */
package jeus.tool.console.command.osgi;

import jeus.osgi.OSGiFrameworkMBean;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Install a bundle to an OSGi framework.
 */
public class InstallBundleCommand
	extends AbstractFrameworkCommand {

	/**
	 * Unlike the name-based bundle commands, this one identifies the bundle by location, so it
	 * builds its own option set.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		Option locationOption = new Option(OPT_BUNDLE_LOCATION_SHORT, OPT_BUNDLE_LOCATION, true,
				ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Install_03));
		locationOption.setArgName(OPT_BUNDLE_LOCATION);
		locationOption.setRequired(true);
		options.addOption(locationOption);
		options.addOption(getFrameworkOption(true));
		options.addOption(getServerOption(true));
		return options;
	}
	private static final String OPT_BUNDLE_LOCATION = "location";
	private static final String OPT_BUNDLE_LOCATION_SHORT = "l";

	@Override
	public String[] getAliases() {
		return new String[] { "installb" };
	}

	@Override
	public String getName() {
		return "install-bundle";
	}

	@Override
	public String getSimpleDescription() {
		return "Install a bundle to the target framework.";
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}

	/**
	 * The parameters arrive framework first, but the proxy lookup takes the server first, so the
	 * arguments are passed in reverse order.
	 */
	@Override
	protected void doWork(String frameworkName, String serverName, Object... data) throws Exception {
		String location = (String) data[0];
		OSGiFrameworkMBean oSGiFramework = getOSGIFrameworkMBeanProxy(serverName, frameworkName);
		oSGiFramework.installBundle(location);
	}

	/**
	 * The location sits at index 0, which is the index doWork reads.
	 */
	@Override
	protected Object[] getData(CommandLine cli) {
		return new Object[] { cli.getOptionValue(OPT_BUNDLE_LOCATION) };
	}

	@Override
	protected String getSuccessMessage() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Install_05);
	}
}
