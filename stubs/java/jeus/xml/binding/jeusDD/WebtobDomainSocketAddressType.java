// Stand-in for the JEUS server: JAXB bean of the XML type webtobDomainSocketAddressType in domain.xml (the domain
// socket of a WebtoB server on the same machine).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobDomainSocketAddressType")
public class WebtobDomainSocketAddressType extends DomainSocketAddressType {
    public void setWebtobHome(String value) {
        this.webtobHome = value;
    }

    public void setWebtobIpcbaseport(int value) {
        this.webtobIpcbaseport = value;
    }
}
