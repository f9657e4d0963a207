// Stand-in for the JEUS server: JAXB bean of the subject validation services of a security domain.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subjectValidationType", propOrder = {"defaultSubjectValidationService", "customSubjectValidationService"})
public class SubjectValidationType {
    @XmlElement(name = "default-subject-validation-service")
    protected EmptyType defaultSubjectValidationService;

    @XmlElement(name = "custom-subject-validation-service")
    protected List<SecurityServiceType> customSubjectValidationService;

    public boolean isSetDefaultSubjectValidationService() {
        return defaultSubjectValidationService != null;
    }

    public List<SecurityServiceType> getCustomSubjectValidationService() {
        if (customSubjectValidationService == null) {
            customSubjectValidationService = new ArrayList<SecurityServiceType>();
        }
        return customSubjectValidationService;
    }

    public boolean isSetCustomSubjectValidationService() {
        return customSubjectValidationService != null && !customSubjectValidationService.isEmpty();
    }
}
