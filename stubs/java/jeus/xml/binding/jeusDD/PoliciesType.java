// Stand-in for the JEUS server: JAXB bean of the <policies> root element of a security domain's policies.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "policiesType", propOrder = {"policy"})
public class PoliciesType implements JeusBindingInterface {
    @XmlAttribute(name = "version")
    protected String version;

    @XmlElement(name = "policy")
    protected PolicyType policy;

    public PolicyType getPolicy() {
        if (policy == null) {
            policy = new PolicyType();
        }
        return policy;
    }
}
