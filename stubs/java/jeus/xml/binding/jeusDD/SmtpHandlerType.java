// Stand-in for the JEUS server: JAXB bean of the XML type smtpHandlerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "smtpHandlerType", propOrder = {"smtpHostAddress", "fromAddress", "toAddress", "ccAddress", "bccAddress", "sendForAllMessages"})
public class SmtpHandlerType extends CommonHandlerType {
    @XmlElement(name = "smtp-host-address")
    protected String smtpHostAddress;

    @XmlElement(name = "from-address")
    protected String fromAddress;

    @XmlElement(name = "to-address")
    protected String toAddress;

    @XmlElement(name = "cc-address")
    protected String ccAddress;

    @XmlElement(name = "bcc-address")
    protected String bccAddress;

    @XmlElement(name = "send-for-all-messages")
    protected Boolean sendForAllMessages;

    public String getSmtpHostAddress() {
        return smtpHostAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getCcAddress() {
        return ccAddress;
    }

    public String getBccAddress() {
        return bccAddress;
    }

    public Boolean getSendForAllMessages() {
        return sendForAllMessages;
    }
}
