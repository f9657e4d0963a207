// Stand-in for the JEUS server: a security domain; it checks passwords against the default password validator of
// domain.xml's security manager.
package jeus.security.management;

import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.DefaultPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

public class SecurityDomainMo implements SecurityDomainMoMBean {
    @Override
    public String validatePassword(String userName, String password) {
        SecurityManagerType securityManager = ((DomainType) ConfigurationManager.getInstance().getXmlDomainType())
                .getSecurityManager();
        if (securityManager == null || !securityManager.isSetPasswordValidator()
                || !securityManager.getPasswordValidator().isSetDefaultPasswordValidator()) {
            return null;
        }
        DefaultPasswordValidatorType validator = securityManager.getPasswordValidator().getDefaultPasswordValidator();
        if (password.length() < validator.getMinLength() || password.length() > validator.getMaxLength()) {
            return "The password must have " + validator.getMinLength() + " to " + validator.getMaxLength()
                    + " characters.";
        }
        if (validator.getForceSpecialCharacter() && password.chars().allMatch(Character::isLetterOrDigit)) {
            return "The password must include a special character.";
        }
        if (validator.getForceDigit() && password.chars().noneMatch(Character::isDigit)) {
            return "The password must include a digit.";
        }
        if (validator.getForceCapitalLetter() && password.chars().noneMatch(Character::isUpperCase)) {
            return "The password must include a capital letter.";
        }
        if (validator.getForceSmallLetter() && password.chars().noneMatch(Character::isLowerCase)) {
            return "The password must include a small letter.";
        }
        if (validator.getDenyUsername() && password.toLowerCase().contains(userName.toLowerCase())) {
            return "The password must not include the user name.";
        }
        return null;
    }
}
