// Stand-in for the JEUS server: JAXB bean of the classes of the custom password validators.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customPasswordValidatorType", propOrder = {"className"})
public class CustomPasswordValidatorType {
    @XmlElement(name = "class-name")
    protected List<String> className;

    public List<String> getClassName() {
        if (className == null) {
            className = new ArrayList<String>();
        }
        return className;
    }
}
