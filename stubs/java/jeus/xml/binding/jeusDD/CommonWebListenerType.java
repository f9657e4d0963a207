// Stand-in for the JEUS server: JAXB base type of the web listeners (http, ajp13, tcp) in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commonWebListenerType")
public abstract class CommonWebListenerType extends CommonWebConnectionType {
}
