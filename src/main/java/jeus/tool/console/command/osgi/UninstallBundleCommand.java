/*
 * Implements uninstall-bundle. The inherited run and doWork look up the framework proxy from -f
 * and -s, and doBundleWork asks that MBean to uninstall the bundle given by -name and the optional
 * -version.
 */
package jeus.tool.console.command.osgi;

import jeus.osgi.OSGiFrameworkMBean;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;

/**
 * Uninstall a bundle in an OSGi framework.
 */
public class UninstallBundleCommand
		extends AbstractBundleCommand {

	@Override
	public String[] getAliases() {
		return new String[] { "uninstallb" };
	}

	@Override
	public String getName() {
		return "uninstall-bundle";
	}

	@Override
	public String getSimpleDescription() {
		return "Uninstall a bundle in the target framework.";
	}

	@Override
	protected String getNameOptionDescription() {
		return "Name of the bundle to uninstall.";
	}

	@Override
	protected String getVersionOptionDescription() {
		return "Version of the bundle to uninstall.";
	}

	@Override
	protected void doBundleWork(OSGiFrameworkMBean mBean, String symbolicName, String version, Object... data)
			throws Exception {
		// Any exception thrown here is wrapped by the inherited run in a CommandException with the
		// general failure message.
		mBean.uninstall(symbolicName, version);
	}

	@Override
	protected String getSuccessMessage() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Uninstall_06);
	}
}
