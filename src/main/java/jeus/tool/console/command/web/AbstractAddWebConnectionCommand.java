/*
 * Gives web-connection add commands their shared options and helpers. getOptions adds a required
 * name and the minimum and maximum thread-count options to the parent's options. Subclasses call
 * checkOptionValidness before creating anything. It rejects bad thread counts, then rejects a name
 * already used by any listener or connector of the target server. The makeThreadPoolType overloads
 * build pool elements through the given ObjectFactory.
 */
package jeus.tool.console.command.web;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;
import jeus.xml.binding.jeusDD.WebtobThreadPoolType;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public abstract class AbstractAddWebConnectionCommand extends WebEngineAbstractCommand {
	protected static final String WEB_CONNECTION_NAME_OPTION_NAME = "name";
	protected static final String THREAD_POOL_MIN_OPTION_NAME = "tmin";
	protected static final String THREAD_POOL_MAX_OPTION_NAME = "tmax";

    /**
     * Only the name option is required; tmin and tmax take an argument but may be omitted at parse
     * time, so their numeric values are checked later in checkOptionValidness.
     */
    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        Option nameOption = new Option(WEB_CONNECTION_NAME_OPTION_NAME, true,
                getMessage(JeusMessage_WebCommands.AddWebConnection_1151));
        nameOption.setRequired(true);
        nameOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1152));
        options.addOption(nameOption);

        Option threadPoolMinNumOption = new Option(THREAD_POOL_MIN_OPTION_NAME, true,
                getMessage(JeusMessage_WebCommands.AddWebConnection_1163));
        threadPoolMinNumOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1153));
        options.addOption(threadPoolMinNumOption);

        Option threadPoolMaxNumOption = new Option(THREAD_POOL_MAX_OPTION_NAME, true,
                getMessage(JeusMessage_WebCommands.AddWebConnection_1155));
        threadPoolMaxNumOption.setArgName(getMessage(JeusMessage_WebCommands.AddWebConnection_1154));
        options.addOption(threadPoolMaxNumOption);

        return options;
    }

    /**
     * Throws CommandException on the first rule broken and returns normally when the name and
     * counts are acceptable. The counts are checked before the name, so a bad count is reported
     * even if the name is also a duplicate.
     */
    void checkOptionValidness(final ServerType targetServerType, final String webConnectionName,
                                      final int threadMin, final int threadMax) throws CommandException {

        // Both counts must be positive, and min may not exceed max. For example, (0, 10) fails
        // with message 1156, (20, 10) fails with 1157, and (10, 10) passes.
        if (threadMin > 0 && threadMax > 0) {
            if (threadMin > threadMax) {
                throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebConnection_1157));
            }
        } else {
            throw new CommandException(getMessage(JeusMessage_WebCommands.AddWebConnection_1156));
        }

        /*
         * Check if WebEngine is set
         */
        if (targetServerType.isSetWebEngine()) {
            WebContainerType webEngineType = targetServerType.getWebEngine();

            /*
             * Check if WebConnections is set
             */
            if (webEngineType.isSetWebConnections()) {
                // The name must be unique across all five connection kinds together, not only
                // within the kind being added. A match in any list raises message 1158 with the
                // server name.
                for (Ajp13ListenerType type : getWebConnectionsType(targetServerType).getAjp13Listener()) {
                    if (type.getName().equals(webConnectionName)) {
                        throw new CommandException(
                                getMessage(JeusMessage_WebCommands.AddWebConnection_1158, targetServerType.getName()));
                    }
                }
                for (HttpListenerType type : getWebConnectionsType(targetServerType).getHttpListener()) {
                    if (type.getName().equals(webConnectionName)) {
                        throw new CommandException(
                                getMessage(JeusMessage_WebCommands.AddWebConnection_1158, targetServerType.getName()));
                    }
                }
                for (TcpListenerType type : getWebConnectionsType(targetServerType).getTcpListener()) {
                    if (type.getName().equals(webConnectionName)) {
                        throw new CommandException(
                                getMessage(JeusMessage_WebCommands.AddWebConnection_1158, targetServerType.getName()));
                    }
                }
                for (WebtobConnectorType type : getWebConnectionsType(targetServerType).getWebtobConnector()) {
                    if (type.getName().equals(webConnectionName)) {
                        throw new CommandException(
                                getMessage(JeusMessage_WebCommands.AddWebConnection_1158, targetServerType.getName()));
                    }
                }
                for (TmaxConnectorType type : getWebConnectionsType(targetServerType).getTmaxConnector()) {
                    if (type.getName().equals(webConnectionName)) {
                        throw new CommandException(
                                getMessage(JeusMessage_WebCommands.AddWebConnection_1158, targetServerType.getName()));
                    }
                }
            }
        }
    }

    /*
	 * Make ThreadPoolType 
	 */
    ThreadPoolType makeThreadPoolType(final ObjectFactory objectFactory, final int threadMin,
                                              final int threadMax) {
        // The min and max are set after the defaults are filled, so they replace whatever values
        // those two fields received from the defaults.
        ThreadPoolType threadPoolType = objectFactory.createThreadPoolType();
        XMLUtils.fillDefault(threadPoolType);
        threadPoolType.setMin(threadMin);
        threadPoolType.setMax(threadMax);

        return threadPoolType;
    }

	/*
	 * Make WebtobThreadPoolType
	 */
    WebtobThreadPoolType makeThreadPoolType(final ObjectFactory objectFactory, final int fixedThreadNum) {
        // This overload builds a WebtoB pool with one fixed thread count instead of a min/max
        // range, again applied after defaults are filled.
        WebtobThreadPoolType threadPoolType = objectFactory.createWebtobThreadPoolType();
        XMLUtils.fillDefault(threadPoolType);
        threadPoolType.setNumber(fixedThreadNum);

        return threadPoolType;
    }
}
