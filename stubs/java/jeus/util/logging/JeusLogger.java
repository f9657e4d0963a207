// Stand-in for the JEUS server: a java.util.logging Logger that logs messages of the JEUS bundles by key.
package jeus.util.logging;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusLogger extends Logger {

    protected JeusLogger(String name) {
        super(name, null);
    }

    /**
     * The JeusLogger of the given name, registered with the LogManager. Where a plain Logger
     * already holds the name, the returned logger hands its records on to that one.
     */
    public static JeusLogger getLogger(String name) {
        LogManager manager = LogManager.getLogManager();
        synchronized (JeusLogger.class) {
            Logger existing = manager.getLogger(name);
            if (existing instanceof JeusLogger) {
                return (JeusLogger) existing;
            }
            JeusLogger logger = new JeusLogger(name);
            if (existing == null && manager.addLogger(logger)) {
                return logger;
            }
            Logger holder = existing != null ? existing : manager.getLogger(name);
            if (holder instanceof JeusLogger) {
                return (JeusLogger) holder;
            }
            logger.setParent(holder);
            return logger;
        }
    }

    public void log(Level level, int messageKey, Object[] args) {
        log(level, messageKey, args, null);
    }

    public void log(Level level, int messageKey, Object[] args, Throwable thrown) {
        if (!isLoggable(level)) {
            return;
        }
        String text = ErrorMsgManager.getLocalizedString(messageKey, args);
        if (text == null) {
            // not a key of the server's bundles: log the key and the arguments as they are
            text = "[message " + messageKey + "]" + (args == null ? "" : " " + Arrays.toString(args));
        }
        LogRecord record = new LogRecord(level, text);
        record.setLoggerName(getName());
        record.setThrown(thrown);
        StackWalker.getInstance().walk(frames -> frames
                .filter(frame -> !frame.getClassName().equals(JeusLogger.class.getName()))
                .findFirst())
                .ifPresent(frame -> {
                    record.setSourceClassName(frame.getClassName());
                    record.setSourceMethodName(frame.getMethodName());
                });
        log(record);
    }

    public void log(Level level, int messageKey, Object arg0, Object arg1) {
        log(level, messageKey, new Object[] {arg0, arg1}, null);
    }

    public void log(Level level, int messageKey, Object arg0, Throwable thrown) {
        log(level, messageKey, new Object[] {arg0}, thrown);
    }

    public void log(Level level, int messageKey, Object arg0, Object arg1, Throwable thrown) {
        log(level, messageKey, new Object[] {arg0, arg1}, thrown);
    }

    public void log(Level level, int messageKey, Object arg0, Object arg1, Object arg2, Throwable thrown) {
        log(level, messageKey, new Object[] {arg0, arg1, arg2}, thrown);
    }
}
