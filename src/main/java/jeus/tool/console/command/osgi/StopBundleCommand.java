/*
 * Implements stop-bundle. The inherited run and doWork resolve the framework proxy from -f and -s,
 * then doBundleWork asks the MBean to stop the bundle named by -name.
 */
package jeus.tool.console.command.osgi;

import jeus.osgi.OSGiFrameworkMBean;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;

/**
 * Stop a bundle in an OSGi framework.
 */
public class StopBundleCommand
	extends AbstractBundleCommand {

	@Override
	public String[] getAliases() {
		return new String[] { "stopb" };
	}

	@Override
	public String getName() {
		return "stop-bundle";
	}

	@Override
	public String getSimpleDescription() {
		return "Stop a bundle in the target framework.";
	}

	@Override
	protected String getNameOptionDescription() {
		return "Name of the bundle to stop.";
	}

	@Override
	protected String getVersionOptionDescription() {
		return "Version of the bundle to stop.";
	}

	@Override
	protected void doBundleWork(OSGiFrameworkMBean mBean, String name, String version, Object... data) throws Exception {
		// A null version, from omitting -version, is passed to the MBean as is; exceptions from
		// the call become the inherited failure message.
		mBean.stop(name, version);
	}

	@Override
	protected String getSuccessMessage() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Stop_06);
	}
}
