// Stand-in for the JEUS server: JAXB bean of the default password validator of domain.xml; an unset value is its
// schema default (length 8 to 20, no kind of character forced, the user name allowed).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaultPasswordValidatorType", propOrder = {"minLength", "maxLength", "forceSpecialCharacter", "forceDigit", "forceCapitalLetter", "forceSmallLetter", "denyUsername"})
public class DefaultPasswordValidatorType {
    @XmlElement(name = "min-length")
    protected Integer minLength;

    @XmlElement(name = "max-length")
    protected Integer maxLength;

    @XmlElement(name = "force-special-character")
    protected Boolean forceSpecialCharacter;

    @XmlElement(name = "force-digit")
    protected Boolean forceDigit;

    @XmlElement(name = "force-capital-letter")
    protected Boolean forceCapitalLetter;

    @XmlElement(name = "force-small-letter")
    protected Boolean forceSmallLetter;

    @XmlElement(name = "deny-username")
    protected Boolean denyUsername;

    public Integer getMinLength() {
        return minLength == null ? 8 : minLength;
    }

    public void setMinLength(Integer value) {
        this.minLength = value;
    }

    public Integer getMaxLength() {
        return maxLength == null ? 20 : maxLength;
    }

    public void setMaxLength(Integer value) {
        this.maxLength = value;
    }

    public Boolean getForceSpecialCharacter() {
        return forceSpecialCharacter == null ? Boolean.FALSE : forceSpecialCharacter;
    }

    public void setForceSpecialCharacter(Boolean value) {
        this.forceSpecialCharacter = value;
    }

    public Boolean getForceDigit() {
        return forceDigit == null ? Boolean.FALSE : forceDigit;
    }

    public void setForceDigit(Boolean value) {
        this.forceDigit = value;
    }

    public Boolean getForceCapitalLetter() {
        return forceCapitalLetter == null ? Boolean.FALSE : forceCapitalLetter;
    }

    public void setForceCapitalLetter(Boolean value) {
        this.forceCapitalLetter = value;
    }

    public Boolean getForceSmallLetter() {
        return forceSmallLetter == null ? Boolean.FALSE : forceSmallLetter;
    }

    public void setForceSmallLetter(Boolean value) {
        this.forceSmallLetter = value;
    }

    public Boolean getDenyUsername() {
        return denyUsername == null ? Boolean.FALSE : denyUsername;
    }

    public void setDenyUsername(Boolean value) {
        this.denyUsername = value;
    }
}
