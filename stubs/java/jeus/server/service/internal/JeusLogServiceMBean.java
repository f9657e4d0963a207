// Stand-in for the JEUS server: management interface of a server's loggers.
package jeus.server.service.internal;

public interface JeusLogServiceMBean {

    String getLogLevel(String loggerName);

    boolean isUseParentHandler(String loggerName);

    String[] getHandlerList(String loggerName);

    String getHandlerLevel(String loggerName, String handlerName);

    String getHandlerClassName(String loggerName, String handlerName);

    /** The name of the logger's parent, or null for the root logger. */
    String getParentLogger(String loggerName);
}
