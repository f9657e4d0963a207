/*
 * Changes the thread pool, output buffer size, HTTP/2 and auto-tuning settings of one named web
 * listener on every server the command targets, editing the domain configuration under an
 * exclusive lock. getOptions declares the switches. run reads them, fills unspecified thread pool
 * values from the first target server's listener, validates them, then applies the changes server
 * by server through findCommonWebListenerType and findWebThreadPoolType. The edited domain is
 * saved once, with a change query for each modified listener. Any exception during editing cancels
 * the edit while the user holds the lock and is then passed to handleThrowable.
 */
package jeus.tool.console.command.web;

import static jeus.tool.console.message.JeusMessage_WebCommands.*;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.CommonWebListenerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.Http2Type;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyWebListenerCommand extends WebEngineAbstractCommand {

    private static final String COMMAND_NAME = "modify-web-listener";

    protected static final String WEB_CONNECTION_NAME_OPTION_NAME = "name";

    protected static final String THREAD_POOL_MIN_OPTION_NAME = "tmin";
    protected static final String THREAD_POOL_MAX_OPTION_NAME = "tmax";
    protected static final String THREAD_POOL_MAX_IDLE_TIME_OPTION_NAME = "tidle";
    protected static final String THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME = "tauto";
    protected static final String THREAD_POOL_LIMIT_OPTION_NAME = "tlimit";

    protected static final String OUTPUT_BUFFER_SIZE_OPTION_NAME = "obuf";
    protected static final String ENABLE_HTTP2_OPTION_NAME = "http2";

    @Override
    public Options getOptions() {
        // Builds on the parent command's options; only the listener-specific switches are added
        // here.
        Options options = super.getOptions();

        Option nameOption = new Option(WEB_CONNECTION_NAME_OPTION_NAME, true, getMessage(ModifyWebListener_2202));
        // The listener name is mandatory because every lookup in run matches listeners by this
        // exact name.
        nameOption.setRequired(true);
        nameOption.setArgName(getMessage(ModifyWebListener_2203));
        options.addOption(nameOption);

        // OptionBuilder keeps its settings in static state until create is called, so each
        // withArgName/hasArg sequence must be followed directly by its own create call.
        OptionBuilder.withArgName(getMessage(ModifyWebListener_2204));
        OptionBuilder.hasArg();
        Option threadPoolMinNumOption = OptionBuilder.create(THREAD_POOL_MIN_OPTION_NAME);
        threadPoolMinNumOption.setDescription(getMessage(ModifyWebListener_2210));
        options.addOption(threadPoolMinNumOption);

        OptionBuilder.withArgName(getMessage(ModifyWebListener_2205));
        OptionBuilder.hasArg();
        Option threadPoolMaxNumOption = OptionBuilder.create(THREAD_POOL_MAX_OPTION_NAME);
        threadPoolMaxNumOption.setDescription(getMessage(ModifyWebListener_2211));
        options.addOption(threadPoolMaxNumOption);

        OptionBuilder.withArgName(getMessage(ModifyWebListener_2212));
        OptionBuilder.hasArg();
        Option threadPoolMaxIdleTimeOption = OptionBuilder.create(THREAD_POOL_MAX_IDLE_TIME_OPTION_NAME);
        threadPoolMaxIdleTimeOption.setDescription(getMessage(ModifyWebListener_2213));
        options.addOption(threadPoolMaxIdleTimeOption);

        // For the two connector subclasses the empty branch leaves out the auto-tuning, thread
        // limit and HTTP/2 switches, while every other command gets them; the output buffer switch
        // below is added in both cases.
        if (this instanceof ModifyTmaxConnectorCommand || this instanceof ModifyWebtoBConnectorCommand);

        else {
            OptionBuilder.withArgName(getMessage(ModifyWebListener_2224));
            OptionBuilder.hasArg();
            Option threadpoolEnableAutoTuningOption = OptionBuilder.create(THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME);
            threadpoolEnableAutoTuningOption.setDescription(getMessage(ModifyWebListener_2225));
            options.addOption(threadpoolEnableAutoTuningOption);

            OptionBuilder.withArgName(getMessage(ModifyWebListener_2226));
            OptionBuilder.hasArg();
            Option threadPoolLimitOption = OptionBuilder.create(THREAD_POOL_LIMIT_OPTION_NAME);
            threadPoolLimitOption.setDescription(getMessage(ModifyWebListener_2227));
            options.addOption(threadPoolLimitOption);

            OptionBuilder.withDescription(getMessage(ModifyWebListener_2219));
            OptionBuilder.hasArg();
            OptionBuilder.withArgName(getMessage(ModifyWebListener_2220));

            Option http2Option = OptionBuilder.create(ENABLE_HTTP2_OPTION_NAME);
            options.addOption(http2Option);
        }
        OptionBuilder.withArgName(getMessage(ModifyWebListener_2215));
        OptionBuilder.hasArg();
        Option outputBufOption = OptionBuilder.create(OUTPUT_BUFFER_SIZE_OPTION_NAME);
        outputBufOption.setDescription(getMessage(ModifyWebListener_2216));
        options.addOption(outputBufOption);
        return options;
    }

    @Override
    public String getSecurity() {
        // Returns the command name as this command's security identifier.
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context)
            throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        // Flags are read once up front. A value other than "true" in any letter case, for example
        // "-tauto yes", counts as false, and an absent option also yields false because
        // equalsIgnoreCase(null) returns false.
        boolean hasAutoTuning = cli.hasOption(THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME);
        boolean enableAutoTuning = "true".equalsIgnoreCase(cli.getOptionValue(THREAD_POOL_ENABLE_AUTO_TUNING_OPTION_NAME));
        boolean hasLimit = cli.hasOption(THREAD_POOL_LIMIT_OPTION_NAME);
        // -1 marks that no buffer size is known; it is only used once hasOutputBufferSize becomes
        // true below.
        int outputBufferSize = -1;
        boolean hasOutputBufferSize = cli.hasOption(OUTPUT_BUFFER_SIZE_OPTION_NAME);
        boolean hasHttp2 = cli.hasOption(ENABLE_HTTP2_OPTION_NAME);
        boolean enableHttp2 = "true".equalsIgnoreCase(cli.getOptionValue(ENABLE_HTTP2_OPTION_NAME));

        // With none of the modifiable options present the command returns only a notice, before
        // any lock is taken or configuration read.
        if (!cli.hasOption(THREAD_POOL_MIN_OPTION_NAME) &&
                !cli.hasOption(THREAD_POOL_MAX_OPTION_NAME) &&
                !hasHttp2 && !hasOutputBufferSize && !hasAutoTuning && !cli.hasOption(THREAD_POOL_LIMIT_OPTION_NAME) &&
                !cli.hasOption(THREAD_POOL_MAX_IDLE_TIME_OPTION_NAME)) {
            result.setMessage(getMessage(ModifyWebListener_2206));
            return result;
        }
        final String targetName = getTargetName(cli, false);
        List<String> serverNames = getTargetServerNames(cli, targetName);

        String webConnectionName = cli.getOptionValue(WEB_CONNECTION_NAME_OPTION_NAME);

        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            final boolean forceLock = cli.hasOption("f");
            // -f requests the exclusive edit lock by force; everything after this runs inside the
            // inner try so that a failure cancels the edit.
            configMBean.tryLockExclusive(forceLock);
            try {
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
                // The first target server's listener supplies defaults and the first validation;
                // if the listener is missing there, the not-found CommandException is raised
                // before any change.
                String representativeServerName = serverNames.get(0);
                CommonWebListenerType commonWebListenerType = findCommonWebListenerType(currentDomainType, representativeServerName, webConnectionName);
                ThreadPoolType targetThreadPoolType = findWebThreadPoolType(currentDomainType, representativeServerName, webConnectionName);

                // Each thread pool value comes from the command line when given, otherwise from
                // the reference listener; a malformed number propagates as NumberFormatException
                // to handleThrowable.
                int threadMin;
                if (cli.hasOption(THREAD_POOL_MIN_OPTION_NAME)) {
                    threadMin = Integer.parseInt(cli.getOptionValue(THREAD_POOL_MIN_OPTION_NAME));
                } else {
                    threadMin = targetThreadPoolType.getMin();
                }

                int threadMax;
                if (cli.hasOption(THREAD_POOL_MAX_OPTION_NAME)) {
                    threadMax = Integer.parseInt(cli.getOptionValue(THREAD_POOL_MAX_OPTION_NAME));
                } else {
                    threadMax = targetThreadPoolType.getMax();
                }

                long maxIdleTime;
                if (cli.hasOption(THREAD_POOL_MAX_IDLE_TIME_OPTION_NAME)) {
                    maxIdleTime = Long.parseLong(cli.getOptionValue(THREAD_POOL_MAX_IDLE_TIME_OPTION_NAME));
                } else {
                    maxIdleTime = targetThreadPoolType.getMaxIdleTime();
                }

                if (hasOutputBufferSize) {
                    outputBufferSize = Integer.parseInt(cli.getOptionValue(OUTPUT_BUFFER_SIZE_OPTION_NAME));
                } else if ((hasOutputBufferSize = commonWebListenerType.isSetOutputBufferSize())) {
                    outputBufferSize = commonWebListenerType.getOutputBufferSize();
                }

                if (hasOutputBufferSize) {
                    checkOutputBufferSizeValidness(outputBufferSize);
                }

                // the port argument is a fixed valid value; only the thread pool values are checked
                checkOptionValidness(threadMin, threadMax, maxIdleTime, 1);

                // Collects one change query per edited listener for saveDomainType.
                List<String> changeList = new ArrayList<String>();
                for (String serverName : serverNames) {
                    // Lookups are repeated per server because each server has its own listener and
                    // thread pool objects under the same name.
                    commonWebListenerType = findCommonWebListenerType(currentDomainType, serverName, webConnectionName);
                    targetThreadPoolType = findWebThreadPoolType(currentDomainType, serverName, webConnectionName);
                    assert commonWebListenerType != null;
                    assert targetThreadPoolType != null;

                    // The buffer size is written only when -obuf was given, so a value merely read
                    // from the reference listener is not copied to other servers.
                    if (cli.hasOption(OUTPUT_BUFFER_SIZE_OPTION_NAME)) commonWebListenerType.setOutputBufferSize(outputBufferSize);
                    // HTTP/2 applies only to HTTP listeners. Enabling adds a default-filled
                    // Http2Type only if none exists, so an existing HTTP/2 configuration is kept,
                    // and disabling removes it.
                    if (hasHttp2) {
                        if (!(commonWebListenerType instanceof HttpListenerType))
                            throw new CommandException(getMessage(ModifyWebListener_2221));

                        HttpListenerType httpListenerType = (HttpListenerType)commonWebListenerType; 
                        if (enableHttp2) {
                            if (!httpListenerType.isSetHttp2()) {
                                Http2Type http2Type = new ObjectFactory().createHttp2Type();
                                XMLUtils.fillDefault(http2Type);
                                httpListenerType.setHttp2(http2Type);
                            }
                        } else {
                            if (httpListenerType.isSetHttp2()) {
                                httpListenerType.setHttp2(null);
                            }
                        }
                    }

                    // Auto-tuning is likewise limited to HTTP listeners; any other listener type
                    // throws.
                    if (hasAutoTuning) {
                        if (!(commonWebListenerType instanceof HttpListenerType))
                            throw new CommandException(getMessage(ModifyWebListener_2222));
                        targetThreadPoolType.setUseAutoTuning(enableAutoTuning);
                    }
                    // The limit is accepted only while auto-tuning is on, checked after the -tauto
                    // step. So "-tauto true -tlimit 50" succeeds on a listener that had
                    // auto-tuning off, whereas "-tauto false -tlimit 50" throws.
                    if (hasLimit) {
                        if (!targetThreadPoolType.getUseAutoTuning())
                            throw new CommandException(getMessage(ModifyWebListener_2223));

                        int threadLimit = Integer.parseInt(cli.getOptionValue(THREAD_POOL_LIMIT_OPTION_NAME));
                        targetThreadPoolType.setLimit(threadLimit);
                    }

                    // Options not given take this server's own current values, so validation is
                    // repeated per server. For example, "-tmin 20" passes on the reference server
                    // with max 30 but throws on a later server with max 10, and the catch below
                    // then cancels all edits.
                    int serverThreadMin = cli.hasOption(THREAD_POOL_MIN_OPTION_NAME) ? threadMin : targetThreadPoolType.getMin();
                    int serverThreadMax = cli.hasOption(THREAD_POOL_MAX_OPTION_NAME) ? threadMax : targetThreadPoolType.getMax();
                    long serverMaxIdleTime = cli.hasOption(THREAD_POOL_MAX_IDLE_TIME_OPTION_NAME) ? maxIdleTime : targetThreadPoolType.getMaxIdleTime();
                    checkOptionValidness(serverThreadMin, serverThreadMax, serverMaxIdleTime, 1);

                    targetThreadPoolType.setMin(serverThreadMin);
                    targetThreadPoolType.setMax(serverThreadMax);
                    targetThreadPoolType.setMaxIdleTime(serverMaxIdleTime);

                    // Listener types other than these three are still modified but add no change
                    // query.
                    if (commonWebListenerType instanceof HttpListenerType) {
                        changeList.add(getHttpListenerQuery(serverName, webConnectionName));
                    } else if (commonWebListenerType instanceof Ajp13ListenerType) {
                        changeList.add(getAjp13ListenerQuery(serverName, webConnectionName));
                    } else if (commonWebListenerType instanceof TcpListenerType) {
                        changeList.add(getTcpListenerQuery(serverName, webConnectionName));
                    }
                }
                // Saving happens once, after all servers are edited, so a failure on any server
                // leaves nothing saved.
                configMBean.saveDomainType(currentDomainType, changeList);
                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                // cancel is called only while the current user holds the lock; the exception is
                // then rethrown to the outer handler.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable th) {
            handleThrowable(th);
        }
        // Points the user to the web engine configuration view with -cn to inspect the result.
        result.setPostMessage(General_10, new ShowWebEngineConfigurationCommand().getName() + " -cn");
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"modwebl"};
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(ModifyWebListener_2201);
    }

    /**
     * Thread min and max must both be positive with min not above max, idle time must be positive,
     * and port must lie strictly between 0 and 65535. For example, min 5 with max 3 throws the
     * min-greater-than-max message.
     */
    void checkOptionValidness(int threadMin, int threadMax, long maxIdleTime, int port) throws CommandException {
        if (!(threadMin > 0 && threadMax > 0)) {
            throw new CommandException(getMessage(ModifyWebListener_2207));
        }

        if (threadMin > threadMax) {
            throw new CommandException(getMessage(ModifyWebListener_2208));
        }

        if (!(maxIdleTime > 0)) {
            throw new CommandException(getMessage(ModifyWebListener_2214));
        }

        if (!(port > 0 && port < 65535)) {
            throw new CommandException(getMessage(ModifyWebListener_2218));
        }
    }

    /**
     * Zero is accepted; only negative sizes are rejected.
     */
    void checkOutputBufferSizeValidness(int outputBufferSize) throws CommandException {
        if (outputBufferSize < 0) {
            throw new CommandException(getMessage(ModifyWebListener_2217));
        }
    }

    /**
     * Searches the server's AJP13, then HTTP, then TCP listener lists and returns the first whose
     * name equals webConnectionName, so if a name is shared across types the AJP13 listener wins.
     * No match throws the not-found CommandException.
     */
    CommonWebListenerType findCommonWebListenerType(DomainType domainType, String serverName, String webConnectionName) throws CommandException {
        ServerType targetServerType = findServerType(domainType, serverName);

        for (Ajp13ListenerType type : getWebConnectionsType(targetServerType).getAjp13Listener()) {
            if (type.getName().equals(webConnectionName)) {
                return type;
            }
        }

        for (HttpListenerType type : getWebConnectionsType(targetServerType).getHttpListener()) {
            if (type.getName().equals(webConnectionName)) {
                return type;
            }
        }

        for (TcpListenerType type  : getWebConnectionsType(targetServerType).getTcpListener()) {
            if (type.getName().equals(webConnectionName)) {
                return type;
            }
        }
        throw new CommandException(getMessage(ModifyWebListener_2209));

    }

    /**
     * Uses the same search order as findCommonWebListenerType and returns the matching listener's
     * thread pool, so both methods resolve a name to the same listener.
     */
    ThreadPoolType findWebThreadPoolType(DomainType domainType, String serverName, String webConnectionName) throws CommandException {
        ServerType targetServerType = findServerType(domainType, serverName);
        for (Ajp13ListenerType type : getWebConnectionsType(targetServerType).getAjp13Listener()) {
            if (type.getName().equals(webConnectionName)) {
                return type.getThreadPool();
            }
        }

        for (HttpListenerType type : getWebConnectionsType(targetServerType).getHttpListener()) {
            if (type.getName().equals(webConnectionName)) {
                return type.getThreadPool();
            }
        }

        for (TcpListenerType type  : getWebConnectionsType(targetServerType).getTcpListener()) {
            if (type.getName().equals(webConnectionName)) {
                return type.getThreadPool();
            }
        }
        throw new CommandException(getMessage(ModifyWebListener_2209));
    }
}
