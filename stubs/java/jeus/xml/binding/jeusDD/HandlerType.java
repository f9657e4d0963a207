// Stand-in for the JEUS server: JAXB bean of the XML type handlerType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "handlerType", propOrder = {"fileHandler", "smtpHandler", "socketHandler", "userHandler"})
public class HandlerType {
    @XmlElement(name = "file-handler")
    protected List<FileHandlerType> fileHandler;

    @XmlElement(name = "smtp-handler")
    protected List<SmtpHandlerType> smtpHandler;

    @XmlElement(name = "socket-handler")
    protected List<SocketHandlerType> socketHandler;

    @XmlElement(name = "user-handler")
    protected List<UserHandlerType> userHandler;

    public List<FileHandlerType> getFileHandler() {
        if (fileHandler == null) {
            fileHandler = new ArrayList<FileHandlerType>();
        }
        return fileHandler;
    }

    public List<SmtpHandlerType> getSmtpHandler() {
        if (smtpHandler == null) {
            smtpHandler = new ArrayList<SmtpHandlerType>();
        }
        return smtpHandler;
    }

    public List<SocketHandlerType> getSocketHandler() {
        if (socketHandler == null) {
            socketHandler = new ArrayList<SocketHandlerType>();
        }
        return socketHandler;
    }

    public List<UserHandlerType> getUserHandler() {
        if (userHandler == null) {
            userHandler = new ArrayList<UserHandlerType>();
        }
        return userHandler;
    }

    /**
     * The handlers of every kind, file handlers first. The list is a new one; the handlers in it are
     * the ones of this element.
     */
    public List<CommonHandlerType> getFileHandlerOrSmtpHandlerOrSocketHandler() {
        List<CommonHandlerType> handlers = new ArrayList<CommonHandlerType>();
        for (List<? extends CommonHandlerType> kind : Arrays.asList(fileHandler, smtpHandler, socketHandler, userHandler)) {
            if (kind != null) {
                handlers.addAll(kind);
            }
        }
        return handlers;
    }
}
