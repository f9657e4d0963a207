/*
 * Implements start-bundle. The inherited run and doWork resolve the framework proxy from -f and -s
 * and hand the bundle name and version to doBundleWork, which asks the MBean to start that bundle.
 */
package jeus.tool.console.command.osgi;

import jeus.osgi.OSGiFrameworkMBean;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;

/**
 * Start bundles in an OSGi framework.
 */
public class StartBundleCommand
	extends AbstractBundleCommand {

	@Override
	public String[] getAliases() {
		return new String[] { "startb" };
	}

	@Override
	public String getName() {
		return "start-bundle";
	}

	@Override
	public String getSimpleDescription() {
		return "Start a bundle in the target framework.";
	}

	@Override
	protected String getNameOptionDescription() {
		return "Name of the bundle to start.";
	}

	@Override
	protected String getVersionOptionDescription() {
		return "Version of the bundle to start.";
	}

	@Override
	protected void doBundleWork(OSGiFrameworkMBean mBean, String symbolicName, String version, Object... data)
			throws Exception {
		// The version is null when the optional -version flag is omitted, and it is passed on
		// unchanged.
		mBean.start(symbolicName, version);
	}

	@Override
	protected String getSuccessMessage() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Start_06);
	}
}
