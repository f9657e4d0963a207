package jeus.tool.console.command.osgi;

import jeus.osgi.OSGiFrameworkMBean;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * A super class for the commands like start/stop/uninstall/update-bundle.
 */
public abstract class AbstractBundleCommand
	extends AbstractFrameworkCommand {

	/**
	 * Name is required and version is optional. Framework and server are both required because
	 * every bundle operation acts on one framework in one server.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		options.addOption(getNameOption());
		options.addOption(getVersionOption());
		options.addOption(getFrameworkOption(true));
		options.addOption(getServerOption(true));
		return options;
	}

	/**
	 * The short option key is "name" and there is no long form, so the user types -name.
	 */
	protected final String OPT_BUNDLE_NAME = "name";

	protected Option getNameOption() {
		Option nameOption = new Option(OPT_BUNDLE_NAME, true, getNameOptionDescription());
		nameOption.setRequired(true);
		nameOption.setArgName("bundle symbolic name");
		return nameOption;
	}

	protected final String OPT_BUNDLE_VERSION = "version";

	protected Option getVersionOption() {
		Option versionOption = new Option(OPT_BUNDLE_VERSION, true, getVersionOptionDescription());
		versionOption.setArgName("bundle version");
		return versionOption;
	}

	protected abstract String getNameOptionDescription();

	protected abstract String getVersionOptionDescription();

	@Override
	protected void doWork(String targetFramework, String targetServer, Object... data) throws Exception {
		// The name and version must sit at data[0] and data[1]. Subclasses that override getData
		// have to keep this order.
		String name = (String) data[0];
		// This is null when -version is omitted, and the null is passed on to doBundleWork
		// unchanged.
		String version = (String) data[1];
		OSGiFrameworkMBean oSGiFramework = getOSGIFrameworkMBeanProxy(targetServer, targetFramework);
		// The whole array is passed, so subclasses read any extra values from index 2 onward.
		doBundleWork(oSGiFramework, name, version, data);
	}

	@Override
	protected Object[] getData(CommandLine cli) {
		return new Object[] { cli.getOptionValue(OPT_BUNDLE_NAME), cli.getOptionValue(OPT_BUNDLE_VERSION) };
	}

	/**
	 * Do bundle operation to the OSGi framework represented by <i>mBean</i> with
	 * the other options.
	 * 
	 * @param mBean to do operation
	 * @param name to do operation
	 * @param version to do operation
	 * @param data options and values except -f and -s options
	 * @throws Exception thrown to return failure message with the exception
	 */
	protected abstract void doBundleWork(OSGiFrameworkMBean mBean, String name, String version, Object... data)
			throws Exception;
}
