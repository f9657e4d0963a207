// Stand-in for the JEUS server: JAXB bean of the XML type cookiePolicyType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cookiePolicyType", propOrder = {"writeValueOnHeaderPolicy"})
public class CookiePolicyType {
    @XmlElement(name = "write-value-on-header-policy")
    protected WriteValueOnHeaderPolicyType writeValueOnHeaderPolicy;

    public WriteValueOnHeaderPolicyType getWriteValueOnHeaderPolicy() {
        return writeValueOnHeaderPolicy;
    }

    public boolean isSetWriteValueOnHeaderPolicy() {
        return writeValueOnHeaderPolicy != null;
    }
}
