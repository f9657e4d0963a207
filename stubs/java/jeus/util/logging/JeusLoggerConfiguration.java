// Stand-in for the JEUS server: helpers for the logging configuration of domain.xml.
package jeus.util.logging;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;

public class JeusLoggerConfiguration {

    /** All handlers of the handler element, file, SMTP, socket and user handlers in that order (a new list). */
    public static List<CommonHandlerType> getLoggerHandlers(HandlerType handlerType) {
        List<CommonHandlerType> handlers = new ArrayList<>();
        handlers.addAll(handlerType.getFileHandler());
        handlers.addAll(handlerType.getSmtpHandler());
        handlers.addAll(handlerType.getSocketHandler());
        handlers.addAll(handlerType.getUserHandler());
        return handlers;
    }
}
