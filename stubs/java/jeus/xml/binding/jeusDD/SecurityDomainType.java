// Stand-in for the JEUS server: JAXB bean of a security domain of domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityDomainType", propOrder = {"name", "subjectValidation"})
public class SecurityDomainType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "subject-validation")
    protected SubjectValidationType subjectValidation;

    public String getName() {
        return name;
    }

    public SubjectValidationType getSubjectValidation() {
        return subjectValidation;
    }

    public boolean isSetSubjectValidation() {
        return subjectValidation != null;
    }
}
