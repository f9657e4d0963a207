// Stand-in for the JEUS server: JAXB bean of the XML type bundleInstallationDescriptorsType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bundleInstallationDescriptorsType", propOrder = {"location"})
public class BundleInstallationDescriptorsType {
    @XmlElement(name = "location")
    protected List<String> location;

    public List<String> getLocation() {
        if (location == null) {
            location = new ArrayList<String>();
        }
        return location;
    }

    public void setLocation(List<String> value) {
        this.location = value;
    }
}
