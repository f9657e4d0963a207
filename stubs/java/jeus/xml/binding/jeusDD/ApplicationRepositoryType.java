// Stand-in for the JEUS server: JAXB bean of the XML type applicationRepositoryType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationRepositoryType", propOrder = {"applicationRepository"})
public class ApplicationRepositoryType {
    @XmlElement(name = "application-repository")
    protected List<String> applicationRepository;

    public List<String> getApplicationRepository() {
        if (applicationRepository == null) {
            applicationRepository = new ArrayList<String>();
        }
        return applicationRepository;
    }
}
