// Stand-in for the JEUS server: JAXB bean of the security domains of domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityDomainsType", propOrder = {"securityDomain"})
public class SecurityDomainsType {
    @XmlElement(name = "security-domain")
    protected List<SecurityDomainType> securityDomain;

    public List<SecurityDomainType> getSecurityDomain() {
        if (securityDomain == null) {
            securityDomain = new ArrayList<SecurityDomainType>();
        }
        return securityDomain;
    }
}
