// Stand-in for the JEUS server: JAXB bean of the XML type serverTemplatesType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverTemplatesType", propOrder = {"serverTemplate"})
public class ServerTemplatesType {
    @XmlElement(name = "server-template")
    protected List<ServerTemplateType> serverTemplate;

    public List<ServerTemplateType> getServerTemplate() {
        if (serverTemplate == null) {
            serverTemplate = new ArrayList<ServerTemplateType>();
        }
        return serverTemplate;
    }

    public boolean isSetServerTemplate() {
        return serverTemplate != null && !serverTemplate.isEmpty();
    }
}
