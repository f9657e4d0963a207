// Stand-in for the JEUS server: JAXB bean of the XML type httpCookiePolicyType in domain.xml (the cookie policy
// of a web engine or of a virtual host).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "httpCookiePolicyType")
public class HttpCookiePolicyType extends CookiePolicyType {
    public void setWriteValueOnHeaderPolicy(WriteValueOnHeaderPolicyType value) {
        this.writeValueOnHeaderPolicy = value;
    }
}
