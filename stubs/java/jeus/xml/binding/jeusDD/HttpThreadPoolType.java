// Stand-in for the JEUS server: JAXB bean of the XML type httpThreadPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "httpThreadPoolType")
public class HttpThreadPoolType extends ThreadPoolType {
}
