// Stand-in for the JEUS server: JAXB bean of the security manager settings of domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityManagerType", propOrder = {"securityDomains", "passwordValidator"})
public class SecurityManagerType {
    @XmlElement(name = "security-domains")
    protected SecurityDomainsType securityDomains;

    @XmlElement(name = "password-validator")
    protected PasswordValidatorType passwordValidator;

    public SecurityDomainsType getSecurityDomains() {
        if (securityDomains == null) {
            securityDomains = new SecurityDomainsType();
        }
        return securityDomains;
    }

    public PasswordValidatorType getPasswordValidator() {
        return passwordValidator;
    }

    public void setPasswordValidator(PasswordValidatorType value) {
        this.passwordValidator = value;
    }

    public boolean isSetPasswordValidator() {
        return passwordValidator != null;
    }
}
