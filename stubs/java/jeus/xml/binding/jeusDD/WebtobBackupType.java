// Stand-in for the JEUS server: JAXB bean of the XML type webtobBackupType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobBackupType", propOrder = {"networkAddress", "domainSocketAddress"})
public class WebtobBackupType {
    @XmlElement(name = "network-address")
    protected WebtobIpAddressType networkAddress;

    @XmlElement(name = "domain-socket-address")
    protected WebtobDomainSocketAddressType domainSocketAddress;

    public WebtobIpAddressType getNetworkAddress() {
        return networkAddress;
    }

    public void setNetworkAddress(WebtobIpAddressType value) {
        this.networkAddress = value;
    }

    public boolean isSetNetworkAddress() {
        return networkAddress != null;
    }

    public WebtobDomainSocketAddressType getDomainSocketAddress() {
        return domainSocketAddress;
    }

    public void setDomainSocketAddress(WebtobDomainSocketAddressType value) {
        this.domainSocketAddress = value;
    }

    public boolean isSetDomainSocketAddress() {
        return domainSocketAddress != null;
    }
}
