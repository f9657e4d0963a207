// Stand-in for the JEUS server: JAXB bean of the XML type jvmConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jvmConfigType", propOrder = {"jvmOption"})
public class JvmConfigType {
    @XmlElement(name = "jvm-option")
    protected List<String> jvmOption;

    public List<String> getJvmOption() {
        if (jvmOption == null) {
            jvmOption = new ArrayList<String>();
        }
        return jvmOption;
    }
}
