// Stand-in for the JEUS server: JAXB bean of the password validator of the security manager: the default one or custom classes.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "passwordValidatorType", propOrder = {"defaultPasswordValidator", "customPasswordValidator"})
public class PasswordValidatorType {
    @XmlElement(name = "default-password-validator")
    protected DefaultPasswordValidatorType defaultPasswordValidator;

    @XmlElement(name = "custom-password-validator")
    protected CustomPasswordValidatorType customPasswordValidator;

    public DefaultPasswordValidatorType getDefaultPasswordValidator() {
        return defaultPasswordValidator;
    }

    public void setDefaultPasswordValidator(DefaultPasswordValidatorType value) {
        this.defaultPasswordValidator = value;
    }

    public boolean isSetDefaultPasswordValidator() {
        return defaultPasswordValidator != null;
    }

    public CustomPasswordValidatorType getCustomPasswordValidator() {
        return customPasswordValidator;
    }

    public void setCustomPasswordValidator(CustomPasswordValidatorType value) {
        this.customPasswordValidator = value;
    }

    public boolean isSetCustomPasswordValidator() {
        return customPasswordValidator != null;
    }
}
