// Stand-in for the JEUS server: the loggers of a server of the domain, as its system-logging settings in domain.xml
// make them.
package jeus.server.service.internal;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

/**
 * A logger that the server's system-logging settings name has their level, use-parent-handlers and handlers; any
 * other logger has no handlers and takes its level from its nearest configured ancestor (dotted names), the root
 * logger "" having INFO, as java.util.logging does.
 */
public class JeusLogService implements JeusLogServiceMBean {
    private static final String ROOT = "";
    private static final String ROOT_LEVEL = "INFO";

    private final String serverName;

    public JeusLogService(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String getLogLevel(String loggerName) {
        for (String name = loggerName; name != null; name = parentName(name)) {
            SystemLoggingType logger = find(name);
            if (logger != null) {
                return logger.getLevel().value();
            }
        }
        return ROOT_LEVEL;
    }

    @Override
    public boolean isUseParentHandler(String loggerName) {
        SystemLoggingType logger = find(loggerName);
        return logger == null || logger.getUseParentHandlers() == null || logger.getUseParentHandlers();
    }

    @Override
    public String[] getHandlerList(String loggerName) {
        List<String> names = new ArrayList<>();
        for (CommonHandlerType handler : handlers(loggerName)) {
            names.add(handler.getName());
        }
        return names.toArray(new String[0]);
    }

    /** The handler's level; ALL (a handler's default) where none is set. */
    @Override
    public String getHandlerLevel(String loggerName, String handlerName) {
        CommonHandlerType handler = handler(loggerName, handlerName);
        return handler.getLevel() == null ? "ALL" : handler.getLevel().value();
    }

    /** The class of the handler's kind, e.g. jeus.util.logging.FileHandler for a file-handler. */
    @Override
    public String getHandlerClassName(String loggerName, String handlerName) {
        return "jeus.util.logging." + handler(loggerName, handlerName).getClass().getSimpleName().replaceFirst("Type$", "");
    }

    /** The nearest configured ancestor of the logger, the root logger "" when none is, null for the root logger. */
    @Override
    public String getParentLogger(String loggerName) {
        for (String name = parentName(loggerName); name != null; name = parentName(name)) {
            if (name.equals(ROOT) || find(name) != null) {
                return name;
            }
        }
        return null;
    }

    private static String parentName(String loggerName) {
        if (loggerName == null || loggerName.equals(ROOT)) {
            return null;
        }
        int dot = loggerName.lastIndexOf('.');
        return dot < 0 ? ROOT : loggerName.substring(0, dot);
    }

    private List<CommonHandlerType> handlers(String loggerName) {
        SystemLoggingType logger = find(loggerName);
        return logger == null || logger.getHandler() == null ? new ArrayList<>()
                : logger.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler();
    }

    private CommonHandlerType handler(String loggerName, String handlerName) {
        for (CommonHandlerType handler : handlers(loggerName)) {
            if (handler.getName().equals(handlerName)) {
                return handler;
            }
        }
        throw new IllegalArgumentException("The logger " + loggerName + " of the server " + serverName
                + " has no handler " + handlerName + ".");
    }

    private SystemLoggingType find(String loggerName) {
        for (SystemLoggingType logger : server(serverName).getSystemLogging()) {
            if (logger.getName().equals(loggerName)) {
                return logger;
            }
        }
        return null;
    }

    /** The server's settings in the activated domain.xml. */
    public static ServerType server(String serverName) {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        for (ServerType server : domain.getServers().getServer()) {
            if (server.getName().equals(serverName)) {
                return server;
            }
        }
        throw new IllegalArgumentException("The domain has no server " + serverName + ".");
    }
}
