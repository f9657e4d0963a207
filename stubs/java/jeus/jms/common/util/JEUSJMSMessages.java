// Stand-in for the JEUS server: the root <jms-messages> of the files of export-jms-messages / import-jms-messages.
package jeus.jms.common.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "jms-messages")
@XmlAccessorType(XmlAccessType.FIELD)
public class JEUSJMSMessages {
    @XmlElement(name = "message")
    protected List<JEUSJMSMessage> messages = new ArrayList<JEUSJMSMessage>();
}
