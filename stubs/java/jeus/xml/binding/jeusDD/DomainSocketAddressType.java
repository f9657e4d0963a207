// Stand-in for the JEUS server: JAXB bean of the XML type domainSocketAddressType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainSocketAddressType", propOrder = {"webtobHome", "webtobIpcbaseport"})
public class DomainSocketAddressType {
    @XmlElement(name = "webtob-home")
    protected String webtobHome;

    @XmlElement(name = "webtob-ipcbaseport")
    protected Integer webtobIpcbaseport;

    public String getWebtobHome() {
        return webtobHome;
    }

    public boolean isSetWebtobHome() {
        return webtobHome != null;
    }

    public int getWebtobIpcbaseport() {
        return webtobIpcbaseport == null ? 9999 : webtobIpcbaseport;
    }
}
