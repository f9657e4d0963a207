// Stand-in for the JEUS server: JAXB bean of the XML type osgiFrameworksType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "osgiFrameworksType", propOrder = {"osgiFramework"})
public class OsgiFrameworksType {
    @XmlElement(name = "osgi-framework")
    protected List<OsgiFrameworkType> osgiFramework;

    public List<OsgiFrameworkType> getOsgiFramework() {
        if (osgiFramework == null) {
            osgiFramework = new ArrayList<OsgiFrameworkType>();
        }
        return osgiFramework;
    }
}
